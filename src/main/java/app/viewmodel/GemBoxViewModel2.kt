/*
 * Drives the gem box. observeGemBox streams the room's round into statusLive, and into
 * updateCountdown when a round exists; updateCountdown sets progress and launches a one-second
 * ticker. startCountdown asks for the box schedule and, only while that ticker runs, restarts it
 * with the returned duration. countdownJob and countdownLeft are shared by the ticker and these
 * methods. finished, status 2 and progress 100 mark the end, and onRelease stops the ticker.
 */
package app.viewmodel

import androidx.appcompat.app.EW
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.format.LogUtils
import app.net.createBufferedFlow
import app.lifecycle6.BaseViewModel
import app.livedata.BooleanLiveData
import app.livedata.IntegerLiveData
import app.livedata.ObservableLiveData
import app.livedata.StringLiveData
import app.live.model.BoxRoundInfo
import app.live.model.RoomDuration
import app.net.createBufferedFlow
import app.result2.ErrorInfo
import app.result2.EventChannel
import app.service3.ServiceHolder
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import app.viewmodel2.FlowViewModel
import app.viewmodel2.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 宝箱（Gem Box）功能的 ViewModel。
 *
 * 负责宝箱数据的接收与倒计时进度控制。
 */
class GemBoxViewModel2 : BaseViewModel() {

    val gemBoxFlow = ObservableLiveData<BoxRoundInfo?>(null)
    /**
     * The latest box round. It is passed into the round FlowViewModel, written by
     * ScheduleStateUpdater, and read by startCountdown for the completion flag, round id and
     * progress.
     */
    val gemBoxState = EventChannel<BoxRoundInfo?>(0)

    /** 当前宝箱状态 LiveData。 */
    val statusLive = IntegerLiveData(null)

    /** 倒计时进度 LiveData（0-100）。 */
    val progress = IntegerLiveData(null)

    /** 为 false 时 [startCountdown] 直接返回 null。 */
    val isBusy = BooleanLiveData(null)

    /**
     * The running ticker, or null. updateCountdown starts no second ticker while this one is
     * active, and cancelCountdown clears it.
     */
    var countdownJob: Job? = null
    /**
     * The remaining count: updateCountdown sets it to max minus start, and the ticker lowers it
     * each second.
     */
    var countdownLeft = 0

    /** 倒计时结束信号 LiveData。 */
    val finished = BooleanLiveData(null)

    /**
     * Whether the room shows the gem box: RoomGemBoxController sets it from the room's info (always
     * for a look-back room, else for a themed game) and from the room's new-box switch. It is
     * [isBusy], which [startCountdown] reads: a hidden box asks for no schedule.
     */
    val boxVisible get() = isBusy


    /** 当前房间 ID。 */
    var roomId = AppHelper.decode("")

    val scope = StringLiveData(null)

    /**
     * 以房间 ID 订阅宝箱数据，返回已开始收集的 StateHolder。
     *
     * @param roomId 房间 ID
     */
    fun observeGemBox(roomId: String): StateHolder<BoxRoundInfo?> {
        val sh = FlowViewModel(ServiceHolder.getService().getGiftBoxRound(roomId), gemBoxState)

        // Each non-null round updates the status. A countdown starts only when hasRound is set,
        // with roundCount as start and roundProgress as max.
        sh.dataLiveData.observe(null) { val update = this
            if (update != null) {
                statusLive.value = update.boxState
                if (update.hasRound) {
                    updateCountdown(update.roundCount, update.roundProgress, update.boxState)
                }
            }
        }
        // Round request errors are only logged; no state is reset.
        sh.errorLiveData.observe(null, RoundErrorLogger)

        sh.collectOn(viewModelScope, CoroutineStart.DEFAULT)
        return sh
    }

