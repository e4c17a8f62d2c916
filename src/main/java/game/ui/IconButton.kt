package game.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A round image button of the game panel's bottom row (beauty, call ability, announcement, mic
 * way): draws [iconRes] at the size [modifier] gives and runs [onClick] on each tap. A dimmed
 * modifier (alpha) still takes taps.
 */
@Composable
fun IconButton(@DrawableRes iconRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier.clickable(onClick = onClick)
    )
}
