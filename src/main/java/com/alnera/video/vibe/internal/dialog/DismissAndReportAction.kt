/*
 * Click handler that closes its dialog and, when showReport is true, opens a second confirmation
 * dialog with the R.string.fdc text. This class does nothing with its report texts, scope or time
 * bounds except forward them.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.dialog5.MessageDialogs
import app.ui6.LtrDialog
import com.alnera.video.vibe.R

class DismissAndReportAction(
    private val dialog: LtrDialog,
    private val showReport: Boolean,
    private val context: Context,
    private val reportText: String,
    private val reportFooter: String,
    private val reportTitle: String,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val startDateTime: Long?,
    private val endDateTime: Long?
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Dismissal comes before the showReport check, so the first dialog closes even when no
        // report is offered.
        dialog.dismiss()
        if (!showReport) return
        // Only the positive button runs MemberActionReporter, which gets the report texts and the
        // possibly null time bounds.
        MessageDialogs.showMessageDialog(
            context,
            context.getString(R.string.fdc),
            null,
            MemberActionReporter(
                reportText,
                reportFooter,
                reportTitle,
                lifecycleScope,
                startDateTime,
                endDateTime
            )
        )
    }
}
