/*
 * Runs a once-a-second countdown and reports its progress. The caller keeps the coroutine running
 * countDown in countDownJob. countDown lowers remainingSeconds by one each second, posts each
 * value as bracketed seconds text to countDownText, and posts true to countDownState when it
 * reaches zero. cancelCountDown stops that job while it is still active; onRelease calls it, and
 * so does collectCountDown once its cancel-connect request delivers data.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.viewmodel2.FlowViewModel
import app.net.createBufferedFlow
import app.lifecycle6.BaseViewModel
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.net4.EmptyFormBody
import app.service3.ServiceLocator
import app.text.AppHelper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class CountDownViewModel : BaseViewModel() {
    var remainingSeconds = 0
    val countDownText = StringLiveData(null)

    val countDownState = BooleanLiveData(null)
    var countDownJob: Job? = null
    override fun onRelease() {
        cancelCountDown()
    }

    fun cancelCountDown() {
        // Only a job that is neither cancelled nor completed is cancelled and cleared; with a null
        // job both comparisons are false, so nothing happens.
        if (countDownJob?.isCancelled == false && countDownJob?.isCompleted == false) {
            countDownJob?.cancel()
            countDownJob = null
            Logger.d(
                AppHelper.removeMarkers("PKR(oom)Mat*chi+ngV,iew-Mod.el"),
                AppHelper.removeMarkers("can(cel)Cou*ntD+own,Job")
            )
        }
    }

    fun collectCountDown(): FlowViewModel<Unit> =
        ServiceLocator.getService().cancelConnect(EmptyFormBody.getEmptyFormBody()).createBufferedFlow().apply {
            dataLiveData.observe(null) { cancelCountDown() }
            collectOn(viewModelScope, CoroutineStart.DEFAULT)
        }

    fun showCountDown(second: Int) {
        // For example, 5 becomes "(5s)".
        val message = "(" + second + "s)"
        countDownText.post(message)
        Logger.logInfo(
            AppHelper.removeMarkers("PKR(oom)Mat*chi+ngV,iew-Mod.el"),
            AppHelper.removeMarkers("upd(ate)Cou*ntD+own,Tim-eSt.r t/ime0=") + second
        )
    }

    /**
     * Counts remainingSeconds down once a second, showing each value; when it reaches 0 the
     * countdown state turns true, which tells observers the time ran out.
     */
    suspend fun countDown() {
        // Starting at 3 posts 2, 1 and 0 about a second apart, then true; a start of 0 or less
        // posts true at once with no delay.
        while (remainingSeconds > 0) {
            delay(1000)
            remainingSeconds--
            showCountDown(remainingSeconds)
        }
        countDownState.post(true)
    }
}
