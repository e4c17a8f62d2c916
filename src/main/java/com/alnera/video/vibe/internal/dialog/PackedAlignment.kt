package com.alnera.video.vibe.internal.dialog

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * An [Alignment] for Java subclasses (OffsetCalculator). Java cannot declare Alignment's align:
 * its JVM name is mangled for the IntSize/IntOffset value classes (align-KFBX0sM). This class
 * implements it once and hands the sizes on packed as Java sees them, width in the high 32 bits
 * and height in the low 32, and unpacks the returned offset the same way (x high, y low).
 */
abstract class PackedAlignment : Alignment {
    /** The offset of content of [size] inside [space], both packed, as a packed offset. */
    abstract fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    final override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val packed = align(pack(size.width, size.height), pack(space.width, space.height), layoutDirection)
        return IntOffset((packed shr 32).toInt(), packed.toInt())
    }

    private fun pack(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xffffffffL)
}
