/*
 * Ignores its argument and reports the same fixed text twice: as a debug log and as a short toast.
 */
package app.home

import app.audio2.Logger
import app.audio2.ToastUtils
import app.text.remover

object WhitelistAddAction : Function1<Any?, Unit> {
    override fun invoke( obj: Any?) {
        val str = "add(ed )to *whi+te ,lis-t".remover
        Logger.d("dq-(Abo)utV*iew+Mod,el".remover, str)
        ToastUtils.showShortToast(str)
    }
}
