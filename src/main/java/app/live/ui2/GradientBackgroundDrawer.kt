package app.live.ui2

import app.text.AppHelper
import app.util2.AppUtils
import d59.SH
import d59.abu_2
import d5s.ty
import d5s.wb

/**
 * Holds no state, so the single INSTANCE can be shared by every caller.
 */
class GradientBackgroundDrawer : Function1<wb, Unit> {
    override fun invoke(drawScope: wb) {
        // The first and last of the three stops are built from the same value, so the list is
        // symmetric around the middle stop.
        ty.zX(
            drawScope,
            SH.iZ.iZ(
                AppHelper.asListOrEmpty(
                    abu_2(AppUtils.toHighBits(0xFFFFFF)),
                    abu_2(AppUtils.shiftHigh(0x8CFFFFFFL)),
                    abu_2(AppUtils.toHighBits(0xFFFFFF))
                )
            ),
            0L,
            0L,
            0.0f,
            null,
            126
        )
    }

    companion object {
        @JvmField
        val INSTANCE = GradientBackgroundDrawer()
    }
}
