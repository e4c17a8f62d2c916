/*
 * A callback that shares lastEventTime with the owner, so the events it emits are spaced at least
 * 2000 ms apart.
 */
package app.call.ui

import app.text.AppHelper

/**
 * 按 2 秒节流派发事件，携带 code 是否大于 0。
 */
internal class ThrottledResultAction(
    private val owner: CallVideoFragment,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        val now = System.currentTimeMillis()
        // Suppose lastEventTime is 1000. A call at 2500 is dropped, and a call at 3000 emits
        // because the check is >=.
        if (now - owner.lastEventTime >= 2_000) {
            owner.lastEventTime = now
            val showBorder = code > 0
            owner.emitEvent(
                AppHelper.decode("all"),
                AppHelper.decode("han(dle)Fac*eDe+tec,tio-nRe.sul/t"),
                showBorder
            )
        }
    }
}
