/*
 * A no-argument callback: it first connects the owner's video, then emits one event whose flag is
 * true.
 */
package app.call.ui

import app.text.AppHelper

/**
 * 连接视频并派发事件。
 */
internal class ConnectVideoAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        owner.connectVideo()
        owner.emitEvent(AppHelper.decode("anc(hor)_us*er"), AppHelper.decode("fir(stV)ide*oFr+ame,Dec-ode.d"), true)
    }
}
