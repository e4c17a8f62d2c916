/*
 * Sends a SelectItemAction for a top-level item with no child, flipping its selected flag.
 */
package app.audit.dialog

class ToggleItemCallback(val item: AuditReviewState, val onAction: (DialogAction) -> Unit) : () -> Unit {
  override fun invoke() {
    onAction.invoke(DialogAction.SelectItemAction(item, null, item.selected xor true, false))
  }
}
