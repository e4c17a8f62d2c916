/*
 * Sends DialogAction.SubmitAction through onAction each time it is invoked.
 */
package app.audit.dialog

class SubmitCallback(val onAction: (DialogAction) -> Unit) : Function0<Unit> {

  public override fun invoke() {
    onAction.invoke(DialogAction.SubmitAction)
  }
}
