/*
 * Renders one SelectableRow per entry of state.items inside an ItemGroupScope. Each row fills the
 * group width, and tapping it toggles that entry through onAction.
 */
package app.audit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import layouts.ItemGroupScope

class AttachmentListContent(val state: DialogState, val onAction: (DialogAction) -> Unit) :
  @Composable (ItemGroupScope) -> Unit {
  @Composable
  override fun invoke(p1: ItemGroupScope) {
    val list = state.items
    for (item in list) {
      // The callback is keyed on onAction and item, so a row gets a new callback only when one of
      // them changes.
      val toggleItemCallback: () -> Unit = remember(onAction, item) { ToggleItemCallback(item, onAction) }
      SelectableRow(
        toggleItemCallback,
        with(p1) { Modifier.fillItem(true) },
        item
      )
    }
  }
}
