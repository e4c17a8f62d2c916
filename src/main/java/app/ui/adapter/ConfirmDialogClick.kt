/*
 * Click handler that dismisses the dialog first, then asks the trader list adapter to contact the
 * trader, passing autoConfirm through unchanged.
 */
package app.ui.adapter

import android.view.View
import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.TraderInfo

class ConfirmDialogClick(
    private val dialog: LtrDialog,
    private val handler: TraderListAdapter,
    private val info: TraderInfo,
    private val autoConfirm: Boolean,
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        handler.contactTrader(info, autoConfirm)
    }
}
