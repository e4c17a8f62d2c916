/*
 * Holds one composable lambda, built once when the object initialises, that draws the editor's
 * title: the editor_title string in the editor_title_text colour, padded 15dp above and below.
 */
package app.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.compose4.ComposeHelpers
import app.theme.AppTheme
import com.alnera.video.vibe.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

object EditorComposables {
    val contentLambda: ComposableLambda

    init {
        val content: (Composer, Int) -> Unit = { composer, changed ->
            if ((changed and 3) == 2 && composer.skipping) {
                // Reached only when bit 1 of changed is set and bit 0 is clear, e.g. changed = 2,
                // and the composer allows skipping; changed = 3 or 0 draws the title.
                composer.skipToGroupEnd()
            } else {
                val stringContent: @Composable () -> String = { stringResource(R.string.editor_title) }
                // The resource reads go through the same composer so they join this group; the
                // string and colour are resolved again on every pass that is not skipped.
                val textValue = (stringContent as (Composer, Int) -> String).invoke(composer, 0)
                val colorContent: @Composable () -> Color = { colorResource(R.color.editor_title_text) }
                val textColor = (colorContent as (Composer, Int) -> Color).invoke(composer, 0)
                val textModifier = Modifier.padding(vertical = 15.dp)
                // Title in the editor_title_text colour at 16sp, on the app theme's body style (the
                // style the app's other 16sp labels, ComposableSlots and SelectableLabelItem, take).
                val text: @Composable () -> Unit = {
                    Text(
                        textValue,
                        textModifier,
                        textColor,
                        16.sp,
                        style = AppTheme.typography.body
                    )
                }
                (text as (Composer, Int) -> Unit).invoke(composer, 3120)
            }
        }
        ComposeHelpers.sentinel
        // The fixed key and the single assignment in init mean every reader of contentLambda gets
        // the same instance.
        contentLambda = composableLambdaInstance(
            key = -1510080515,
            block = content,
            tracked = false
        )
    }
}
