/*
 * Draws a player item's name as white 13sp text with 22dp horizontal padding, as SelectableItem
 * content for PlayerListItem.
 */
package app.live.room2

import androidx.compose.runtime.Composer
import app.live.model.LiveModeType as PlayerItem
import app.text.AppHelper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class TitleText(
    private val item: PlayerItem,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, fv: Composer, changed: Int) {
        // Skips when the masked flags equal 16 and the composer is skipping; otherwise the text is
        // drawn again.
        if (changed and 0x11 == 16 && fv.skipping) {
            fv.skipToGroupEnd()
        } else {
            // A null name falls back to a removeMarkers result, so Text always receives a String.
            val content: @Composable () -> Unit = {
                val title = item.name
                Text(title ?: AppHelper.removeMarkers(""), modifier = Modifier.padding(horizontal = 22.dp, vertical = 8.dp), color = Color.White, fontSize = 13.sp)
            }
            (content as (Composer, Int) -> Unit).invoke(fv, 0)
        }
    }
}
