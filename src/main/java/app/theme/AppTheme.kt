package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.cache3.TextStyleDefaults
import app.cache3.TextStyleSet
import theme.dpToPxComposable
import theme.fontSize

/**
 * The app theme's values as composables read them inside ProvideTheme: its text styles and its
 * text sizes.
 */
object AppTheme {
    /** The text style set ProvideTheme provides (the asset fonts); TextStyleDefaults' set outside it. */
    val typography: TextStyleSet
        @Composable
        @ReadOnlyComposable
        get() = TextStyleDefaults.localTextStyleDefaults.current

    /** A text size given in dp, as sp that keep that size whatever the font scale (14 stays 14 dp). */
    @Composable
    fun textSize(size: Int): TextUnit = size.dp.fontSize

    /** [textSize] for a size given as a Float, read with the composer a compiled body is handed. */
    fun textSize(size: Float, composer: Composer): TextUnit = dpToPxComposable(size, composer)

    /** [typography] read with the composer a compiled composable body is handed. */
    fun typography(composer: Composer): TextStyleSet {
        val read: @Composable () -> TextStyleSet = { typography }
        return (read as (Composer, Int) -> TextStyleSet).invoke(composer, 0)
    }
}
