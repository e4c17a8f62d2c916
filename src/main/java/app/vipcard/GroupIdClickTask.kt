package app.vipcard

import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import com.alnera.video.vibe.internal.dialog.ReportDialogs
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine body that runs the group report flow (reason dialog, then the report request) for
 * groupId through ReportDialogs.reportGroup.
 */
class GroupIdClickTask(
    val activity: GroupChatSettingActivity,
    val groupId: Long,
    val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Any?> { ReportDialogs.reportGroup(activity, groupId, it) }
    }
}
