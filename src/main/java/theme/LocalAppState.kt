package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The app's typography ([appTypography]) read with the composer a compiled composable body is
 * handed (TitleLambdas, ButtonLambdas and DialogLambdas draw their texts with these styles).
 */
fun currentLocalAppState(composer: Composer): AppTypography {
    val read: @Composable () -> AppTypography = { appTypography() }
    return (read as (Composer, Int) -> AppTypography).invoke(composer, 0)
}

/**
 * [size] dp as a text size ([fontSize]: sp that keep that dp size whatever the font scale), read
 * with the given composer; the dialog lambdas size their titles and labels with it.
 */
fun dpToPxComposable(size: Int, composer: Composer): TextUnit {
    val read: @Composable () -> TextUnit = { size.dp.fontSize }
    return (read as (Composer, Int) -> TextUnit).invoke(composer, 0)
}

/** [dpToPxComposable] for a size given as a Float (DialogComposables' 15f title size). */
fun dpToPxComposable(size: Float, composer: Composer): TextUnit {
    val read: @Composable () -> TextUnit = { size.dp.fontSize }
    return (read as (Composer, Int) -> TextUnit).invoke(composer, 0)
}
