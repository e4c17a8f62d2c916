package app.live.room2

import androidx.compose.runtime.Composer
import app.live.model.LiveModeType as PlayerItem
import app.text.AppHelper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

class TitleText(
    private val item: PlayerItem,
) : (co5.cr8, Composer, Int) -> Unit {
    override fun invoke(scope: co5.cr8, fv: Composer, changed: Int) {
        if (changed and 0x11 == 16 && fv.zo()) {
            fv.ax0()
        } else {
            val title = item.title
            Text(title ?: AppHelper.removeMarkers(""), modifier = Modifier.padding(horizontal = 22.dp, vertical = 8.dp), color = Color.c3, fontSize = EXE.ox.ag2(13))
        }
    }
}
