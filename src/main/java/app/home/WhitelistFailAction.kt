/*
 * Ignores the ErrorInfo's contents and shows one fixed text both as a short toast and as an
 * error-level log.
 */
package app.home

import app.audio2.Logger
import app.audio2.ToastUtils
import app.result2.ErrorInfo
import app.text.remover

object WhitelistFailAction : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val str = "add( to) wh*ite+ li,st,-fai.led".remover
        ToastUtils.showShortToast(str)
        Logger.e("dq-(Abo)utV*iew+Mod,el".remover, str)
    }
}
