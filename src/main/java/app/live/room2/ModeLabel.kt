package app.live.room2

import androidx.compose.runtime.Fv
import d59.abu_2
import fgI.a8f

class ModeLabel(
    private val mode: RoomMode,
) : (co5.cr8, Fv, Int) -> Unit {
    override fun invoke(scope: co5.cr8, fv: Fv, changed: Int) {
        if (changed and 0x11 == 16 && fv.zo()) {
            fv.ax0()
        } else {
            val label = GMV.is_2.Kw(mode.stringRes, fv)
            val style: a8f = LuW.iZ.bxY(fv).c1
            val color = abu_2.c3
            cZU.zX_2.c1(
                label, androidx.compose.foundation.layout.n0.`is`(androidx.compose.ui.is_2.iZ.c1, 10, 8), color,
                EXE.ox.ag2(13), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, fv, 3456, 3120,
                55280
            )
        }
    }
}
