/*
 * Density whose dp and px conversions stay linear in density, while every sp conversion goes
 * through the font-scale converter instead of multiplying by fontScale.
 */
package ui.density

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleEntry

/**
 * Implementation of [Density] whose conversions between [Dp] and
 * [TextUnit] values go through [converter] instead of a linear [fontScale].
 */
internal class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: ScaleEntry
) : Density {

    override fun Dp.toPx(): Float { return value * density }

    /**
     * Integer pixels divided by density give dp, for example 30px at density 2 is 15dp.
     */
    override fun Int.toDp(): Dp = (this / density).dp

    /**
     * The converter maps dp to sp, so the result can differ from dp divided by fontScale.
     */
    override fun Dp.toSp(): TextUnit { return TextUnit(converter.convertDpToSp(value), TextUnitType.Sp) }

    /**
     * Rejects any TextUnit that is not Sp with an IllegalStateException before converting.
     */
    override fun TextUnit.toDp(): Dp {
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(value).dp
    }

    /**
     * Goes px to dp by dividing by density, then dp to sp through the converter.
     */
    override fun Float.toSp(): TextUnit { return toDp().toSp() }

    override fun Float.toDp(): Dp { return (this/density).dp }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is DensityWithConverter) return false
        return when{
            // Float.compareTo treats NaN as equal to itself and tells 0.0 from -0.0, which matches
            // Float.hashCode below.
            density.compareTo(other.density) != 0 -> false
            fontScale.compareTo(other.fontScale) != 0 -> false
            converter != other.converter -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
