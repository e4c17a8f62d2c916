/*
 * Draws the MicGiftDialogFragment content as a composable that passes the fragment's title,
 * content and a dismiss action to GiftDialog. The dismiss action is remembered in the composition
 * and is rebuilt only when the fragment instance changes.
 */
package app.obvoro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.text.removeMarkers

class ComposeContentLambda(
    private val fragment: MicGiftDialogFragment
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // When the low two bits of flags equal 2 and the composer is skipping, no input changed
        // and the whole group is skipped.
        if ((flags and 0x3) != 2 || !composer.skipping) {
            composer.startReplaceableGroup(1997137124)
            val changed = composer.changedInstance(this.fragment)
            var dismissAction = composer.rememberedValue()
            if (changed || dismissAction == Composer.Empty) {
                dismissAction = DismissFragmentAction(this.fragment)
                composer.updateRememberedValue(dismissAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = dismissAction as () -> Unit
            composer.endReplaceableGroup()
            val title = this.fragment.title ?: "".removeMarkers()
            val content = this.fragment.content ?: "".removeMarkers()
            // Drawn through a composable lambda invoked with this composer.
            val card: @Composable () -> Unit = { GiftDialog(onDismiss, title, content) }
            (card as (Composer, Int) -> Unit).invoke(composer, 0)
            return
        }

        composer.skipToGroupEnd()
    }
}
