/*
 * Shows a kicker with the let-go count, for example "Let go · 2", with 10dp of top padding. Unlike
 * the done header, it passes no colour argument.
 */
package org.talsalin.braindump

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LetGoHeaderItem(gone: List<Thought>) {
    Kicker(
        "Let go · ${gone.size}",
        modifier = Modifier.padding(top = 10.dp),
    )
}
