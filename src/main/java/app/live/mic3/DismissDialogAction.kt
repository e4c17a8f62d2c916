/*
 * Dismisses the owner's melraRaDialog when invoked with a Throwable; the throwable is not read,
 * and a null dialog is skipped.
 */
package app.live.mic3

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class DismissDialogAction(val owner: MelraRaPartyController) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val dialog = owner.melraRaDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
