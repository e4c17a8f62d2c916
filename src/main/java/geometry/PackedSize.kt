package geometry

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Compose's [Size] as the packed Long it is stored in (width's float bits in the high 32 bits,
 * height's in the low 32), for Java callers: Size is a value class, so its members and the
 * DrawScope size getter have JVM names Java cannot call.
 */
object PackedSize {

    /** The width half of a packed size. */
    @JvmStatic
    fun widthOf(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    /** The height half of a packed size. */
    @JvmStatic
    fun heightOf(packed: Long): Float = Float.fromBits(packed.toInt())

    /** The size as Size prints it ("Size(w, h)", or "Size.Unspecified" for the NaN pair). */
    @JvmStatic
    fun toDisplayString(packed: Long): String = Size(widthOf(packed), heightOf(packed)).toString()

    /** The scope's current drawing size, packed. */
    @JvmStatic
    fun sizeOf(scope: DrawScope): Long = pack(scope.size)

    /** A Size packed into its Long. */
    @JvmStatic
    fun pack(size: Size): Long =
        (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)
}
