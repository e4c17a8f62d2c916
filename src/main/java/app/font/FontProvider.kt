package app.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

/**
 * Makes the platform typefaces for the app's text: the default family, or a generic family by
 * name, in a weight and a font style ([style] is the FontStyle value: 0 normal, 1 italic).
 */
interface FontProvider {
    fun createDefault(weight: FontWeight, style: Int): Typeface

    fun createNamed(family: GenericFontFamily, weight: FontWeight, style: Int): Typeface
}
