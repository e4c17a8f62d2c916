/*
 * Callback that ignores its ErrorInfo and dismisses the fragment's contentDialog, if one is set.
 */
package app.lorderio

import app.result2.ErrorInfo
import kotlin.jvm.internal.Lambda

internal class DismissDialogOnEvent(
    private val fragment: RoomProfileDialog
) : Lambda<Unit>(1), Function1<ErrorInfo, Unit> {
    override fun invoke(it: ErrorInfo) {
        fragment.contentDialog?.dismiss()
    }
}
