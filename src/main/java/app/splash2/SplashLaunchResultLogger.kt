/*
 * Receives the result of an asynchronous splash init. It always writes an info log with fromAction
 * and the success flag. On failure it also dispatches an analytics event that carries fromAction
 * and a fixed result value.
 */
package app.splash2

import app.analytics2.EventRecord
import app.audio2.Logger
import app.format.LogFormatter
import app.log3.FlagDefaults
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class SplashLaunchResultLogger(val fromAction: String) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        Logger.ErrorLogger.info(AppHelper.decode("Spl(ash)Act*ivi+ty"), (AppHelper.decode("spl(ash) rt*cIn+itA,syn-c f.rom/=") + fromAction + AppHelper.decode(",su(cce)ss=") + success))
        if (!success) {
            // The event is built with its parameter and then dispatched through FlagDefaults, only
            // for failures.
            EventRecord(AppHelper.decode("spl(ash)_in*it_+ago,ra")).apply {
                putParam(LogFormatter.format("fro(m", this, fromAction, "res(ult"), AppHelper.decode("tim(eou)t_o*r_f+ail,ed"))
            }.let { FlagDefaults.dispatchWithDefaults(it) }
        }
    }
}
