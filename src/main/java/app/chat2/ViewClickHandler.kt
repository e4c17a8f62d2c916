/*
 * A click callback that ignores the clicked view and reports the host dialog's result through
 * HalfPaymentDialogFragment.reportResult.
 */
package app.chat2

import android.view.View

class ViewClickHandler(
    private val host: HalfPaymentDialogFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        HalfPaymentDialogFragment.reportResult(host)
    }
}
