/*
 * Shows a blue Kicker headed Scheduled, with 10.dp top padding, counting the entries of later; the
 * count comes from the list given at construction.
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class SortedLaterHeader(
    private val later: List<Thought>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Kicker(
            "Scheduled · ${later.size}",
            blue,
            Modifier.padding(top = 10.dp),
        )
    }
}
