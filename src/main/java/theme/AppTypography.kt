package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's text styles that composables pass as `style`: only the weight is set, so the
 * caller's own fontSize and color apply.
 */
@Immutable
class AppTypography(
    val title: TextStyle = TextStyle(fontWeight = FontWeight.Bold),
    val titleStyle: TextStyle = title,
    val bodyStyle: TextStyle = TextStyle(fontWeight = FontWeight.Normal),
    val semiBold: TextStyle = TextStyle(fontWeight = FontWeight.SemiBold),
    val medium: TextStyle = TextStyle(fontWeight = FontWeight.Medium),
    /** Button labels (ButtonLambdas); nothing fixes their weight, so they take [medium]. */
    val labelStyle: TextStyle = medium,
)

private val defaultTypography = AppTypography()

/** The app's typography for the current composition. */
@Composable
fun appTypography(): AppTypography = defaultTypography
