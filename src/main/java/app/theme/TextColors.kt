package app.theme

import androidx.compose.ui.graphics.Color
import app.audio2.ResourceUtils
import com.alnera.video.vibe.R

/**
 * The theme's text colours for code that has no composer to read [ColorSchemes.LocalColorScheme]
 * with: the same colour resources ThemeProvider builds its [ColorScheme] from, read through
 * ResourceUtils.
 */
object TextColors {
    /** The text colour, ColorScheme.textPrimary (R.color.cuc). */
    val primary: Color
        get() = Color(ResourceUtils.getColor(R.color.cuc))

    /** The accent colour, ColorScheme.colorAccent (R.color.cfs). */
    val accent: Color
        get() = Color(ResourceUtils.getColor(R.color.cfs))
}
