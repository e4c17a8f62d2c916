package app.ui4

import android.content.Context
import com.alnera.lib.images.DrawableUtils
import app.compose.drawscope.ty

class LoadDrawableAction(
    val context: Context,
    val drawableRes: Int
) : (ty) -> Any? {
    override fun invoke(drawScope: ty): Any {
        val drawable = DrawableUtils.getDrawable(context, drawableRes)
        return drawScope.Kw {
            // A null drawable draws nothing, but eUJ() still runs. Sizes truncate toward zero, so
            // 99.7 by 40.2 gives bounds of 99 by 40.
            if (drawable != null) {
                // The packed size holds the width's float bits in the high 32 bits and the height's in the low 32 bits
                drawable.setBounds(
                    0, 0,
                    Float.fromBits((c3() shr 32).toInt()).toInt(),
                    Float.fromBits((c3() and 0xFFFFFFFFL).toInt()).toInt()
                )
                drawable.draw((d0B().iZ() as d59.ox).iZ)
            }
            eUJ()
        }
    }
}
