package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Outlined text: the text is drawn once with [stroke] in [strokeColor] ([strokeStyle]), then
 * filled on top with [color] ([style], which may carry its own brush).
 */
@Composable
fun StrokeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    strokeColor: Color,
    stroke: Stroke,
    style: TextStyle = TextStyle.Default,
    strokeStyle: TextStyle = style,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) {
    Box(modifier = modifier) {
        Text(
            text = text,
            color = strokeColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            style = strokeStyle.copy(drawStyle = stroke),
        )
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            style = style,
        )
    }
}
