/*
 * A callback that ignores its integer argument. It stamps resumedAt, which OpponentVideoAction
 * later subtracts from the current time, and reports with flag false before it emits its event.
 */
package app.call.ui

import app.audio2.ViewTypeChecker
import app.text.AppHelper

/**
 * 记录 resumedAt、上报对端进入，并派发事件。
 */
internal class OpponentEnterAction(
    private val owner: CallVideoFragment,
) : (Int) -> Unit {
    override fun invoke(op: Int) {
        owner.resumedAt = System.currentTimeMillis()
        CallVideoFragment.reportCallEvent(owner, false)
        // Video connects here only when ViewTypeChecker.isEnabled() is true.
        if (ViewTypeChecker.isEnabled()) {
            owner.connectVideo()
        }
        owner.emitEvent(AppHelper.decode("anc(hor)_us*er"), AppHelper.decode("use(rVi)deo*Joi+ned"), true)
    }
}
