/*
 * Draws a RoomMode's label string inside a box scope as one white line, with an ellipsis when it
 * is too long. The composable content is built on each run and invoked directly with the caller's
 * composer, unless the flags and composer allow skipping. The color and font size passed to Text
 * take the place of the subtitle style's own.
 */
package app.live.room2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

class ModeLabel(
    private val mode: RoomMode,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, fv: Composer, changed: Int) {
        // Skips only when the masked flags equal 16 and the composer is skipping; any other
        // combination draws the label again.
        if (changed and 0x11 == 16 && fv.skipping) {
            fv.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = {
                val label = stringResource(mode.stringRes)
                val style: TextStyle = AppTheme.typography.subtitle
                val color = Color.White
                Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), color = color, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
            }
            (content as (Composer, Int) -> Unit).invoke(fv, 0)
        }
    }
}
