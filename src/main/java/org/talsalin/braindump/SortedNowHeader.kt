/*
 * Shows a green Kicker headed Do now with now's size and no extra modifier.
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SortedNowHeader(
    private val now: List<Thought>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Kicker(
            "Do now · ${now.size}",
            green,
        )
    }
}
