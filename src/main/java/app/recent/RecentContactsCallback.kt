package app.recent

import app.audio2.Logger
import app.audio2.UserConfigStore
import app.text.AppHelper
import app.user.UserManager
import logging.LogFormatter
import analytics2.GarveFenUtils
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Bridges the SDK callback into the queryRecentContacts continuation. Each onResult resumes it
 * exactly once.
 */
class RecentContactsCallback(
    val continuation: Continuation<List<RecentContact>?>
) : RequestCallbackWrapper<List<RecentContact>>() {
    override fun onResult(i: Int, list: List<RecentContact>?, th: Throwable?) {
        Logger.info(
            AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"),
            AppHelper.removeMarkers("on (get) ne*w r+ece,ntC-ont.act/ ") + (list?.size ?: null) +
                    AppHelper.removeMarkers("  ") + th
        )
        if (list != null) {
            val uid = UserManager.getUid()
            val arrayList: ArrayList<RecentContact> = ArrayList()
            for (recentContact in list) {
                // Drops the current user's own contact and every customer-seat contact.
                if (recentContact.contactId != uid && UserConfigStore.isCustomerSeat(recentContact.contactId).not()) {
                    arrayList.add(recentContact)
                }
            }
            // Only for a customer-seat user. Each contact's last message is queried one at a time.
            // The status is set to read when the user sent that message and the other side has
            // read it.
            if (UserConfigStore.isCustomerSeat(UserManager.getUid())) {
                val iterator: MutableIterator<RecentContact> = arrayList.iterator()
                while (true) {
                    try {
                        if (iterator.hasNext().not()) {
                            break
                        }
                        val recentContact = iterator.next()
                        val messageListByUuidBlock =
                            RecentContactManager.getMsgService()?.queryMessageListByUuidBlock(
                                AppHelper.toMutableArrayList(recentContact.recentMessageId)
                            )
                        val messageMap =
                            messageListByUuidBlock?.associateBy { imMessage: IMMessage -> imMessage.uuid }
                        val iMMessage =
                            messageMap?.get(recentContact.recentMessageId)
                        if (iMMessage != null && iMMessage.fromAccount == UserManager.getUid() && iMMessage.isRemoteRead) {
                            recentContact.msgStatus = MsgStatusEnum.read
                        }
                    } catch (e: Exception) {
                        LogFormatter.logError(
                            "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                            StringBuilder(),
                            e,
                            Logger,
                            AppHelper.removeMarkers("xhs(-lo)g")
                        )
                        // The first exception ends the loop. Remaining contacts keep their status,
                        // but the filtered list is still stored.
                        break
                    }
                }
            }
            val contacts =
                RecentContactManager.contacts
            // Replaced only when list is non-null. A null result leaves the previous contents in
            // place.
            contacts.clear()
            contacts.addAll(arrayList)
            GarveFenUtils.notifyObservers(
                RecentContactManager.contacts,
                RecentContactManager.sortedContacts
            )
        }
        // Resumes with the unfiltered list, which may be null, not with the filtered copy.
        continuation.resume(list)
    }
}
