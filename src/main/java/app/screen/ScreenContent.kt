package app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.audience.ScreenContentLayout

/**
 * The rules screen body: runs ScreenContentLayout, whose action closes the screen, in the
 * current composition.
 */
@Composable
fun ScreenContent(onClose: () -> Unit) {
    ScreenContentLayout(onClose).invoke(currentComposer, 0)
}
