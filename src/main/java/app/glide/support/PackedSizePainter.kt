package app.glide.support

import androidx.compose.ui.geometry.Size
import geometry.PackedSize

/**
 * A [PaddingPainter] whose intrinsic size a Java subclass gives as Size's packed Long through
 * [getIntrinsicSize]: Compose's intrinsicSize getter takes a value class, so its JVM name is one
 * Java cannot override (NinePatchPainter is such a subclass).
 */
abstract class PackedSizePainter : PaddingPainter() {

    /** The intrinsic size, packed (NaN halves: no intrinsic size). */
    abstract fun getIntrinsicSize(): Long

    override val intrinsicSize: Size
        get() {
            val packed = getIntrinsicSize()
            return Size(PackedSize.widthOf(packed), PackedSize.heightOf(packed))
        }
}
