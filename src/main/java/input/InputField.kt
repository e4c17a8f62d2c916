package input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import com.alnera.video.vibe.internal.dialog.InputStyles

/**
 * The app's text input (DialogComposables' StyledTextField draws it inside its bordered box): a
 * BasicTextField in [textStyle] with [fontSize] and [color], its keyboard set by [inputStyle], its
 * text cut to [maxLength] characters, and an optional hint drawn while the text is empty.
 */
object InputField {
    /**
     * Draws the field with the [composer] a compiled composable body is handed. As in a compiled
     * call, bit n of [defaults] set means parameter n was not supplied: its default is used and the
     * placeholder the caller passed there (0, false or null) is not read. The changed flags
     * ([changed], [changed1], [changed2]) only let a caller skip work; the field is drawn through a
     * composable lambda that compares its own inputs, so they are not needed here.
     *
     * @param modifier the field's modifier; default [Modifier]
     * @param maxLength the longest text [onValueChange] is handed; longer input is cut to it
     * @param hint the text drawn while [value] is empty; default none
     * @param hintColor the hint's colour; default [color]
     * @param maxLines the most lines the field grows to; 0 means no limit (default 0)
     * @param minLines the fewest lines the field shows; default 1
     */
    fun render(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier?,
        inputStyle: InputStyles,
        minLines: Int,
        fontSize: TextUnit,
        color: Color,
        maxLength: Int,
        hint: String?,
        hintColor: Color?,
        leadingIcon: (@Composable () -> Unit)?,
        trailingIcon: (@Composable () -> Unit)?,
        maxLines: Int,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: TextStyle,
        keyboardActions: KeyboardActions?,
        visualTransformation: VisualTransformation?,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        interactionSource: MutableInteractionSource?,
        cursorBrush: Brush?,
        decorationBox: (@Composable (innerTextField: @Composable () -> Unit) -> Unit)?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        changed2: Int,
        defaults: Int,
    ) {
        fun isDefault(index: Int) = defaults and (1 shl index) != 0
        val fieldModifier = if (isDefault(2) || modifier == null) Modifier else modifier
        val fieldMinLines = if (isDefault(4)) 1 else minLines
        val fieldHint = if (isDefault(8)) null else hint
        val fieldHintColor = if (isDefault(9) || hintColor == null) color else hintColor
        val leading = if (isDefault(10)) null else leadingIcon
        val trailing = if (isDefault(11)) null else trailingIcon
        val fieldMaxLines = if (isDefault(12) || maxLines <= 0) Int.MAX_VALUE else maxLines
        val fieldEnabled = if (isDefault(13)) true else enabled
        val fieldReadOnly = if (isDefault(14)) false else readOnly
        val actions = if (isDefault(16) || keyboardActions == null) KeyboardActions.Default else keyboardActions
        val transformation =
            if (isDefault(17) || visualTransformation == null) VisualTransformation.None else visualTransformation
        val layoutCallback = if (isDefault(18)) null else onTextLayout
        val source = if (isDefault(19)) null else interactionSource
        val brush = if (isDefault(20) || cursorBrush == null) SolidColor(color) else cursorBrush
        val decoration = if (isDefault(21)) null else decorationBox
        val field: @Composable () -> Unit = {
            BasicTextField(
                value = value,
                onValueChange = { text -> onValueChange(if (text.length > maxLength) text.take(maxLength) else text) },
                modifier = fieldModifier,
                enabled = fieldEnabled,
                readOnly = fieldReadOnly,
                textStyle = textStyle.merge(TextStyle(color = color, fontSize = fontSize)),
                keyboardOptions = KeyboardOptions(keyboardType = inputStyle.keyboardType),
                keyboardActions = actions,
                singleLine = fieldMaxLines == 1,
                maxLines = fieldMaxLines,
                minLines = fieldMinLines,
                visualTransformation = transformation,
                onTextLayout = layoutCallback ?: {},
                interactionSource = source ?: remember { MutableInteractionSource() },
                cursorBrush = brush,
                decorationBox = decoration ?: { innerTextField ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        leading?.invoke()
                        Box(Modifier.weight(1f)) {
                            if (value.isEmpty() && fieldHint != null) {
                                Text(fieldHint, style = textStyle, color = fieldHintColor, fontSize = fontSize)
                            }
                            innerTextField()
                        }
                        trailing?.invoke()
                    }
                },
            )
        }
        (field as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
