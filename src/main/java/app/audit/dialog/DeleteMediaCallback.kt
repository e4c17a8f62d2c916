/*
 * Sends a DeleteMediaAction that carries the slot's itemId.
 */
package app.audit.dialog

class DeleteMediaCallback(val onAction: (DialogAction) -> Unit, val slot: MediaSelectionState) :
  Function0<Unit> {
  public override fun invoke() {
    // The slot must be SelectedMedia here, because any other state makes the cast throw.
    onAction
      .invoke(DialogAction.DeleteMediaAction((slot as MediaSelectionState.SelectedMedia).itemId))
  }
}
