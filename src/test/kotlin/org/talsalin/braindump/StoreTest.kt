/*
 * Checks Store's rules on its own: how text splits into thoughts, how ids are given out, what set
 * and clearDone keep, and that demo seeds only once. Each test uses one Store on the test
 * application. A second Store in the last test shows the data is read back from storage.
 */
package org.talsalin.braindump

import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val store = Store(ApplicationProvider.getApplicationContext())

    @Test
    fun addKeepsEachNonBlankLineInOrder() {
        // Lines are trimmed and blank ones skipped, so an all-blank add adds nothing.
        store.add("  one \n\n   \ntwo")
        store.add(" \n\t")
        assertEquals(listOf("one", "two"), store.all.map { it.text })
        // Every new thought starts as "new", stamped with today's date.
        assertEquals(setOf("new" to LocalDate.now().toString()), store.all.map { it.state to it.made }.toSet())
    }

    @Test
    fun newIdsStayAboveEveryKeptId() {
        store.add("a\nb\nc")
        // Deleting id 2 leaves 1 and 3, and the next id is 4, not the freed 2.
        store.delete(store.all[1].id)
        store.add("d")
        assertEquals(listOf(1L, 3L, 4L), store.all.map { it.id })
    }

    @Test
    fun setDropsTheOldDayAndClearDoneKeepsOpenThoughts() {
        store.add("a\nb\nc\nd")
        val (a, b, c) = store.all.map { it.id }
        // A later set without a day clears this day, as the last assertion checks.
        store.set(a, "later", "2026-12-24")
        store.set(a, "now")
        store.set(b, "done")
        store.set(c, "letgo")
        // Both the done and the letgo thoughts are dropped.
        store.clearDone()
        assertEquals(listOf("a" to "now", "d" to "new"), store.all.map { it.text to it.state })
        assertEquals("", store.all[0].day)
    }

    @Test
    fun demoFillsOnlyAnEmptyStore() {
        store.demo()
        // The second call finds nine thoughts and adds nothing.
        store.demo()
        assertEquals(9, store.all.size)
        assertEquals(store.all, Store(ApplicationProvider.getApplicationContext()).all)
    }
}
