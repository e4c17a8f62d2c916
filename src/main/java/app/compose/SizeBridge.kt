@file:JvmName("SizeBridge")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.ui.geometry.Size

/*
 * Compose's Size for Java callers that hold it as its packed long: Java cannot name the inline
 * class's compiled members (equals-impl0, box-impl, unbox-impl). Each function compiles to exactly
 * that member.
 */

/** Size.equals-impl0: the two packed sizes are the same size. */
fun sameSize(a: Long, b: Long): Boolean = Size(a) == Size(b)

/** Size.box-impl: the packed size as a Size object, as a MutableState<Size> holds it. */
fun box(packed: Long): Any = Size(packed)

/** Size.unbox-impl: the packed long of a boxed Size. */
fun packed(size: Any): Long = (size as Size).packedValue
