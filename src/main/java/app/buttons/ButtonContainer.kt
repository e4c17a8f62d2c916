/*
 * Sets up the button palette for a composable subtree. It reads three feature flags once, picks
 * one of the two ButtonStyles palettes from them, and provides the chosen holder through
 * ButtonStyles.stylesLazy inside ProvideTheme. Both values are remembered, so flag changes after
 * the first composition do not swap the palette.
 */
package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import org.koin.core.context.GlobalContext
import app.empty.ProvideTheme
import app.flags.FeatureFlags
import app.flags.NoOpFeatureFlags
import app.flags2.FlagBundle

object ButtonContainer {

    @Composable
    fun Button(content: @Composable () -> Unit) {
        // Flags come from the shared container when one is set up, otherwise from the defaults
        val flagBundle = remember {
            // A missing binding falls back to NoOpFeatureFlags.
            val flags = GlobalContext.getOrNull()?.getOrNull<FeatureFlags>() ?: NoOpFeatureFlags.INSTANCE
            FlagBundle(flags.isDebug(), flags.isEnabled(), flags.isCached())
        }

        // A set primary flag selects secondaryColors, and a clear one selects primaryColors, the
        // same palette the local uses when nothing provides it.
        val colorsHolder = remember {
            ButtonColorsHolder(
                if (flagBundle.primary) {
                    ButtonStyles.secondaryColors
                } else {
                    ButtonStyles.primaryColors
                }
            )
        }

        ProvideTheme {
            CompositionLocalProvider(ButtonStyles.stylesLazy provides colorsHolder) {
                content()
            }
        }
    }

}
