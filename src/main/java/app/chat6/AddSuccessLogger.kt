/*
 * Shows a short toast with the received value appended, even when it is null.
 */
package app.chat6

import app.audio2.ToastUtils
import app.text.AppHelper

object AddSuccessLogger : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        ToastUtils.showShortToast(AppHelper.decode("add( di)d s*ucc+ess,,st-atu.s= ") + p1)
    }
}
