/*
 * Pops the holder's topmost dialog and dismisses it; an empty stack is left untouched.
 */
package app.liveroom.ui

class DismissTopDialogAction(private val holder: GameGiftShareHolder) :
    Function0<Unit> {
    override fun invoke() {
        if (!holder.dialogStack.empty()) {
            val dialog = holder.dialogStack.pop()
            dialog.dismiss()
        }
    }
}
