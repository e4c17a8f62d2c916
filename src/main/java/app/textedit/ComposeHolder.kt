/*
 * Holds ready-made composable lambdas in a companion object. One draws a title text; the others
 * draw SelectionScreen.StateContent in one fixed PickerState each: empty, loading, or loaded with
 * three sample ShortcutItem entries. Each lambda takes a Composer and a changed mask and runs its
 * body unless the composer may skip, in which case it jumps to the end of its group. The picker
 * lambdas pass no-op callbacks, so they show a state without reacting to input.
 */
package app.textedit

import android.content.ComponentName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.log.ComposeUtils
import app.selection.ui.SelectionScreen
import app.text.AppHelper
import com.alnera.video.vibe.R
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance
import theme.fontSize

class ComposeHolder {
    companion object {
        /**
         * Built with composableLambdaInstance under a fixed key and with tracking off. The block
         * draws one Text from R.string.iy_ at font size 16 and line height 19, using the fontSize
         * extension.
         */
        val data = composableLambdaInstance(
            -18474966,
            false,
            { content: Composer, changed: Int ->
                if ((changed and 3) != 2 || !content.skipping) {
                    // Called with this composer through a composable lambda.
                    val title: @Composable () -> Unit = {
                        Text(ComposeUtils.getStringRes(
                                R.string.iy_,
                                currentComposer
                            ), fontSize = 16.dp.fontSize, lineHeight = 19.dp.fontSize)
                    }
                    (title as (Composer, Int) -> Unit).invoke(content, 0)
                } else {
                    // With changed equal to 2, the low two bits read 2, so a skipping composer
                    // draws nothing here. With changed equal to 0, the first branch always runs.
                    content.skipToGroupEnd()
                }
            }
        )

        private val filter: (Composer, Int) -> Unit = { content, changed ->
            if ((changed and 3) != 2 || !content.skipping) {
                // Empty state, with no selected item and three empty callbacks.
                SelectionScreen.StateContent(
                    PickerState.EmptyState,
                    null,
                    {},
                    {},
                    {},
                    content,
                    28086
                )
            } else {
                content.skipToGroupEnd()
            }
        }

        private val initialState: (Composer, Int) -> Unit = { content, changed ->
            if ((changed and 3) != 2 || !content.skipping) {
                // Same call as the empty variant, differing only in passing LoadingState.
                SelectionScreen.StateContent(
                    PickerState.LoadingState,
                    null,
                    {},
                    {},
                    {},
                    content,
                    28086
                )
            } else {
                content.skipToGroupEnd()
            }
        }

        private val cachedComposable: (Composer, Int) -> Unit = { content, changed ->
            if ((changed and 3) != 2 || !content.skipping) {
                // Only the first item is enabled. Only its label is read from a string resource
                // through the composer; the other two labels pass through AppHelper.removeMarkers.
                val itemList = listOf(
                    ShortcutItem(
                        ComponentName(
                            AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers("")
                        ),
                        ComposeUtils.getStringRes(
                            R.string.ie6,
                            content
                        ),
                        R.mipmap.sq1,
                        true
                    ),
                    ShortcutItem(
                        ComponentName(
                            AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers("")
                        ),
                        AppHelper.removeMarkers("Cam(era"),
                        R.mipmap.sqc,
                        false
                    ),
                    ShortcutItem(
                        ComponentName(
                            AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers("")
                        ),
                        AppHelper.removeMarkers("Wea(the)r"),
                        R.mipmap.sqs,
                        false
                    )
                )
                // The first item is both the state's selected entry and the selection passed
                // alongside it, so the two agree.
                val loadedState = PickerState.LoadedState(
                    itemList.get(0),
                    itemList
                )
                SelectionScreen.StateContent(
                    loadedState,
                    itemList.get(0),
                    {},
                    {},
                    {},
                    content,
                    28032
                )
            } else {
                content.skipToGroupEnd()
            }
        }
    }
}
