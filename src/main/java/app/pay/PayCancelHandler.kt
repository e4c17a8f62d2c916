package app.pay

import app.audio2.Logger
import app.analytics2.EventRecord
import app.log3.FlagDefaults
import app.text.AppHelper

object PayCancelHandler : (Void?) -> Unit {
    override fun invoke(p: Void?) {
        // The request's Void result is always null, so every call logs and sends the event.
        Logger.info(AppHelper.removeMarkers("Pay(Res)ult*Con+tro,lle-r"), AppHelper.removeMarkers("pay( ca)nce*l c+all"))
        FlagDefaults.instance.dispatchWithDefaults(
            EventRecord(AppHelper.removeMarkers("pay(_ca)nce*l_c+all")),
            false,
            3,
        )
    }
}
