/*
 * Draws a rounded, throttled-clickable box filled with a brush, faded when disabled, that gives
 * its content a white default color.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui4.AnchorConfigHelper.throttledClickable

@Composable
fun BadgeBox(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Brush = Brush.horizontalGradient(
        listOf(Color(0xFFEF336A), Color(0xFFFE7550))
    ),
    content: @Composable () -> Unit
) {
    // Clip comes before background, so the brush fills only the rounded shape, with corners at 26
    // percent of the shorter side; alpha also comes first, so a disabled box draws both brush and
    // content at 0.4.
    Box(
        modifier = modifier.throttledClickable(enabled = enabled, onClick = onClick)
            .clip(RoundedCornerShape(26))
            .alpha(if (enabled) 1.0f else 0.4f)
            .background(brush = color),
        contentAlignment = Alignment.Center
    ) {
        // Content that reads LocalContentColor gets white unless it sets its own color.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            content()
        }
    }
}
