/*
 * Calls onNoneSelected only when the slot equals MediaSelectionState.NotSelected.
 */
package app.audit.dialog

class SelectionCheckAction(val slot: MediaSelectionState, val onNoneSelected: Function0<Unit>) :
  Function0<Unit> {
  public override fun invoke() {
    if (slot == MediaSelectionState.NotSelected) {
      onNoneSelected.invoke()
      return
    }
    val isSelectedMedia =
      slot is MediaSelectionState.SelectedMedia
  }
}
