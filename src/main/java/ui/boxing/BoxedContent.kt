/*
 * Shows content inside a Compose Dialog as a full-width, content-height column pinned to the
 * bottom center of a full-screen box. Taps that land on the box outside the column call
 * onDismissRequest only when dismissOnClickOutside is set. The column's own no-op clickable
 * absorbs taps inside it, so they never reach the box.
 */
package ui.boxing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight

@Composable
fun ContentBox(
    onDismissRequest: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true,
    contentInsets: @Composable () -> WindowInsets = WindowInsetsFactory,
    content: @Composable ColumnScope.() -> Unit
) {
    // The positional order matches DialogProperties, with back press first and outside click
    // second; swapping the arguments would swap which gesture dismisses.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside)
    ) {
        // Tapping the area around the content dismisses when dismissOnClickOutside is set
        Box(Modifier.fillMaxSize().clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { if (dismissOnClickOutside) onDismissRequest() })) {
            // The insets padding sits inside the bottom-aligned column, so by default the content
            // clears the vertical system bars.
            Column(
                Modifier.fillMaxWidth().wrapContentHeight()
                    .windowInsetsPadding(contentInsets())
                    .align(Alignment.Companion.BottomCenter)
                    // Swallows taps so they don't reach the dismissing area
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = EmptyAction)
            ) {
                content()
            }
        }
    }
}
