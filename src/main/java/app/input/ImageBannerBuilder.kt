package app.input

import android.content.Context
import app.coroutine.intrinsics.CommonUtils
import app.compose.drawscope.DrawScopeDensity
import app.graphics.BitmapPainter
import app.graphics.Brush
import app.graphics.GiftAction
import app.imaging.DrawableUtils
import com.alnera.lib.images.ImageLoader
import com.alnera.video.vibe.R

/**
 * Produces the cached draw block. The header drawable is loaded each time this runs.
 */
class ImageBannerBuilder(
    private val context: Context
) : (DrawScopeDensity) -> Any {
    override fun invoke(cacheScope: DrawScopeDensity): Any {
        val backgroundBrush = Brush.gradient(
            CommonUtils.listOf(
                GiftAction(
                    app.util2.AppUtils.ShiftUp(4281210181L)
                ),
                GiftAction(
                    app.util2.AppUtils.ShiftUp(4279571481L)
                )
            ),
            0.0f,
            14
        )
        // A null drawable leaves only the gradient to paint.
        val drawable = ImageLoader.loadDrawable(
            context,
            R.mipmap.editor_header_bg
        )
        val bitmap = drawable?.let { DrawableUtils.toBitmap(it, 0, 0, 7) }
        val bitmapPainter = bitmap?.let { BitmapPainter(it) }
        // Height over width of the bitmap, or 1 with no image. For example, a 1200×600 bitmap at
        // width 1080 gives a scale of 540.
        val bitmapRatio = bitmapPainter?.let { it.bitmap.height.toFloat() / it.bitmap.width } ?: 1.0f
        val density = cacheScope.densityProvider
        val widthFloat = Float.intBitsToFloat((density.size() shr 32).toInt())
        val targetWidth = widthFloat * bitmapRatio
        return cacheScope.createDrawBlock(
            ImageDrawer(
                background = backgroundBrush,
                image = bitmapPainter,
                scale = targetWidth
            )
        )
    }
}
