package app.recent

import app.audio2.Logger
import app.audio2.UserConfigStore
import app.coroutine.intrinsics.CommonUtils
import app.text.AppHelper
import app.user.UserManager
import analytics2.GarveFenUtils
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.io.Serializable

class RecentContactObserver : Observer<List<RecentContact>>, Serializable {
    /**
     * Each accepted contact is removed by contactId and sessionType, then appended, so updated
     * contacts end up at the tail of contacts. Own and customer-seat contacts are skipped.
     */
    override fun onEvent(recentObjs: List<RecentContact>) {
        Logger.info(
            AppHelper.removeMarkers("rec(ent)Con*tac+t"),
            AppHelper.removeMarkers("rec(ent)Con*tac+t ") + recentObjs.size
        )
        val uid = UserManager.getUid()
        for (recentContact in recentObjs) {
            if (UserConfigStore.isCustomerSeat(recentContact.contactId).not()
                && uid != recentContact.contactId
            ) {
                val contacts = RecentContactManager.contacts
                RecentContactManager.removeContact(contacts, recentContact)
                // For interviewees, the P2P unread count is cleared when the last message carries
                // either of the two remote-extension values checked below. The contact is re-added
                // either way.
                if (CommonUtils.isInterviewee()) {
                    val messageListByUuidBlock =
                        RecentContactManager.getMsgService()?.queryMessageListByUuidBlock(
                            AppHelper.toMutableArrayList(recentContact.recentMessageId)
                        )
                    val messageMap =
                        messageListByUuidBlock?.associateBy { imMessage: IMMessage -> imMessage.uuid }
                    val iMMessage =
                        messageMap?.get(recentContact.recentMessageId)
                    if (iMMessage?.remoteExtension?.get(AppHelper.removeMarkers("ski(p_s)ort")) == "1"
                        || iMMessage?.remoteExtension?.get(AppHelper.removeMarkers("msg(_la)bel")) == "AI"
                    ) {
                        // 清除未读消息数
                        RecentContactManager.getMsgService()
                            ?.clearUnreadCount(
                                recentContact.contactId,
                                SessionTypeEnum.P2P
                            )
                    }
                }
                contacts.add(recentContact)
            }
        }
        // Called once per batch, even when every contact in it was filtered out.
        GarveFenUtils.notifyObservers(
            RecentContactManager.contacts,
            RecentContactManager.sortedContacts
        )
    }
}
