package app.empty

import androidx.compose.foundation.n0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import app.cache3.TextStyleDefaults
import app.cache3.TextStyleSet
import app.font.FontFamily
import app.font.FontSlant
import app.font.FontWeight
import app.fontloader.assetFontFace
import app.graphics.colorOf
import app.style.StyleRun
import app.text.AppHelper
import app.textui.FoundationText
import app.theme.ColorScheme
import app.theme.ColorSchemes
import app.unit.scaledSize

import com.alnera.video.vibe.R

import java.util.Arrays

@Composable
fun ProvideTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so these colors are read once per composition and a later resource
    // change is not picked up until the composition is recreated.
    val colorScheme = remember {
        ColorScheme(
            colorOf(context.getColor(R.color.cfa)),
            colorOf(context.getColor(R.color.cfs)),
            colorOf(context.getColor(R.color.cff)),
            colorOf(context.getColor(R.color.cud)),
            colorOf(context.getColor(R.color.cuc)),
            colorOf(context.getColor(R.color.cus)),
            colorOf(context.getColor(R.color.cut)),
            colorOf(context.getColor(R.color.cuj)),
            colorOf(context.getColor(R.color.cua)),
        )
    }
    // Also remembered once, so the five asset fonts are opened at first composition and not on
    // every recomposition.
    val textStyles = remember {
        // One font family built from the bundled asset fonts, shared by all five styles
        val fontFamily = FontFamily(
            Arrays.asList(
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf"),
                    context.assets,
                    FontWeight.Primary,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_m+edi,um.-ttf"),
                    context.assets,
                    FontWeight.Secondary,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f"),
                    context.assets,
                    FontWeight.Tertiary,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)Fig*tre+e-E,xtr-aBo.ld./ttf"),
                    context.assets,
                    FontWeight.Quaternary,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)Fig*tre+e-B,lac-kIt.ali/c.t0tf"),
                    context.assets,
                    FontWeight.Quinary,
                    FontSlant(1),
                ),
            ),
        )
        // All five styles share one size and family. Each differs only in weight and slant,
        // matching one registered face; the last uses slant 1 to match the only face registered
        // with FontSlant(1).
        val fontSize = scaledSize(16)
        TextStyleSet(
            StyleRun(size = fontSize, weight = FontWeight.Primary, slant = FontSlant(0), family = fontFamily),
            StyleRun(size = fontSize, weight = FontWeight.Secondary, slant = FontSlant(0), family = fontFamily),
            StyleRun(size = fontSize, weight = FontWeight.Tertiary, slant = FontSlant(0), family = fontFamily),
            StyleRun(size = fontSize, weight = FontWeight.Quaternary, slant = FontSlant(0), family = fontFamily),
            StyleRun(size = fontSize, weight = FontWeight.Quinary, slant = FontSlant(1), family = fontFamily),
        )
    }
    // These providers must wrap content, because reading LocalColorScheme outside them throws.
    CompositionLocalProvider(
        ColorSchemes.LocalColorScheme provides colorScheme,
        TextStyleDefaults.localTextStyleDefaults provides textStyles,
        n0.iZ_5 provides VPNegotiator,
    ) {
        FoundationText(textStyles.headline, content)
    }
}
