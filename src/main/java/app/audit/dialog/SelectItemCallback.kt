/*
 * Sends a SelectItemAction for a child row. It flips the child's selected flag and sets isSubItem
 * to true.
 */
package app.audit.dialog

class SelectItemCallback(val onAction: (DialogAction) -> Unit, val item: AuditReviewState, val subItem: AuditReviewState) :
  () -> Unit {
  override fun invoke() {
    onAction
      .invoke(
        DialogAction
          .SelectItemAction(item, subItem, subItem.selected xor true, true)
      )
  }
}
