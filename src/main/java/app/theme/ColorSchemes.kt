/*
 * Holds the composition local for the app ColorScheme and a helper that reads a color array
 * resource into Compose colors. The local has no usable default, so a provider such as
 * ProvideTheme must sit above any reader.
 */
package app.theme

import android.content.res.TypedArray

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.ui.graphics.Color as colorOf
import app.text.AppHelper

import com.alnera.video.vibe.R

object ColorSchemes {
    /**
     * Static local; the default factory throws, so a read with no provider fails at runtime.
     */
    val LocalColorScheme = staticCompositionLocalOf<ColorScheme> {
        throw Exception(AppHelper.removeMarkers("Pro(vid)e c*olo+r s,che-me."))
    }

    /**
     * Reads the array on every call with nothing remembered, so each recomposition allocates a new
     * list.
     */
    @Composable
    fun loadColorScheme(): ArrayList<ColorValue> {
        val backgroundTypedArray: TypedArray = LocalContext.current.resources.obtainTypedArray(R.array.kg)
        val length = backgroundTypedArray.length()
        val colors = ArrayList<ColorValue>(length)
        for (i in 0 until length) {
            // An entry that is not a color yields 0, which becomes fully transparent black.
            colors.add(colorOf(backgroundTypedArray.getColor(i, 0)))
        }
        // Recycled after the loop, once every entry has been copied into the list.
        backgroundTypedArray.recycle()
        return colors
    }
}
