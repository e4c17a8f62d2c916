/*
 * Builds the editor banner for drawWithCache: a two-colour gradient brush plus the
 * editor_header_bg image, turned into a bitmap and sized to the drawing width. The result is an
 * ImageDrawer that paints both behind the content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AndroidImageBitmap: Compose's internal Bitmap-backed ImageBitmap

package app.input

import android.content.Context
import app.coroutine.intrinsics.CommonUtils
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.AndroidImageBitmap as BitmapPainter
import androidx.core.graphics.drawable.toBitmap
import graphics.ColorRole as Brush
import graphics.ColorValue as GiftAction
import com.alnera.lib.images.ImageLoader
import com.alnera.video.vibe.R

class ImageBannerBuilder(
    private val context: Context
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheScope: CacheDrawScope): DrawResult {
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
        val drawable = ImageLoader.loadDrawable(
            context,
            R.mipmap.editor_header_bg
        )
        val bitmap = drawable?.let { it.toBitmap() }
        val bitmapPainter = bitmap?.let { BitmapPainter(it) }
        // Height over width of the bitmap; e.g. 1080×540 gives 0.5, so a 720px-wide area yields
        // targetWidth 360, which ImageDrawer uses as the drawn height. With no drawable the ratio
        // falls back to 1.0 and no image is drawn.
        val bitmapRatio = bitmapPainter?.let { it.bitmap.height.toFloat() / it.bitmap.width } ?: 1.0f
        val widthFloat = cacheScope.size.width
        val targetWidth = widthFloat * bitmapRatio
        return cacheScope.onDrawWithContent(
            ImageDrawer(
                background = backgroundBrush,
                image = bitmapPainter,
                scale = targetWidth
            )
        )
    }
}
