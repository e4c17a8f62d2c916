package app.theme

import androidx.compose.ui.graphics.Color
import app.core2.CoreApplication
import com.alnera.video.vibe.R

/**
 * The theme's text colours for code that has no composer to read [ColorSchemes.LocalColorScheme]
 * with: the same colour resources ThemeProvider builds its [ColorScheme] from, read through the
 * application.
 */
object TextColors {
    /** The text colour, ColorScheme.textPrimary (R.color.cuc). */
    val primary: Color
        get() = Color(CoreApplication.appInstance.getColor(R.color.cuc))

    /** The accent colour, ColorScheme.colorAccent (R.color.cfs). */
    val accent: Color
        get() = Color(CoreApplication.appInstance.getColor(R.color.cfs))
}
