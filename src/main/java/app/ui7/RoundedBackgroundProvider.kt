/*
 * Builds a new rounded-rectangle ShapeDrawable on every call. All eight corner radii are 36 scaled
 * by the view's display density (108 px at density 3). The fill colour is parsed from an encoded
 * string.
 */
package app.ui7

import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView

class RoundedBackgroundProvider(private val view: WinGameDanmakuView) : () -> ShapeDrawable {
    override fun invoke(): ShapeDrawable {
        val radii = FloatArray(8) { 36 * view.getContext().getResources().displayMetrics.density }
        val shape = RoundRectShape(radii, null, null)
        val background = ShapeDrawable(shape)
        background.getPaint().setColor(android.graphics.Color.parseColor(AppHelper.decode("#B3(000)000")))
        return background
    }
}
