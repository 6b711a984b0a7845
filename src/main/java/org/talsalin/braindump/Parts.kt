/*
 * Shared Compose pieces the tab screens are built from: a section label, a pill button, a round
 * icon button, a bordered card and the bottom tab bar, plus a formatter that turns an ISO day into
 * a short label. They draw their colors from the shared values soft, cardC and line, so changing
 * those restyles every screen at once. NavBar is stateless. It only reports the tapped route
 * through onSelect, and the caller must pass that route back as selected for the highlight to
 * move.
 */
package org.talsalin.braindump

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Section label above a list, such as "Done · 3".
@Composable
fun Kicker(text: String, color: Color = soft, modifier: Modifier = Modifier) {
    // Bold text with wide letter spacing sets the label apart from body text, and the caller may
    // override the color, as DumpList does with accent.
    Text(text, modifier, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
}

// Rounded text button.
@Composable
fun Pill(label: String, bg: Color, fg: Color, border: Color = Color.Transparent, onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so the ends stay fully round whatever the label
    // length.
    val shape = RoundedCornerShape(50)
    // Clip comes before background and clickable so the fill and the press ripple stay inside the
    // shape. Padding comes last, so the whole padded area is tappable. With the default
    // transparent border nothing extra shows.
    Text(
        label,
        Modifier.clip(shape).background(bg).border(2.dp, border, shape).clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        color = fg, fontSize = 15.sp, fontWeight = FontWeight.Bold,
    )
}

// Round icon button; the description names its action for accessibility.
@Composable
fun RoundIcon(icon: ImageVector, description: String, size: Dp, onClick: () -> Unit) {
    // The touch target is a fixed 40dp circle whatever icon size is passed, so the 18dp and 20dp
    // icons used elsewhere stay easy to tap.
    Box(Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        // Clickable merges child semantics, so this description labels the whole button; that is
        // how tests find and click it by content description.
        Icon(icon, description, Modifier.size(size), tint = soft)
    }
}

// Card with the given inner padding.
@Composable
fun Panel(padding: Dp, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    // Clip, background and border share one shape, and padding is applied last so the content sits
    // inside the border.
    Column(Modifier.fillMaxWidth().clip(shape).background(cardC).border(1.dp, line, shape).padding(padding), content = content)
}

// Bottom bar: one (route, label, icon) tab each; the selected one shows in color.
@Composable
fun NavBar(tabs: List<Triple<String, String, ImageVector>>, selected: String, color: Color, onSelect: (String) -> Unit) {
    // navigationBarsPadding comes after background, so the card color reaches under the system bar
    // while the tabs sit above it.
    Row(Modifier.fillMaxWidth().background(cardC).border(1.dp, line).navigationBarsPadding()) {
        tabs.forEach { (route, label, icon) ->
            val tint = if (route == selected) color else soft
            // Each tab gets an equal share of the width. Selectable with Role.Tab exposes the
            // selected state that assertIsSelected checks, and a tap only reports the route.
            Column(
                Modifier.weight(1f).selectable(route == selected, role = Role.Tab) { onSelect(route) }.padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // No description, because the label below names the tab inside the same merged
                // node.
                Icon(icon, null, tint = tint)
                Text(label, color = tint, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// An ISO day such as "2026-12-21" read as "Mon 21 Dec".
fun niceDay(isoDay: String): String = LocalDate.parse(isoDay).format(DateTimeFormatter.ofPattern("EEE d MMM"))
