/*
 * Turns drawables into Compose painters, picking a painter that matches the drawable's type where
 * one exists and falling back to DrawablePainter. It also reports intrinsic sizes and lazily
 * creates a main-looper Handler.
 */
package app.glide.support

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import kotlin.LazyThreadSafetyMode

/**
 * [Handler] bound to the main looper.
 */
val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
	// NONE mode does no locking, so the first access must not race across threads.
	Handler(
		Looper.getMainLooper(),
	)
}

/**
 * Converts this [Drawable] into a [Painter].
 */
fun Drawable.toPainter(): Painter =
	when (this) {
		is BitmapDrawable -> BitmapPainter(bitmap.asImageBitmap())

		is ColorDrawable -> ColorPainter(color = Color(color))
		is NinePatchDrawable -> NinePatchPainter(
			mutate(),
		)

		else -> DrawablePainter(
			drawable = mutate(),
		)
	}

/**
 * The intrinsic size of the [Drawable].
 */
fun Drawable.intrinsicSize(): Size {
	// Any negative dimension, such as a ColorDrawable's -1, yields Unspecified; a 0 by 0 drawable
	// gives Size(0, 0).
	if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
		return Size(
			intrinsicWidth.toFloat(),
			intrinsicHeight.toFloat(),
		)
	}
	else {
		return Size.Unspecified
	}
}
