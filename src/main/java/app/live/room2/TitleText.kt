package app.live.room2

import androidx.compose.runtime.Fv
import app.room.PlayerItem
import app.text.AppHelper
import d59.abu_2

class TitleText(
    private val item: PlayerItem,
) : (co5.cr8, Fv, Int) -> Unit {
    override fun invoke(scope: co5.cr8, fv: Fv, changed: Int) {
        if (changed and 0x11 == 16 && fv.zo()) {
            fv.ax0()
        } else {
            val title = item.title
            cZU.zX_2.c1(
                title ?: AppHelper.removeMarkers(""),
                androidx.compose.foundation.layout.n0.`is`(androidx.compose.ui.is_2.iZ.c1, 22, 8), abu_2.c3,
                EXE.ox.ag2(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, fv, 3456, 0,
                131056
            )
        }
    }
}
