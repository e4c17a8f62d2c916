/*
 * Fills a dialog description with a title, a message that embeds the count as text, and one button
 * that dismisses the dialog held in the shared reference.
 */
package ttl

import android.app.Dialog
import android.content.Context
import app.ui.dialog.CommonDialogData
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref

class CountDialogSetup(
    private val context: Context,
    private val count: Int,
    private val dialogRef: Ref.ObjectRef<Dialog>
) : Function1<CommonDialogData, Unit> {
    override fun invoke(data: CommonDialogData) {
        data.title = context.getString(R.string.it8)
        data.content = context.getString(R.string.ith, count.toString())
        data.primaryButtonText = context.getString(R.string.itg)
        // The reference is read only when the button is tapped, so it can be filled after this
        // setup runs; if it is still empty, the tap does nothing.
        data.primaryAction = {
            dialogRef.element?.dismiss()
        }
    }
}
