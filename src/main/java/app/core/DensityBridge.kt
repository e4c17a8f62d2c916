// Java-callable forms of Compose's unit conversions, for GlideOptionsFactory's density helpers:
// Density's conversions and the Dp, DpSize and TextUnit value classes compile to mangled names
// that Java cannot call.
@file:JvmName("DensityBridge")

package app.core

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** Density.toDp of a pixel value. */
@JvmName("pxToDp")
fun pxToDp(density: Density, px: Float): Dp = with(density) { px.toDp() }

/** Density.toPx of a Dp value. */
@JvmName("dpToPx")
fun dpToPx(density: Density, dp: Dp): Float = with(density) { dp.toPx() }

/** Density.toDp of an Sp value; any other unit throws, as Density's own conversion does. */
@JvmName("spToDp")
fun spToDp(density: Density, sp: TextUnit): Dp = with(density) { sp.toDp() }

/** DpSize.width. */
@JvmName("widthOf")
fun widthOf(size: DpSize): Dp = size.width

/** DpSize.height. */
@JvmName("heightOf")
fun heightOf(size: DpSize): Dp = size.height

/** TextUnit.type. */
@JvmName("typeOf")
fun typeOf(unit: TextUnit): TextUnitType = unit.type

/** TextUnitType equality. */
@JvmName("typesEqual")
fun typesEqual(first: TextUnitType, second: TextUnitType): Boolean = first == second
