package game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A tappable pill row of the game list; the highlighted one (the selected game) is outlined and
 * tinted. [content] hands back the row's content, as GameInfoRow does.
 */
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isHighlighted: Boolean = false,
    content: () -> @Composable RowScope.() -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    val accent = MaterialTheme.colorScheme.primary
    Row(
        modifier = modifier
            .background(if (isHighlighted) accent.copy(alpha = 0.2f) else Color.Transparent, shape)
            .border(1.dp, if (isHighlighted) accent else Color.Transparent, shape)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()()
    }
}
