/*
 * Builds the cached draw step for a relationship tier badge. It picks one mipmap per tier, loads
 * it once per cache build, and draws a white background with the image scaled to the full width.
 */
package app.relationship

import android.content.Context
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.drawable.toBitmap
import com.alnera.video.vibe.R
import app.dialog.RelationKind
import com.alnera.lib.images.DrawableLoader
import androidx.compose.ui.graphics.Color

internal class TierBadgeLambda(
    private val context: Context,
    private val tier: RelationKind,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val resId =
            when (tier) {
                RelationKind.Couple -> R.mipmap.sbp
                RelationKind.Bestie -> R.mipmap.sbo
                RelationKind.Soulmate -> R.mipmap.sbf
            }
        val drawable = DrawableLoader.load(context, resId)
        val imageBitmap = drawable?.toBitmap()?.asImageBitmap()
        // Height divided by width of the image, or 1 when loading fails. For example, a 200 by 100
        // image gives 0.5, so on a 300 px wide area the image is drawn 300 by 150 px.
        val aspectRatio =
            if (imageBitmap != null) {
                val bitmap = imageBitmap.asAndroidBitmap()
                bitmap.height.toFloat() / bitmap.width
            } else {
                1.0f
            }
        // The badge spans the full width; its height follows the image's aspect ratio.
        val iconHeightPx = scope.size.width * aspectRatio
        return scope.onDrawBehind {
            drawRect(Color.White)
            // The white rectangle fills the whole area. The image is drawn from the top-left
            // corner, and its pixel size is truncated to whole numbers.
            if (imageBitmap != null) {
                drawImage(imageBitmap, dstSize = IntSize(size.width.toInt(), iconHeightPx.toInt()))
            }
        }
    }
}
