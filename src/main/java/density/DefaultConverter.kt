package density

import androidx.compose.ui.unit.fontscaling.FontScaleConverter

/** Linear font-scale converter (sp = dp * fontScale), used when no non-linear table serves the scale. */
internal data class DefaultConverter(val fontScale: Float) : FontScaleConverter {

    override fun convertSpToDp(sp: Float): Float = sp * fontScale

    override fun convertDpToSp(dp: Float): Float = dp / fontScale
}
