package gesture

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click modifier that runs [onClick] at most once per [intervalMillis]: taps that follow an
 * accepted one sooner are dropped. No ripple, like the app's other click modifiers.
 */
fun Modifier.singleClickable(
    enabled: Boolean = true,
    intervalMillis: Long = 800L,
    onClick: () -> Unit,
): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = {
            val now = System.currentTimeMillis()
            if (now - lastClick[0] !in 0..intervalMillis) {
                lastClick[0] = now
                onClick()
            }
        }
    )
}
