/*
 * Same behaviour as ViewClickHandler: any click reports the host payment dialog's result via
 * reportResult.
 */
package app.chat2

import android.view.View

class ViewClickListener(
    private val host: HalfPaymentDialogFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        HalfPaymentDialogFragment.reportResult(host)
    }
}
