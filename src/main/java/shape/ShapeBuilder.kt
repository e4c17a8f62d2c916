package shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a plain shape background in code: the shape, its rounded corners and its fill colour, as
 * CampaignDialogFragment sets them for its card. Parts left unset are left off the drawable (no
 * rounding, no fill).
 */
class ShapeBuilder(private val shape: Shape) {

    enum class Shape(val gradientShape: Int) {
        RECTANGLE(GradientDrawable.RECTANGLE),
    }

    /** Rounded corners: the same radius, in pixels, on every corner. */
    class CornerConfig {
        var radius: Float = 0f
    }

    /** Solid fill in one ARGB colour. */
    class SolidConfig {
        var color: Int = 0
    }

    var corners: CornerConfig? = null

    var solid: SolidConfig? = null

    fun build(): Drawable = GradientDrawable().apply {
        shape = this@ShapeBuilder.shape.gradientShape
        corners?.let { cornerRadius = it.radius }
        solid?.let { setColor(it.color) }
    }
}
