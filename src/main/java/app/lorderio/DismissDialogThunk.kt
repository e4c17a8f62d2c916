/*
 * No-argument callback that dismisses the dialog it was constructed with.
 */
package app.lorderio

import app.ui6.LtrDialog as AppDialog
import kotlin.jvm.internal.Lambda

internal class DismissDialogThunk(private val dialog: AppDialog) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