    /**
     * 请求宝箱计时；倒计时进行中时按返回的时长重新开始倒计时。
     * 不可请求时返回 null。
     */
    fun startCountdown(): StateHolder<RoomDuration>? {
        // Skips the request when a known round is not yet complete or the box is hidden. A null
        // round or a null isBusy lets it through.
        if (gemBoxState.value?.isRoundComplete == false || isBusy.value == false) return null

        Logger.d(AppHelper.decode("Gem(Box)Vie*wMo+del"), AppHelper.decode("sta(rt )get*Gif+tBo,xSc-hed.ule"))

        // Without a round, the schedule request uses round id 0.
        val sh =
            ServiceHolder.getService().getGiftBoxSchedule(roomId, gemBoxState.value?.round?.roundId ?: 0)
                .createBufferedFlow()

        sh.dataLiveData.observe(null) { val d = this
            if (d != null) {
                Logger.d(
                    AppHelper.decode("Gem(Box)Vie*wMo+del"),
                    AppHelper.decode("get(Gif)tBo*xSc+hed,ule- ac.Dur/ati0on=") + d.acDuration
                )
                // A schedule reply matters only while a ticker is running; otherwise it is just
                // logged.
                if (countdownJob?.isCancelled == false && countdownJob?.isCompleted == false) {
                    // Cancelling first is required, because updateCountdown returns early while a
                    // job is active and would drop the new duration. Progress is kept from the
                    // current round, and the status falls back to 1 when unknown.
                    cancelCountdown()
                    updateCountdown(
                        d.acDuration,
                        gemBoxState.value?.roundProgress ?: 0,
                        statusLive.value ?: 1
                    )
                }
            }
        }
        sh.errorLiveData.observe(null, ScheduleErrorLogger)

        sh.collectOn(viewModelScope, CoroutineStart.DEFAULT)
        return sh
    }

    companion object {
        /** 按起点与最大值更新进度；未结束时启动倒计时，否则直接标记结束。 */
        fun GemBoxViewModel2.updateCountdown(
            start: Int,
            max: Int,
            status: Int
        ) {
            val tag = AppHelper.decode("Gem(Box)Vie*wMo+del")
            val builder = StringBuilder()
            EW.up("sta(rtC)oun*tDo+wn ,sta-rt=", builder, start, " ma(x=", max)
            LogUtils.appendAndLog(" st(atu)s=", builder, status, Logger, tag)
            val cur = countdownJob
            // While a ticker is active, the call is logged and dropped, leaving progress and
            // countdownLeft unchanged.
            if (cur?.isActive == true) return

            countdownLeft = max - start
            // Example: start 40 and max 100 leave 60, so 100 - 6000/100 = 40 percent. Integer
            // division means start 1 and max 3 give 34. A max of 0 skips the division and shows
            // 100.
            val pct = if (max > 0) 100 - countdownLeft * 100 / max else 100
            progress.value = pct
            // Status 2 counts as finished and is what the else branch writes, so a finished round
            // never starts a ticker.
            if (start < max && status != 2) {
                // CountdownTicker is this launch's body: each 1000 ms tick lowers countdownLeft,
                // recomputes progress against max and posts the remaining time text to scope;
                // every 5 s from 3 s left it asks the schedule again through startCountdown; at 0
                // it posts finished, status 2 and progress 100.
                countdownJob = viewModelScope.launch(block = CountdownTicker(this, max, null) as suspend CoroutineScope.() -> Unit)
            } else {
                progress.value = 100
                finished.value = true
                statusLive.value = 2
            }
        }
    }


    /**
     * 处理 ViewModel 释放，清理倒计时 Job。
     */
    override fun onRelease() {
        cancelCountdown()
    }

    fun cancelCountdown() {
        // Only a job that is still running is cancelled and cleared; a completed job stays
        // referenced.
        if (countdownJob?.isCancelled == false && countdownJob?.isCompleted == false) {
            countdownJob?.cancel()
            countdownJob = null
            Logger.d(AppHelper.decode("Gem(Box)Vie*wMo+del"), AppHelper.decode("can(cel)Cou*ntD+own,Job"))
        }
    }

}

/**
 * Logs round request errors as prefix, code, separator and message under the view model's tag.
 */
private object RoundErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        val tag = AppHelper.decode("Gem(Box)Vie*wMo+del")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("get(Gem)Box*Rou+nd ,cod-e="))
        GlideOptionsFactory.appendValue(builder, e.code, " me(ssa)ge=")
        MessageLogFilter.appendAndLog(builder, e.message, Logger, tag)
    }
}

/**
 * Same shape as RoundErrorLogger, with its own prefix, for schedule request errors.
 */
private object ScheduleErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        val tag = AppHelper.decode("Gem(Box)Vie*wMo+del")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("get(Gif)tBo*xSc+hed,ule- co.de="))
        GlideOptionsFactory.appendValue(builder, e.code, " me(ssa)ge=")
        MessageLogFilter.appendAndLog(builder, e.message, Logger, tag)
    }
}
