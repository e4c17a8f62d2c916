/*
 * Builds the app theme from resources and exposes it to Compose. Nine resource colors become a
 * ColorScheme, and five bundled asset font faces become one family behind a five-entry
 * TextStyleSet. Each is built once with remember. Both are published through composition locals,
 * together with an indication. The content lambda is then wrapped in one style from the set, so
 * descendants can read the theme from the locals.
 */
package app.empty

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import app.cache3.TextStyleDefaults
import app.cache3.TextStyleSet
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle as FontSlant
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font as assetFontFace
import androidx.compose.ui.graphics.Color as colorOf
import androidx.compose.ui.text.TextStyle as StyleRun
import app.text.AppHelper
import androidx.compose.material3.ProvideTextStyle as FoundationText
import app.theme.ColorScheme
import app.theme.ColorSchemes
import androidx.compose.ui.unit.sp

import com.alnera.video.vibe.R

import java.util.Arrays

/**
 * Must wrap any composable that reads ColorSchemes.LocalColorScheme, because that local's default
 * throws when no provider is above it.
 */
@Composable
fun ProvideTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Built on first composition and reused afterwards; changed resource colors only show up once
    // this call leaves and re-enters composition. Each ARGB int becomes a Compose Color, and its
    // packed ULong value is passed as a Long. For an sRGB color the ARGB sits in the upper 32
    // bits, so 0xFF000000 is passed as 0xFF00000000000000.
    val colorScheme = remember {
        ColorScheme(
            colorOf(context.getColor(R.color.cfa)).value.toLong(),
            colorOf(context.getColor(R.color.cfs)).value.toLong(),
            colorOf(context.getColor(R.color.cff)).value.toLong(),
            colorOf(context.getColor(R.color.cud)).value.toLong(),
            colorOf(context.getColor(R.color.cuc)).value.toLong(),
            colorOf(context.getColor(R.color.cus)).value.toLong(),
            colorOf(context.getColor(R.color.cut)).value.toLong(),
            colorOf(context.getColor(R.color.cuj)).value.toLong(),
            colorOf(context.getColor(R.color.cua)).value.toLong(),
        )
    }
    // Also remembered once. Every face is loaded from context.assets under a weight and slant, so
    // a text style asking for one of those five weight/slant pairs finds a real face.
    val textStyles = remember {
        // One font family built from the bundled asset fonts, shared by all five styles
        val fontFamily = FontFamily(
            Arrays.asList(
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf"),
                    context.assets,
                    FontWeight.Normal,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_m+edi,um.-ttf"),
                    context.assets,
                    FontWeight.SemiBold,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f"),
                    context.assets,
                    FontWeight.Bold,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)Fig*tre+e-E,xtr-aBo.ld./ttf"),
                    context.assets,
                    FontWeight.ExtraBold,
                    FontSlant(0),
                ),
                assetFontFace(
                    AppHelper.removeMarkers("fon(ts/)Fig*tre+e-B,lac-kIt.ali/c.t0tf"),
                    context.assets,
                    FontWeight.Black,
                    FontSlant(1),
                ),
            ),
        )
        // One size for all five styles; they differ only in weight and slant.
        val fontSize = 16.sp
        // The entries run Normal, SemiBold, Bold, ExtraBold, then Black italic. FontSlant(0) is
        // normal and FontSlant(1) is italic, so each entry lines up with one face in the family.
        TextStyleSet(
            StyleRun(fontSize = fontSize, fontWeight = FontWeight.Normal, fontStyle = FontSlant(0), fontFamily = fontFamily),
            StyleRun(fontSize = fontSize, fontWeight = FontWeight.SemiBold, fontStyle = FontSlant(0), fontFamily = fontFamily),
            StyleRun(fontSize = fontSize, fontWeight = FontWeight.Bold, fontStyle = FontSlant(0), fontFamily = fontFamily),
            StyleRun(fontSize = fontSize, fontWeight = FontWeight.ExtraBold, fontStyle = FontSlant(0), fontFamily = fontFamily),
            StyleRun(fontSize = fontSize, fontWeight = FontWeight.Black, fontStyle = FontSlant(1), fontFamily = fontFamily),
        )
    }
    // All three locals are set in one provider, so content sees the colors, the style set and the
    // indication together.
    CompositionLocalProvider(
        ColorSchemes.LocalColorScheme provides colorScheme,
        TextStyleDefaults.localTextStyleDefaults provides textStyles,
        LocalIndication provides VPNegotiator,
    ) {
        // Makes the set's headline style the ambient Material3 text style, which Text calls
        // without an explicit style inherit.
        FoundationText(textStyles.headline, content)
    }
}
