/*
 * Turns a daily-task status into the config flag: enabled only when a status is present and its
 * showEntrance is true, otherwise disabled, including on null.
 */
package app.home

import app.config8.ConfigState
import com.alnera.video.vibe.lib_commons.model.signin.DailyTaskStatus

object DailyTaskStatusHandler : Function1<DailyTaskStatus?, Unit> {
    override fun invoke(status: DailyTaskStatus?) {
        val shouldShow = status?.showEntrance == true
        ConfigState.applyEnabled(shouldShow)
    }
}
