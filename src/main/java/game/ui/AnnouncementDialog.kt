/*
 * Shows an icon button that opens an announcement input dialog seeded with the current text, and
 * passes the entered string to onResult. While the dialog is held in remembered state, each
 * composition compares the IME and navigation bar insets. The dialog is closed when the keyboard
 * goes from open to closed.
 */
package game.ui

import android.app.Dialog
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.holder.ValueHolder
import app.keyboard.KeyboardState
import app.live.dialog.InputDialogFactory
import app.live.dialog.InputRule as InputDialogType
import game.ui.IconButton as IconActionButton
import com.alnera.video.vibe.R

@Composable
fun showAnnouncementDialog(
    modifier: Modifier = Modifier,
    text: () -> String,
    onResult: (String) -> Unit,
) {
    val context = LocalContext.current
    // Holds the shown dialog; only a non-null value turns on the keyboard tracking below.
    val nullDialog = remember { mutableStateOf<Dialog?>(null) }

    // text() is read at click time, so the dialog starts with the latest announcement.
    val onClick = {
        nullDialog.value = InputDialogFactory.createInputDialog(
            context,
            InputDialogType.Announcement,
            text(),
            { _, s -> onResult(s as String) }
        ).apply {
            show()
        }
        Unit
    }
    IconActionButton(R.mipmap.syh, modifier, onClick)
    if (nullDialog.value != null) {
        // Keyboard visibility from the previous composition, updated after each one
        val previousKeyboardOpen = remember { ValueHolder<Boolean?>(0).apply { value = null } }
        val ime = WindowInsets.ime
        val navigationBars = WindowInsets.navigationBars
        val imeBottom = with(LocalDensity.current) { ime.getBottom(this).toDp() }
        // The keyboard counts as open only when the IME inset exceeds the navigation bar inset:
        // 300dp against 48dp is open, while 48dp against 48dp is closed.
        val isKeyboardOpen = imeBottom > with(LocalDensity.current) { navigationBars.getBottom(this).toDp() }
        val keyboardAsState = KeyboardState(previousKeyboardOpen.value, isKeyboardOpen)
        SideEffect { previousKeyboardOpen.value = isKeyboardOpen }
        // Dismiss the dialog once the keyboard closes after having been open
        LaunchedEffect(keyboardAsState) {
            if (keyboardAsState.previous == true && !keyboardAsState.current) {
                val value = nullDialog.value
                value?.dismiss()
                nullDialog.value = null
            }
        }
    }
}
