/*
 * Runs the confirmed clearing of a group chat. It reports an event tagged with the group id, then
 * clears the team session history both locally and on the server. It also tells the message list
 * panel to drop its messages and shows a toast.
 */
package app.vipcard

import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.audio2.ToastUtils
import app.recent.RecentContactManager
import app.report.EventReporter
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ClearChatHistoryTask(private val groupId: Long) : () -> Unit {
    override fun invoke() {
        val action = AppHelper.removeMarkers("cle(ar_)msg")
        val event = EventRecord(AppHelper.removeMarkers("cle(ar_)msg"))
        EW.qD("eve(nt_)act*ion", event, action, "gro(up_)id", groupId.toString())
        EventReporter.report(event, false, 3)
        // The numeric group id, as a string, serves as the team session id for every call below.
        val sessionId = groupId.toString()
        val msgService = RecentContactManager.getMsgService()
        // Clear the team session locally and on the server, then refresh the message list
        if (msgService != null) {
            msgService.clearChattingHistory(sessionId, SessionTypeEnum.Team, false)
            msgService.clearServerHistory(sessionId, SessionTypeEnum.Team, true)
            MessageListPanelHelper.getInstance().notifyClearMessages(sessionId)
        }
        // The toast appears even when no message service is available and nothing was cleared.
        ToastUtils.showShortToast(R.string.fz7)
    }
}
