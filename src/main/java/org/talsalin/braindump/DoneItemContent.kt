/*
 * Draws the thought at a given index of a list as one row. Its undo button runs MarkNowAction,
 * which calls store.set with the thought's id and "now". The action is remembered per store and
 * thought, so recomposing with the same pair reuses the same click handler instead of building a
 * new one.
 */
package org.talsalin.braindump

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.DoneItemContent(
    items: List<Thought>,
    store: Store,
    index: Int,
) {
    // Index must lie within items, or items[index] throws IndexOutOfBoundsException.
    val t = items[index]
    // Done rows: rounded light-green card with a check, line-through text and an undo button.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFFE4F4EC))
                .padding(start = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so its content description is null; the text and the undo label
        // carry the meaning for accessibility.
        Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = green)
        // weight(1f) gives the text all the width left after the icon and button, so long text
        // wraps instead of pushing the undo button out of the row.
        Text(
            t.text,
            Modifier
                .weight(1f)
                .padding(start = 10.dp),
            color = soft,
            fontSize = 15.sp,
            textDecoration = TextDecoration.LineThrough,
        )
        // Undo moves the thought back to the "now" bucket.
        RoundIcon(
            Icons.Filled.Refresh,
            "Undo: ${t.text}",
            size = 18.dp,
            onClick = remember(store, t) { MarkNowAction(store, t) },
        )
    }
}
