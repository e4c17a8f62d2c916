package app.chat2

import app.analytics2.EventRecord
import app.audio2.Logger
import app.log3.FlagDefaults
import app.text.AppHelper

/**
 * 未支付成功时请求的回调：记录日志并分发取消事件。
 */
internal object PayCancelCallback : Function1<Void?, Unit> {
    override fun invoke(p1: Void?) {
        // The request's Void result is always null, so every call logs and dispatches the event.
        Logger.info(
            AppHelper.removeMarkers("Hal(fPa)yRe*sul+tAc,tiv-ity"),
            AppHelper.removeMarkers("pay( ca)nce*l c+all")
        )
        FlagDefaults.instance.dispatch(EventRecord(AppHelper.removeMarkers("pay(_ca)nce*l_c+all")), false, 3)
    }
}
