/*
 * Renders the Thought at a lazy-list index inside a Panel with 12.dp padding, and passes the
 * shared store and schedule state on to DumpPanelBody.
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

class DumpItemContent(
    private val items: List<Thought>,
    private val store: Store,
    private val schedule: MutableState<Thought?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must fall within items; the scope argument is not used.
        val thought = items[idx]
        Panel(padding = 12.dp) {
            DumpPanelBody(thought, store, schedule)
        }
    }
}
