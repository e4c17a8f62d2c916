package app.selection.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.textedit.PickerState
import app.textedit.ShortcutItem

/**
 * The launcher-icon picker screen: a back button, the list of launcher entries with the chosen one
 * marked, and a confirm button. The members taking a Composer are called with the caller's composer.
 */
object SelectionScreen {

    /** The whole screen on a plain background; the back and confirm clicks go to the caller. */
    @Composable
    fun withBackground(
        state: PickerState,
        current: ShortcutItem?,
        onSelect: (ShortcutItem) -> Unit,
        onConfirm: () -> Unit,
        onBack: () -> Unit
    ) {
        Box(Modifier.fillMaxSize().background(Color.White)) {
            StateContent(state, current, onSelect, onConfirm, onBack, currentComposer, 0)
        }
    }

    /**
     * Draws one picker state: a progress indicator while loading, the empty state when nothing was
     * found, else the entries with [selected] marked (compared by label) and the confirm button.
     */
    fun StateContent(
        state: PickerState,
        selected: ShortcutItem?,
        onItemClick: (ShortcutItem) -> Unit,
        onConfirm: () -> Unit,
        onBack: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val content: @Composable () -> Unit = {
            Column(Modifier.fillMaxSize()) {
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                when (state) {
                    is PickerState.LoadedState -> {
                        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                            items(state.items) { item ->
                                ItemEntry(item, selected?.label == item.label, onItemClick, currentComposer, 0)
                            }
                        }
                        // Confirming needs a chosen entry.
                        Button(
                            onClick = onConfirm,
                            enabled = selected != null,
                            modifier = Modifier.fillMaxWidth().padding(16.dp)
                        ) {
                            Icon(Icons.Filled.Check, contentDescription = null)
                        }
                    }
                    PickerState.LoadingState -> Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    else -> EmptyState(0, 0, currentComposer, Modifier.fillMaxWidth().weight(1f))
                }
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** One launcher entry: its icon, its label and a radio mark; a tap hands the entry to [onItemClick]. */
    fun ItemEntry(
        item: ShortcutItem,
        isSelected: Boolean,
        onItemClick: (ShortcutItem) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val row: @Composable () -> Unit = {
            Row(
                Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(48.dp))
                Spacer(Modifier.width(12.dp))
                Text(item.label, modifier = Modifier.weight(1f))
                RadioButton(selected = isSelected, onClick = { onItemClick(item) })
            }
        }
        (row as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The state shown when no launcher entry was found: the area [modifier] gives, left blank. */
    fun EmptyState(changedFlags: Int, defaultFlags: Int, composer: Composer, modifier: Modifier) {
        val empty: @Composable () -> Unit = { Box(modifier) }
        (empty as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
