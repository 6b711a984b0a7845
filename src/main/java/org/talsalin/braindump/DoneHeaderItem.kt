/*
 * Shows a green kicker with the done count, for example "Done · 3".
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DoneHeaderItem(done: List<Thought>) {
    Kicker("Done · ${done.size}", green)
}
