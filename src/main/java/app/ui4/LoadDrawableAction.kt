/*
 * Loads a drawable when the draw cache is built and paints it stretched over the whole draw area,
 * then draws the composable's own content on top. If no drawable is returned, only the content is
 * drawn.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import android.content.Context
import com.alnera.lib.images.DrawableUtils
import androidx.compose.ui.draw.CacheDrawScope as ty
import androidx.compose.ui.graphics.AndroidCanvas

class LoadDrawableAction(
    val context: Context,
    val drawableRes: Int
) : (ty) -> Any? {
    override fun invoke(drawScope: ty): Any {
        val drawable = DrawableUtils.getDrawable(context, drawableRes)
        return drawScope.onDrawWithContent {
            if (drawable != null) {
                // The packed size holds the width's float bits in the high 32 bits and the height's in the low 32 bits
                drawable.setBounds(
                    0, 0,
                    Float.fromBits((size.packedValue shr 32).toInt()).toInt(),
                    Float.fromBits((size.packedValue and 0xFFFFFFFFL).toInt()).toInt()
                )
                // The Compose canvas is cast to its Android implementation to reach the platform
                // Canvas that Drawable.draw needs.
                drawable.draw((drawContext.canvas as AndroidCanvas).internalCanvas)
            }
            drawContent()
        }
    }
}
