/*
 * Shows a short toast ending with the error's code when an add request fails.
 */
package app.chat6

import app.audio2.ToastUtils
import app.result2.ErrorInfo
import app.text.AppHelper

object AddFailureLogger : (ErrorInfo) -> Unit {
    override fun invoke(cause: ErrorInfo) {
        ToastUtils.showShortToast(AppHelper.decode("add( di)d f*ail+ed ") + cause.code)
    }
}
