/*
 * Renders a bold, accent-coloured "Clear this list" row that calls store.clearDone() when tapped.
 */
package org.talsalin.braindump

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ClearListItem(store: Store) {
    // The first top padding lies outside the clickable area, and the inner vertical padding
    // enlarges the tap target. remember(store) keeps one click lambda until the store changes.
    Text(
        "Clear this list",
        modifier =
            Modifier
                .padding(top = 8.dp)
                .clickable(onClick = remember(store) { { store.clearDone() } })
                .padding(vertical = 8.dp),
        color = accent,
        fontWeight = FontWeight.Bold,
    )
}
