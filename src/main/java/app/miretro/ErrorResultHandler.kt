/*
 * Handles a failed result given as a code and message pair. It dismisses the loading dialog first,
 * then either shows the message as a toast or posts a Placeholder event and closes the activity.
 */
package app.miretro

import android.text.TextUtils
import app.audio2.ToastUtils
import app.eventbus.EventBus
import app.login2.PayPageActivity as CashierActivity
import app.pay3.Placeholder

class ErrorResultHandler(private val owner: CashierActivity) : (Pair<Int, String>) -> Unit {
    override fun invoke(response: Pair<Int, String>) {
        // Throws if loadingDialog is null.
        owner.loadingDialog!!.dismiss()
        // Only codes 4011 and 4012 close the activity; any other code can only toast.
        if (response.component1() != 4011 && response.component1() != 4012) {
            // A null or empty message shows no toast.
            if (TextUtils.isEmpty(response.component2() as CharSequence?).not()) {
                ToastUtils.showLongToast(response.component2() as String?)
            }
        } else {
            EventBus.post(Placeholder())
            owner.finish()
        }
    }
}
