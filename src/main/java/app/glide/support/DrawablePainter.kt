/*
 * A Compose painter that draws an Android Drawable by sizing its bounds to the draw area and
 * forwarding alpha, colour filter and layout direction to it. onClear attaches a callback, makes
 * the drawable visible and starts animation for animatable or size-less drawables, and onReady
 * undoes this. Compose's remember callbacks map onto these two calls.
 */
package app.glide.support

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
	@JvmField internal val drawable: Drawable,
) : PaddingPainter(),
	RememberObserver,
	RequestListener {
	/**
	 * onDraw reads this, so changing the count schedules a redraw.
	 */
	@JvmField internal val invalidateCount = mutableIntStateOf(0)
	/**
	 * Structural equality means setting an equal size does not notify readers.
	 */
	@JvmField internal val sizeState =
		mutableStateOf(
			drawable.intrinsicSize(),
			structuralEqualityPolicy(),
		)
	/**
	 * Created lazily, so drawables that never get the callback do not allocate it.
	 */
	private val callback by lazy {
		DrawableCallbackAdapter(this)
	}

	init {
		// Update the Drawable's bounds
		if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
			// Initial bounds are set only when both intrinsic dimensions exist. onDraw
			// resets the bounds to the draw size on every draw.
			drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
		}

		// Update the Drawable's padding
		drawable.getPadding(paddingRect)
	}

	override fun onRemembered() {
		onClear()
	}

	override fun onForgotten() {
		onReady()
	}

	override fun onReady() {
		// Stop animating
		if (drawable is Animatable) {
			drawable.stop()
		}

		// Detach the callback
		if (drawable.callback != null) {
			drawable.setVisible(false, false)
			drawable.callback = null
		}
	}

	override fun onAbandoned() {
		onReady()
	}

	override fun onClear() {
		// Attach the callback when the drawable is animatable or has no intrinsic size.
		if (drawable is Animatable ||
			drawable.intrinsicWidth < 0 || drawable.intrinsicHeight < 0
		) {
			drawable.callback = callback
			drawable.setVisible(true, true)

			if (drawable is Animatable) {
				drawable.start()
			}
		}
	}

	override val intrinsicSize: Size get() = sizeState.value

	override fun applyAlpha(alpha: Float): Boolean {
		// Maps 0..1 to 0..255 with rounding; for example, alpha 0.5 gives 127.5, which rounds to
		// 128.
		drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
		return true
	}

	override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
		drawable.colorFilter = colorFilter?.asAndroidColorFilter()
		return true
	}

	override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
		return drawable.setLayoutDirection(
			when (layoutDirection) {
				LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
				LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
			},
		)
	}

	override fun toString(): String {
		val sizeString = sizeState.value.toString()
		return "DrawablePainter@${hashCode()}(drawable=$drawable, size=$sizeString)"
	}

	override fun DrawScope.onDraw() {
		invalidateCount.intValue // Read the value so we redraw when the value changes

		// The draw size is rounded to whole pixels for the bounds; for example, 99.6 becomes 100.
		val widthPx = size.width.roundToInt()
		val heightPx = size.height.roundToInt()

		with(drawContext.canvas) {
			drawable.setBounds(0, 0, widthPx, heightPx)
			try {
				// save and restore keep any canvas state the drawable changes from leaking into
				// later drawing.
				save()
				drawable.draw(nativeCanvas)
			}
			finally {
				restore()
			}
		}
	}
}
