package app.input

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.colors.ColorResources
import app.compose4.ComposableLambda
import app.compose4.ComposeHelpers
import app.strings.StringResources
import app.text.TextComponents
import app.theme.ThemeUtils
import app.units.TextUnits
import com.alnera.video.vibe.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Holds the editor title content, built once and shared.
 */
object EditorComposables {
    val contentLambda: ComposableLambda

    /**
     * Runs on first access to the object, so every caller gets the same ComposableLambda.
     */
    init {
        val content: (Composer, Int) -> Unit = { composer, changed ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val textValue = StringResources.stringResource(R.string.editor_title, composer)
                val textColor = ColorResources.colorResource(R.color.editor_title_text, composer)
                val textModifier = Modifier.padding(vertical = 15.dp)
                // Title in the editor_title_text colour at 16sp, on the current app text style.
                TextComponents.text(
                    textValue,
                    textModifier,
                    textColor,
                    TextUnits.sp(16),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    ThemeUtils.currentLocalAppState(composer).textStyle,
                    composer,
                    3120,
                    0,
                    65520
                )
            }
        }
        ComposeHelpers.sentinel
        // The fixed key identifies this group across recompositions. The lambda is built with
        // tracked set to false.
        contentLambda = ComposableLambda(
            key = -1510080515,
            block = content,
            tracked = false
        )
    }
}
