package font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

/**
 * Source of platform typefaces for a font weight and style (0 upright, 1 italic): the default face,
 * or the one of a generic family such as sans-serif. TypefaceResolver is the implementation.
 */
interface RelationMessageStatus {
    fun resolveDefaultTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface

    fun resolveTypeface(fontFamily: GenericFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface
}
