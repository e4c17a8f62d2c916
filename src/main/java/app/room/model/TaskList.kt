/*
 * Holds a list of TaskItem entries, a list of TaskReward entries and an Int count; count is stored
 * on its own and is not derived from either list here.
 */
package app.room.model

import app.text.AppHelper

data class TaskList(

    val tasks:List<TaskItem>,

    val rewards:List<TaskReward>,

    val count:Int,
) {

    @Suppress("unused")
    constructor() : this(
        tasks = emptyList(),
        rewards = emptyList(),
        count = 0,
    )

    override fun toString(): String =
        AppHelper.removeMarkers("New(Use)rPa*rty+Roo,mTa-sk(.lis/t=") + tasks +
            AppHelper.removeMarkers(", r(ewa)rdL*ist+=") + rewards +
            AppHelper.removeMarkers(", t(ask)Sta*tus+=") + count + ')'
}
