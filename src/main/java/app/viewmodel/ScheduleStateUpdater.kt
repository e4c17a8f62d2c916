/*
 * A round callback bound to one view model; a null round changes nothing. The round is stored in
 * gemBoxState before updateCountdown runs, and finished is cleared last, after any value
 * updateCountdown set.
 */
package app.viewmodel

import app.live.model.BoxRoundInfo
import app.viewmodel.GemBoxViewModel2.Companion.updateCountdown

/**
 * 宝箱数据回调：更新状态与数据，hasRound 时启动倒计时，并清除结束信号。
 */
class ScheduleStateUpdater(private val vm: GemBoxViewModel2) : (BoxRoundInfo?) -> Unit {
    override fun invoke(info: BoxRoundInfo?) {
        if (info != null) {
            vm.statusLive.value = info.boxState
            vm.gemBoxState.value = info
            if (info.hasRound) {
                vm.updateCountdown(info.roundCount, info.roundProgress, info.boxState)
            }
            vm.finished.value = null
        }
    }
}
