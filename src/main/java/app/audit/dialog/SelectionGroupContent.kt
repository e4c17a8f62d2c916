/*
 * Renders one SelectableRow for each child in item.items, each filling the group width. Tapping a
 * row sends a SelectItemAction for that child under its parent item.
 */
package app.audit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import layouts.ItemGroupScope

class SelectionGroupContent(val item: AuditReviewState, val onAction: (DialogAction) -> Unit) :
  @Composable (ItemGroupScope) -> Unit {
  @Composable
  override fun invoke(p1: ItemGroupScope) {
    val item = item
    val list = item.items
    for (subItem in list) {
      // The callback is keyed on all three values, so it is rebuilt when the parent, the child or
      // onAction changes.
      val selectItemCallback: () -> Unit =
        remember(onAction, item, subItem) { SelectItemCallback(onAction, item, subItem) }
      SelectableRow(
        selectItemCallback,
        with(p1) { Modifier.fillItem(true) },
        subItem
      )
    }
  }
}
