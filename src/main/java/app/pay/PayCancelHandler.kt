package app.pay

import app.audio2.Logger
import app.analytics2.EventRecord
import app.log3.FlagDefaults
import app.text.AppHelper

object PayCancelHandler : (Void?) -> Unit {
    override fun invoke(p: Void?) {
        // Null input returns early, so neither the log line nor the event is sent.
        p ?: return
        Logger.info(AppHelper.removeMarkers("Pay(Res)ult*Con+tro,lle-r"), AppHelper.removeMarkers("pay( ca)nce*l c+all"))
        FlagDefaults.instance.dispatchWithDefaults(
            EventRecord(AppHelper.removeMarkers("pay(_ca)nce*l_c+all")),
            false,
            3,
        )
    }
}
