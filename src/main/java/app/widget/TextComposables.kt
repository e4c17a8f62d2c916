package app.widget

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Material 3 [Text] drawn with the composer a compiled composable body is handed (ComposableSlots'
 * labels), its parameters in Text's order.
 */
object TextComposables {
    /**
     * Draws [Text] with these parameters. As in a compiled call, bit n of [defaults] set means
     * parameter n was not supplied, so Text's own default is used and the placeholder passed there
     * is not read. [letterSpacing] is a packed text unit (unit in the high 32 bits: 1 sp, 2 em;
     * value as float bits in the low 32) and [overflow] TextOverflow's number (1 clip, 2 ellipsis,
     * 3 visible), as a compiled caller passes them. The changed flags only let a caller skip work:
     * Text compares its own inputs, so they are not needed here.
     */
    fun text(
        text: String,
        modifier: Modifier?,
        color: Color,
        fontSize: TextUnit,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: TextUnit,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        fun isDefault(index: Int) = defaults and (1 shl index) != 0
        val textModifier = if (isDefault(1) || modifier == null) Modifier else modifier
        val textColor = if (isDefault(2)) Color.Unspecified else color
        val textSize = if (isDefault(3)) TextUnit.Unspecified else fontSize
        val spacing = if (isDefault(7)) TextUnit.Unspecified else unpack(letterSpacing)
        val height = if (isDefault(10)) TextUnit.Unspecified else lineHeight
        val textOverflow = when {
            isDefault(11) -> TextOverflow.Clip
            overflow == 2 -> TextOverflow.Ellipsis
            overflow == 3 -> TextOverflow.Visible
            else -> TextOverflow.Clip
        }
        val wrap = if (isDefault(12)) true else softWrap
        val lines = if (isDefault(13)) Int.MAX_VALUE else maxLines
        val fewestLines = if (isDefault(14)) 1 else minLines
        val label: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = textModifier,
                color = textColor,
                fontSize = textSize,
                fontStyle = if (isDefault(4)) null else fontStyle,
                fontWeight = if (isDefault(5)) null else fontWeight,
                fontFamily = if (isDefault(6)) null else fontFamily,
                letterSpacing = spacing,
                textDecoration = if (isDefault(8)) null else textDecoration,
                textAlign = if (isDefault(9)) null else textAlign,
                lineHeight = height,
                overflow = textOverflow,
                softWrap = wrap,
                maxLines = lines,
                minLines = fewestLines,
                onTextLayout = (if (isDefault(15)) null else onTextLayout) ?: {},
                style = if (isDefault(16)) LocalTextStyle.current else style,
            )
        }
        (label as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** A packed text unit as a [TextUnit]: unit 1 is sp, 2 is em, anything else unspecified. */
    private fun unpack(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed ushr 32) {
            1L -> value.sp
            2L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
