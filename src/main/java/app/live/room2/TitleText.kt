package app.live.room2

import androidx.compose.runtime.Composer
import app.room.PlayerItem
import app.text.AppHelper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class TitleText(
    private val item: PlayerItem,
) : (co5.cr8, Composer, Int) -> Unit {
    override fun invoke(scope: co5.cr8, fv: Composer, changed: Int) {
        if (changed and 0x11 == 16 && fv.zo()) {
            fv.ax0()
        } else {
            val title = item.title
            cZU.zX_2.c1(
                title ?: AppHelper.removeMarkers(""),
                Modifier.padding(horizontal = 22.dp, vertical = 8.dp), Color.c3,
                EXE.ox.ag2(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, fv, 3456, 0,
                131056
            )
        }
    }
}
