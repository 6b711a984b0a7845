/*
 * Creates a Store, seeds it with demo(), and hosts a Compose UI with three tabs. Dump captures
 * thoughts by typing or speech, Sorted shows the "now" and "later" lists, and Done shows the
 * "done" and "letgo" lists. Each screen reads lists from store.of and changes thoughts through
 * calls such as store.add and store.set. The activity's route property is set from the "route"
 * intent extra at launch and on each new intent, and App uses it to pick the tab.
 */
package org.talsalin.braindump

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate

/**
 * Shared palette written as opaque 0xAARRGGBB literals; App passes accent to NavBar.
 */
val accent = Color(0xFF5B3A93)
val lilac = Color(0xFFF3ECFC)
val green = Color(0xFF2F7A5A)
val blue = Color(0xFF2B5F98)
val ink = Color(0xFF23202A)
val soft = Color(0xFF6E6878)
val cardC = Color.White
val bg = Color(0xFFFBF7F0)
val line = Color(0xFFE6DFEE)

class MainActivity : ComponentActivity() {
    // The tab named by the launching or newest intent's "route" extra; App switches to it.
    var route by mutableStateOf<String?>(null)
        // Only onCreate and onNewIntent write it. Because it is snapshot state, App's
        // LaunchedEffect restarts whenever its value changes.
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null, and App then stays on its default "dump" tab.
        route = intent.getStringExtra("route")
        val store = Store(this)
        // demo() runs on every onCreate, including when a configuration change recreates the
        // activity.
        store.demo()
        setContent { App(store, this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The effect is keyed on the value, so a second intent carrying an equal route does not
        // switch tabs again.
        route = intent.getStringExtra("route")
    }
}

@Composable
fun App(store: Store, act: MainActivity) {
    // Held with remember, not saved state, so it resets to "dump" on recreation, after which the
    // route effect applies again.
    var tab by remember { mutableStateOf("dump") }
    // Switch to the tab named by the activity's route, ignoring anything after '#'.
    LaunchedEffect(act.route) {
        // For example, "sorted#3" selects "sorted". An unknown name still shows Dump through the
        // else branch, but Back stays enabled because tab is not "dump".
        act.route?.substringBefore("#")?.let { tab = it }
    }
    // Back from any non-Dump tab returns to Dump; from Dump, system exits.
    BackHandler(enabled = tab != "dump") { tab = "dump" }

    Column(
        Modifier.fillMaxSize().background(bg)
    ) {
        // weight(1f) lets the tab content take all the height left above the NavBar.
        Box(Modifier.weight(1f)) {
            when (tab) {
                "sorted" -> Sorted(store)
                "done" -> Done(store)
                else -> Dump(store)
            }
        }
        // Each Triple is (tab key, label, icon); the callback receives the chosen key.
        NavBar(
            listOf(
                Triple("dump", "Dump", Icons.Filled.Add),
                Triple("sorted", "Sorted", Icons.Filled.List),
                Triple("done", "Done", Icons.Filled.CheckCircle),
            ),
            tab,
            accent,
        ) { tab = it }
    }
}

@Composable
fun Dump(store: Store) {
    val ctx = LocalContext.current
    val draft = remember { mutableStateOf("") }
    // DumpItemContent receives this state object and can set a thought on it, which opens the date
    // picker below.
    val schedule = remember { mutableStateOf<Thought?>(null) }
    var rescheduling by schedule

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { r ->
        val text = r.data
            ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            ?.firstOrNull()
        // A cancelled recognizer returns no data, so text is null and nothing is added; otherwise
        // only the first, top-ranked result is kept.
        if (text != null) store.add(text)
    }
    // Checked once and remembered for as long as Dump stays in composition.
    val hasVoice = remember { SpeechRecognizer.isRecognitionAvailable(ctx) }

    // Ascending id order.
    val unsorted = store.of("new").sortedBy { it.id }

    // Ask for a date (tomorrow preselected) and file the thought under "later".
    LaunchedEffect(rescheduling) {
        rescheduling?.let { thought ->
            val tomorrow = LocalDate.now().plusDays(1)
            // DatePickerDialog months are 0-based and LocalDate months are 1-based, so month index
            // 2 is stored as month 3, written as yyyy-MM-dd text.
            DatePickerDialog(
                ctx,
                { _, y, m, d -> store.set(thought.id, "later", LocalDate.of(y, m + 1, d).toString()) },
                tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth,
            ).show()
            // Cleared right after show() so the effect does not reopen the dialog. The dialog
            // stays open on its own, and cancelling it leaves the thought unchanged.
            rescheduling = null
        }
    }

    LazyColumn(
        Modifier.fillMaxSize().statusBarsPadding().imePadding(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { DumpIntro() }

        item { with(DumpItem(draft, hasVoice, launcher, ctx, store)) { Content() } }

        item { DumpList(unsorted) }
        if (unsorted.isEmpty()) item { DumpEmpty() }

        // Keying by id keeps each row's state tied to its thought when the list changes, which
        // requires ids to be unique within the list.
        items(unsorted.size, key = { unsorted[it].id }) { i ->
            DumpItemContent(unsorted, store, schedule)(this, i)
        }
    }
}

@Composable
fun SortedRow(t: Thought, sub: String?, color: Color, onCheck: () -> Unit, onBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(cardC)
            .border(1.dp, line, RoundedCornerShape(16.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48dp clickable box gives a full-size touch target around the 24dp circle, and its
        // description names the thought for screen readers.
        Box(
            Modifier.size(48.dp)
                .clickable(onClick = onCheck)
                .semantics { contentDescription = "Done: ${t.text}" },
            contentAlignment = Alignment.Center,
        ) {
            Box(Modifier.size(24.dp).clip(CircleShape).border(2.dp, color, CircleShape))
        }
        Column(Modifier.weight(1f).padding(vertical = 10.dp)) {
            Text(t.text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            if (sub != null) Text(sub, fontSize = 13.sp, color = color)
        }
        // onBack is meant to return the thought to Dump's unsorted list.
        RoundIcon(Icons.Filled.Refresh, "Back to unsorted: ${t.text}", size = 18.dp, onClick = onBack)
    }
}

@Composable
fun Sorted(store: Store) {
    val now = store.of("now").sortedBy { it.id }
    // "later" is ordered by day, while "now" is ordered by id.
    val later = store.of("later").sortedBy { it.day }

    LazyColumn(
        Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { SortedIntro() }

        // NOW
        item { SortedNowHeader(now)(this) }
        if (now.isEmpty()) item { SortedNowEmpty() }
        items(now.size, key = { now[it].id }) { i -> SortedItemRow(now, store)(this, i) }

        // LATER
        item { SortedLaterHeader(later)(this) }
        if (later.isEmpty()) item { SortedLaterEmpty() }
        items(later.size, key = { later[it].id }) { i -> SortedDateRow(later, store)(this, i) }
    }
}

@Composable
fun Done(store: Store) {
    // Both lists are newest first by descending id.
    val done = store.of("done").sortedByDescending { it.id }
    val letgo = store.of("letgo").sortedByDescending { it.id }

    LazyColumn(
        Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { DoneIntro() }

        // DONE
        item { DoneHeaderItem(done) }
        items(done.size, key = { done[it].id }) { i -> DoneItemContent(done, store, i) }

        // LET GO
        item { LetGoHeaderItem(letgo) }
        // Shown even when the let-go list is empty.
        item { DoneLetgoNote() }
        items(letgo.size, key = { letgo[it].id }) { i -> DoneLetgoItem(letgo, i, store) }

        // The clear action appears only when at least one of the two lists has items.
        if (done.isNotEmpty() || letgo.isNotEmpty()) {
            item { ClearListItem(store) }
        }

        item { DoneOutro() }
    }
}
