/*
 * Drives MainActivity under Robolectric, checking what shows through the Compose semantics tree
 * and what is saved by reading Store afterwards. Each test builds the activity with launch,
 * sometimes passing a route extra, then clicks nodes found by text or content description. On an
 * empty store the app starts with nine sample thoughts: three unsorted, two to do now, two
 * scheduled, one done and one let go. The counts in the assertions follow from these.
 */
package org.talsalin.braindump

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// A tall screen keeps every list row composed.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MainActivityTest {
    /**
     * An empty compose rule starts no activity of its own. It inspects whatever Compose content
     * the activity launched below sets up.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * setup() runs create, start and resume, so the screen is composed before any assertion. With
     * no route the tests find the Dump tab.
     */
    private fun launch(route: String? = null) =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", route)).setup()

    /**
     * Tabs are matched as selectable nodes, so the bar's "Sorted" or "Done" is found rather than
     * the tab heading with the same text.
     */
    private fun tab(label: String) = rule.onNode(isSelectable() and hasText(label))
    /**
     * A fresh Store reflects what was saved rather than what is on screen, and first throws if no
     * thought has that text.
     */
    private fun thought(text: String) = Store(app).all.first { it.text == text }

    /**
     * Registers a speech recognition service with the package manager. Without it, as in the start
     * test, the Say it button is absent.
     */
    private fun offerVoiceService() = shadowOf(app.packageManager).run {
        val service = ComponentName("org.talsalin.voice", "org.talsalin.voice.Recognizer")
        addServiceIfNotPresent(service)
        addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }

    /**
     * Native graphics mode makes the decor view draw real pixels into the bitmap written below.
     * The phone-size qualifier overrides the class's tall screen for this test only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun startShowsDumpWithSamplesAndNavBar() {
        val activity = launch().get()
        rule.onNodeWithText("Brain dump").assertIsDisplayed()
        rule.onNodeWithText("Unsorted · 3").assertIsDisplayed()
        rule.onNodeWithText("Learn Spanish someday?").assertIsDisplayed()
        listOf("Dump", "Sorted", "Done").forEach { tab(it).assertIsDisplayed() }
        rule.onNodeWithText("Say it").assertDoesNotExist()
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The picture is saved for inspection, and nothing is asserted about it.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun typedLinesBecomeThoughtsThatCanBeDeleted() {
        launch()
        // The input holds a blank middle line and padded text, so only two trimmed thoughts should
        // result, taking the count from 3 to 5.
        rule.onNodeWithContentDescription("Your thoughts").performTextInput("Buy milk\n  \n Call mom ")
        rule.onNodeWithText("Drop it in").performClick()
        rule.onNodeWithText("Unsorted · 5").assertExists()
        // The hint showing again means the field was emptied after the text was dropped in.
        rule.onNodeWithText("Type anything on your mind. One thought per line.").assertExists()
        // New thoughts go to the end of the "new" list, in line order.
        assertEquals(listOf("Buy milk", "Call mom"), Store(app).of("new").map { it.text }.takeLast(2))
        rule.onNodeWithContentDescription("Delete: Buy milk").performClick()
        rule.onNodeWithText("Buy milk").assertDoesNotExist()
        // Nine samples plus two added, minus the deleted one, leaves 10.
        assertEquals(10, Store(app).all.size)
    }

    @Test
    fun voiceAddsTheTopResultAndNothingWhenCancelled() {
        offerVoiceService()
        val activity = launch().get()
        rule.onNodeWithText("Say it").performClick()
        // The button starts an activity for a result, and the test reads back the intent it sent.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
        // Two candidates are returned, and only the first should be saved.
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Water the plants", "Waiter the plants"))
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard)
        rule.onNodeWithText("Water the plants").assertExists()
        rule.onNodeWithText("Waiter the plants").assertDoesNotExist()
        rule.onNodeWithText("Say it").performClick()
        // A cancelled result with no data adds nothing, so the count stays at 4: three samples
        // plus "Water the plants".
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        rule.onNodeWithText("Unsorted · 4").assertExists()
    }

    @Test
    fun voiceWithoutARecognizerShowsAToast() {
        offerVoiceService()
        // checkActivities makes starting an unresolved activity fail. With a service registered
        // but no activity for the speech intent, the launch fails and the toast appears.
        shadowOf(app).checkActivities(true)
        launch()
        rule.onNodeWithText("Say it").performClick()
        assertEquals("Voice typing isn't available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sortingMovesEachThoughtAndEmptiesTheList() {
        launch()
        // Each of the three unsorted samples goes a different way, leaving none unsorted.
        rule.onNodeWithContentDescription("Now: Learn Spanish someday?").performClick()
        rule.onNodeWithContentDescription("Someday: Did I lock the back door?").performClick()
        rule.onNodeWithContentDescription("Let go: Idea: a shared family calendar").performClick()
        rule.onNodeWithText("Nothing unsorted. Your head is clear.").assertExists()
        assertEquals("now", thought("Learn Spanish someday?").state)
        assertEquals("later" to "", thought("Did I lock the back door?").let { it.state to it.day })
        assertEquals("letgo", thought("Idea: a shared family calendar").state)
    }

    @Test
    fun pickADayOffersTomorrowAndFilesTheChosenDay() {
        launch()
        rule.onNodeWithContentDescription("Pick a day: Learn Spanish someday?").performClick()
        // The date dialog opens from a LaunchedEffect, so the test waits for effects to run before
        // looking for it.
        rule.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so one is added before comparing with tomorrow.
        // December, for example, reads as 11.
        dialog.datePicker.run { assertEquals(LocalDate.now().plusDays(1), LocalDate.of(year, month + 1, dayOfMonth)) }
        val day = LocalDate.now().plusDays(9)
        // Going the other way, monthValue minus one gives the picker's month.
        dialog.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForIdle()
        assertEquals("later" to day.toString(), thought("Learn Spanish someday?").let { it.state to it.day })
    }

    @Test
    fun sortedRowsMarkDoneAndSendBack() {
        launch()
        tab("Sorted").performClick()
        // The two scheduled samples fall tomorrow and three days out. Tomorrow gets a word, and
        // the later day gets the niceDay label.
        rule.onNodeWithText("Do now · 2").assertExists()
        rule.onNodeWithText("Tomorrow").assertExists()
        rule.onNodeWithText(niceDay(LocalDate.now().plusDays(3).toString())).assertExists()
        rule.onNodeWithContentDescription("Done: Call the dentist about Tuesday").performClick()
        rule.onNodeWithContentDescription("Back to unsorted: That weird noise in the car").performClick()
        // Done takes one thought from now, and Back to unsorted takes one from scheduled and
        // clears its day.
        rule.onNodeWithText("Do now · 1").assertExists()
        rule.onNodeWithText("Scheduled · 1").assertExists()
        assertEquals("done", thought("Call the dentist about Tuesday").state)
        assertEquals("new" to "", thought("That weird noise in the car").let { it.state to it.day })
    }

    @Test
    fun scheduledDaysAreLabelledAndAnEmptyNowListSaysSo() {
        val today = LocalDate.now()
        // The store is filled before launch, so no samples are added and only these four thoughts
        // exist, none of them now.
        Store(app).run {
            add("a\nb\nc\nd")
            // Days by index: a today, b two days ago, c none, d ten days ahead. These give the
            // labels Today, Was due, Someday and a plain date.
            listOf(today.toString(), today.minusDays(2).toString(), "", today.plusDays(10).toString())
                .forEachIndexed { i, day -> set(all[i].id, "later", day) }
        }
        launch("sorted")
        listOf("Today", "Was due " + niceDay(today.minusDays(2).toString()), "Someday", niceDay(today.plusDays(10).toString()))
            .forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Nothing to do right now.").assertExists()
        // A fixed date pins the pattern independent of today.
        assertEquals("Mon 21 Dec", niceDay("2026-12-21"))
    }

    @Test
    fun doneUndoAndLetGoBringBack() {
        launch("done")
        rule.onNodeWithText("Done · 1").assertExists()
        rule.onNodeWithText("Let go · 1").assertExists()
        // Undo returns a done thought to now, and Bring back returns a let-go thought to new.
        rule.onNodeWithContentDescription("Undo: Book a haircut").performClick()
        rule.onNodeWithContentDescription("Bring back: Reorganize every drawer tonight").performClick()
        // With both lists emptied the clear button is hidden.
        rule.onNodeWithText("Clear this list").assertDoesNotExist()
        assertEquals("now", thought("Book a haircut").state)
        assertEquals("new", thought("Reorganize every drawer tonight").state)
    }

    @Test
    fun doneListsNewestFirstAndClears() {
        // Marks old, then new, as done, while keep stays new.
        Store(app).run { add("old\nnew\nkeep"); set(all[0].id, "done"); set(all[1].id, "done") }
        launch("done")
        val undo = rule.onAllNodes(hasContentDescription("Undo:", substring = true)).fetchSemanticsNodes()
        // The later-added done thought is listed first.
        assertEquals(listOf("Undo: new", "Undo: old"), undo.map { it.config[SemanticsProperties.ContentDescription].first() })
        // Clearing deletes the done thoughts but keeps the open one.
        rule.onNodeWithText("Clear this list").performClick()
        rule.onNodeWithText("Done · 0").assertExists()
        assertEquals(listOf("keep"), Store(app).all.map { it.text })
    }

    @Test
    fun navBarSwitchesTabsAndMarksTheSelectedOne() {
        launch()
        tab("Dump").assertIsSelected()
        tab("Sorted").performClick()
        rule.onNodeWithText("Do now · 2").assertExists()
        tab("Sorted").assertIsSelected()
        tab("Dump").assertIsNotSelected()
        tab("Done").performClick()
        rule.onNodeWithText("Done · 1").assertExists()
        tab("Dump").performClick()
        rule.onNodeWithText("Unsorted · 3").assertExists()
    }

    @Test
    fun backReturnsToDumpThenLeaves() {
        val activity = launch("sorted").get()
        rule.onNodeWithText("Do now · 2").assertExists()
        // The first back from another tab returns to Dump without finishing, and the second back
        // from Dump finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Unsorted · 3").assertExists()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routeOpensItsTabAndNewIntentsSwitchAgain() {
        // A route with a trailing "#top" still opens the Done tab.
        val controller = launch("done#top")
        rule.onNodeWithText("Let go · 1").assertExists()
        controller.newIntent(Intent().putExtra("route", "sorted"))
        rule.onNodeWithText("Do now · 2").assertExists()
        // An unknown route falls back to Dump.
        controller.newIntent(Intent().putExtra("route", "nowhere"))
        rule.onNodeWithText("Unsorted · 3").assertExists()
    }

    @Test
    fun thoughtsSurviveRecreationWithoutNewSamples() {
        val controller = launch()
        rule.onNodeWithContentDescription("Someday: Did I lock the back door?").performClick()
        val kept = Store(app).all
        // recreate destroys and rebuilds the activity. The count staying at 2 and the stored list
        // matching show that nothing was seeded again.
        controller.recreate()
        rule.onNodeWithText("Unsorted · 2").assertExists()
        // Sorting changes a state, not the count, so all nine samples remain.
        assertEquals(9, kept.size)
        assertEquals(kept, Store(app).all)
    }
}
