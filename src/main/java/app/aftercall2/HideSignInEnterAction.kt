/*
 * Hides the holder's floating sign-in entry when it is showing and logs the hide. When the entry
 * is already hidden, invoking does nothing and logs nothing.
 */
package app.aftercall2

import app.audio2.Logger
import app.text.StringDecoder

internal class HideSignInEnterAction(
    private val holder: SignInEnterHolder
) : () -> Unit {
    override fun invoke() {
        if (holder.enterPresenter3.isShowing()) {
            holder.enterPresenter3.hide()

            Logger.d(
                StringDecoder.decode("IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er"),
                StringDecoder.decode("hid(e f)loa*t v+iew")
            )
        }
    }
}
