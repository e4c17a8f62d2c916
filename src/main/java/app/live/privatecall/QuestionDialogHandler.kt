/*
 * Called with a close flag and a set of already used ids. It logs both and, only when isClose is
 * false, launches a GuessRequestJob with the presenter and that set.
 */
package app.live.privatecall

import androidx.lifecycle.lifecycleScope
import app.live.privatecall.GuessRequestJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.text.AppHelper
import util.AppLoggerBase as AppLogger

class QuestionDialogHandler(@JvmField val caller: PrivateRoomHeaderPresenter) : (Boolean, Set<String>) -> Unit {
    public override fun invoke(isClose: Boolean, alreadyIdSet: Set<String>) {
        AppLogger.info(
            AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
            (AppHelper.removeMarkers("Cho(ose)Que*sti+onD,ial-og .onD/ial0ogD1ism2iss3 is4Sel5ect6Que7sti8onC9los:e=") + isClose + AppHelper.removeMarkers(
                ", a(lre)ady*IdS+et="
            )) + alreadyIdSet
        )
        if (!isClose) {
            val caller = caller
            // The job runs on Dispatchers.Default inside the presenter's lifecycleScope, so it is
            // cancelled when that lifecycle is destroyed.
            caller.lifecycleOwner.lifecycleScope.launch(Dispatchers.Default, block = GuessRequestJob(caller, alreadyIdSet, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
