/*
 * Renders the Thought at idx as a blue SortedRow labelled from its day, with callbacks that set
 * its status to done or new.
 */
package org.talsalin.braindump

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.time.LocalDate

class SortedDateRow(
    private val items: List<Thought>,
    private val store: Store,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, idx: Int) {
        val thought = items[idx]
        // An empty day skips parsing; any other value must be an ISO date such as yyyy-MM-dd, or
        // parse throws.
        val d = if (thought.day.isEmpty()) null else LocalDate.parse(thought.day)
        // Today and tomorrow are tested before isBefore, so a day two days past reads Was due plus
        // niceDay, while a later one shows only niceDay.
        val meta =
            if (d == null) {
                "Someday"
            } else if (d == LocalDate.now()) {
                "Today"
            } else if (d == LocalDate.now().plusDays(1)) {
                "Tomorrow"
            } else if (d.isBefore(LocalDate.now())) {
                "Was due " + niceDay(thought.day)
            } else {
                niceDay(thought.day)
            }
        SortedRow(thought, meta, blue, { store.set(thought.id, "done") }, { store.set(thought.id, "new") })
    }
}
