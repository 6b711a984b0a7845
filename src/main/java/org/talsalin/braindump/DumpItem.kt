/*
 * Renders one entry card inside a lazy list: a fixed-height text box, a hint shown when it is
 * empty, and a row of pill buttons. The text lives in a MutableState owned by the caller, so
 * typing, speech results handled elsewhere and the add button all act on the same value. "Drop it
 * in" hands the current text to the store and then empties the shared state. The voice button only
 * starts the recognizer through the caller's launcher; this class never reads the recognition
 * result.
 */
package org.talsalin.braindump

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Entry card shown as a lazy list item: a text box plus the voice and add buttons.
class DumpItem(
    private val text: MutableState<String>,
    private val canSpeak: Boolean,
    private val voice: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val ctx: Context,
    private val store: Store,
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item block; the scope itself is not otherwise used here.
     */
    @Composable
    fun LazyItemScope.Content() {
        val shape = RoundedCornerShape(20.dp)
        Column(
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(lilac)
                .border(2.dp, Color(0xFFB69BE0), shape)
                .padding(14.dp)
        ) {
            // The box holds the hint and the text field stacked at the top-start corner, so the
            // hint sits directly beneath the editable area rather than beside it.
            Box(Modifier.fillMaxWidth().height(70.dp), contentAlignment = Alignment.TopStart) {
                // The hint appears only while the shared text is empty; typing one character
                // recomposes the card without it, and clearing the text brings it back.
                if (text.value.isEmpty()) {
                    Text(
                        "Type anything on your mind. One thought per line.",
                        color = accent, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    )
                }
                // The field both reads and writes the shared state directly, so any outside
                // change, such as the reset after adding, shows up in the field immediately.
                BasicTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier.fillMaxSize().semantics { contentDescription = "Your thoughts" },
                    textStyle = TextStyle(color = ink, fontSize = 16.sp),
                    cursorBrush = SolidColor(accent),
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                // When canSpeak is false the voice pill is not composed at all, leaving only the
                // add button aligned to the end of the row.
                if (canSpeak) {
                    Pill(
                        label = "Say it",
                        bg = cardC, fg = accent, border = Color(0xFFB69BE0),
                        onClick = {
                            try {
                                // launch throws ActivityNotFoundException when no activity can
                                // handle the speech intent; the catch turns that failure into a
                                // short toast.
                                voice.launch(
                                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                                )
                            } catch (e: Exception) {
                                Toast.makeText(ctx, "Voice typing isn't available", Toast.LENGTH_SHORT).show()
                            }
                        },
                    )
                }
                // The current text is passed to store.add before the state is reset to empty, so
                // the value is captured first and the field is then cleared for the next thought.
                Pill(
                    label = "Drop it in",
                    bg = accent, fg = Color.White,
                    onClick = { store.add(text.value); text.value = "" },
                )
            }
        }
    }
}
