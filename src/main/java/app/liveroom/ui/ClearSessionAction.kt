/*
 * Clears the owner's dialog reference whenever this action is invoked.
 */
package app.liveroom.ui

class ClearSessionAction(private val owner: BackgroundDialogController) : () -> Unit {
    public override fun invoke() {
        owner.dialogRef = null
    }
}
