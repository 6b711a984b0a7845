/*
 * Fixed texts and per-thought rows for the Dump, Sorted and Done tabs, built from the shared
 * pieces. An unsorted thought's row turns each sort choice into a Store call with the thought's
 * id, or into MarkNowAction. The exception is "Pick a day", which only puts the thought into the
 * schedule state for the Dump screen to act on. A let-go row offers one bring-back button. Every
 * button's accessibility description joins its word with the thought's text, so each one is
 * distinct per thought.
 */
package org.talsalin.braindump

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Heading shared by the three tabs: a large title over a softer subtitle.
 */
@Composable
private fun Intro(title: String, sub: String) {
    Column {
        Text(title, color = ink, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(sub, color = soft, fontSize = 15.sp)
    }
}

/**
 * Muted message used for empty lists and short explanations.
 */
@Composable
private fun Note(text: String) = Text(text, color = soft, fontSize = 14.sp)

@Composable fun DumpIntro() = Intro("Brain dump", "Empty your head first. Sort it after.")
@Composable fun SortedIntro() = Intro("Sorted", "What to do now, and what can wait.")
@Composable fun DoneIntro() = Intro("Done", "Finished, and let go.")

/**
 * Draws only the section label with the current count, such as "Unsorted · 3" for the three
 * unsorted samples.
 */
@Composable fun DumpList(unsorted: List<Thought>) = Kicker("Unsorted · ${unsorted.size}", accent)
@Composable fun DumpEmpty() = Note("Nothing unsorted. Your head is clear.")
@Composable fun SortedNowEmpty() = Note("Nothing to do right now.")
@Composable fun SortedLaterEmpty() = Note("Nothing scheduled.")
@Composable fun DoneLetgoNote() = Note("Things you chose not to carry.")
@Composable fun DoneOutro() = Note("Clearing the list removes these for good.")

// An unsorted thought's text and the ways to sort it; each button names the thought.
@Composable
fun DumpPanelBody(t: Thought, store: Store, schedule: MutableState<Thought?>) {
    // The text comes first, then the five actions spread evenly across the card.
    Text(t.text, color = ink, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        // Now goes through MarkNowAction built for this store and thought, while the other choices
        // call Store directly.
        Action(Icons.Filled.PlayArrow, "Now", t, MarkNowAction(store, t))
        // Dump's LaunchedEffect watches schedule and asks for the day.
        Action(Icons.Filled.DateRange, "Pick a day", t) { schedule.value = t }
        // Someday passes no day, and set drops any earlier day, so the thought ends as "later"
        // with day "".
        Action(Icons.Filled.Star, "Someday", t) { store.set(t.id, "later") }
        Action(Icons.Filled.Close, "Let go", t) { store.set(t.id, "letgo") }
        // Delete removes the thought entirely, unlike Let go, which keeps it for the Done tab.
        Action(Icons.Filled.Delete, "Delete", t) { store.delete(t.id) }
    }
}

@Composable
private fun Action(icon: ImageVector, word: String, t: Thought, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Joining word and text, for example "Let go: Idea: a shared family calendar", keeps
        // buttons distinct across rows that all show the same five words.
        RoundIcon(icon, "$word: ${t.text}", 20.dp, onClick)
        Text(word, color = soft, fontSize = 11.sp)
    }
}

// A let-go thought with a button that brings it back to unsorted.
@Composable
fun DoneLetgoItem(items: List<Thought>, index: Int, store: Store) {
    // Takes the list and an index rather than the thought, so index must lie within items or this
    // throws.
    val t = items[index]
    Row(Modifier.fillMaxWidth().padding(start = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(t.text, Modifier.weight(1f), color = soft, fontSize = 15.sp)
        // The action is remembered per store and thought, so recomposition reuses it instead of
        // building a new MarkNewAction.
        RoundIcon(Icons.Filled.Refresh, "Bring back: ${t.text}", 18.dp, remember(store, t) { MarkNewAction(store, t) })
    }
}
