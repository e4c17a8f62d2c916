package app.live.room2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

class ModeLabel(
    private val mode: RoomMode,
) : (co5.cr8, Composer, Int) -> Unit {
    override fun invoke(scope: co5.cr8, fv: Composer, changed: Int) {
        if (changed and 0x11 == 16 && fv.zo()) {
            fv.ax0()
        } else {
            val label = GMV.is_2.Kw(mode.stringRes, fv)
            val style: TextStyle = LuW.iZ.bxY(fv).c1
            val color = Color.c3
            Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), color = color, fontSize = EXE.ox.ag2(13), overflow = 2, maxLines = 1, style = style)
        }
    }
}
