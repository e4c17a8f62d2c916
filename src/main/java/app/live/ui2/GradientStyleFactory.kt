/*
 * A Compose draw-cache callback: when the cache scope invokes it, it builds a border brush, two
 * corner radii and two corner highlight gradients from the current size and density, and loads two
 * mipmap overlays as bitmaps. It returns an onDrawWithContent result that passes all of them to
 * DrawBorderedLayers, so later draw passes reuse them until the scope invokes the callback again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AndroidImageBitmap: Compose's internal Bitmap-backed ImageBitmap

package app.live.ui2

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import androidx.compose.ui.draw.CacheDrawScope as CanvasCacheScope
import androidx.compose.ui.draw.DrawResult as DrawCacheResult
import androidx.compose.ui.graphics.AndroidImageBitmap as BitmapHolder
import graphics.ColorRole
import graphics.ColorValue
import com.alnera.lib.images.DrawableUtils as ResourceUtils
import app.text.AppHelper
import app.util2.AppUtils
import com.alnera.video.vibe.R
import kotlin.math.max
import kotlin.math.min

class GradientStyleFactory(val context: Context) : (CanvasCacheScope) -> DrawCacheResult {

    // Pairs of floats are packed into a Long: x in the high 32 bits, y in the low 32 bits.
    override fun invoke(scope: CanvasCacheScope): DrawCacheResult {
        val borderBrush = ColorRole.horizontal(
            AppHelper.listOf(
                ColorValue(AppUtils.colorFromLong(0xCC3419B9L)),
                ColorValue(AppUtils.colorFromLong(0xCC9C21E4L))
            ),
            0f,
            14
        )
        val borderColor = AppUtils.colorFromArgb(0x40FFFFFF)
        // Radii scale with density: at density 2, smallRadius is 12 px and largeRadius is 13 px.
        // Each packed Long repeats the same value in both halves, so the x and y radii are equal.
        val smallRadius = scope.density * 6
        val smallCorner = (smallRadius.toRawBits().toLong() shl 32) or
            (smallRadius.toRawBits().toLong() and 0xFFFFFFFFL)
        val largeRadius = scope.density * 6.5f
        val largeCorner = (largeRadius.toRawBits().toLong() shl 32) or
            (largeRadius.toRawBits().toLong() and 0xFFFFFFFFL)

        val topColors = AppHelper.listOf(
            ColorValue(AppUtils.colorFromLong(0xFFFFFFFFL)),
            ColorValue(AppUtils.colorFromArgb(0x00FFFFFF))
        )
        // A cap in dp for both highlights; at density 3 it is 135 px.
        val highlightLimit = 45f
        // The top highlight runs from the origin (0L packs 0,0) to a point capped at the cap on
        // each axis. For a 100 x 80 px scope at density 3 it ends at (100, 80); for 400 x 200 it
        // ends at (135, 135).
        val topWidth = min(
            Float.fromBits((scope.size.packedValue shr 32).toInt()),
            scope.density * highlightLimit
        )
        val topHeight = min(
            Float.fromBits((scope.size.packedValue and 0xFFFFFFFFL).toInt()),
            scope.density * highlightLimit
        )
        val topHighlight = ColorRole.linear(
            topColors,
            0L,
            (topWidth.toRawBits().toLong() shl 32) or (topHeight.toRawBits().toLong() and 0xFFFFFFFFL),
            8
        )

        val bottomColors = AppHelper.listOf(
            ColorValue(AppUtils.colorFromArgb(0x00FFFFFF)),
            ColorValue(AppUtils.colorFromLong(0x8AFFFFFFL))
        )
        // The bottom highlight starts the cap's distance in from the bottom-right corner, clamped
        // at 0, and ends at that corner. For 400 x 200 at density 3 it runs from (265, 65) to
        // (400, 200); a side shorter than the cap starts at 0.
        val bottomStartX = max(
            0f,
            Float.fromBits((scope.size.packedValue shr 32).toInt()) - scope.density * highlightLimit
        )
        val bottomStartY = max(
            0f,
            Float.fromBits((scope.size.packedValue and 0xFFFFFFFFL).toInt()) - scope.density * highlightLimit
        )
        val bottomStart = (bottomStartX.toRawBits().toLong() shl 32) or
            (bottomStartY.toRawBits().toLong() and 0xFFFFFFFFL)
        val width = Float.fromBits((scope.size.packedValue shr 32).toInt())
        val height = Float.fromBits((scope.size.packedValue and 0xFFFFFFFFL).toInt())
        val bottomHighlight = ColorRole.linear(
            bottomColors,
            bottomStart,
            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL),
            8
        )

        val context = this.context
        // Each overlay stays null when no drawable is returned, and it is passed on as null. The
        // conversion to a bitmap repeats every time the callback runs.
        val firstOverlay = ResourceUtils.getDrawable(context, R.mipmap.ioc)
            ?.let { it.toBitmap() }
            ?.let { BitmapHolder(it) }
        val secondOverlay = ResourceUtils.getDrawable(context, R.mipmap.io1)
            ?.let { it.toBitmap() }
            ?.let { BitmapHolder(it) }

        return scope.onDrawWithContent(
            DrawBorderedLayers(
                borderBrush,
                largeCorner,
                borderColor,
                smallCorner,
                topHighlight,
                bottomHighlight,
                firstOverlay,
                secondOverlay
            )
        )
    }
}
