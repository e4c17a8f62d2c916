/*
 * Fills the whole draw area with a top-to-bottom gradient of three colour stops, where the first
 * and last stops are built from the same value.
 */
package app.live.ui2

import app.text.AppHelper
import app.util2.AppUtils
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientBackgroundDrawer : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(
            Brush.verticalGradient(
                AppHelper.asListOrEmpty(
                    Color(AppUtils.colorFromArgb(0xFFFFFF)),
                    Color(AppUtils.ShiftUp(0x8CFFFFFFL)),
                    Color(AppUtils.colorFromArgb(0xFFFFFF))
                )
            )
        )
    }

    /**
     * The drawer has no state, so one shared INSTANCE can serve every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = GradientBackgroundDrawer()
    }
}
