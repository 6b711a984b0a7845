/*
 * Renders the Thought at idx as a green SortedRow with no label; the two callbacks call store.set
 * with its id and done or new.
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SortedItemRow(
    private val items: List<Thought>,
    private val store: Store,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        val thought = items[idx]
        SortedRow(thought, null, green, { store.set(thought.id, "done") }, { store.set(thought.id, "new") })
    }
}
