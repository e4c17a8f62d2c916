/*
 * Finds the one-to-one contact with a positive intimacyImRewardCd whose recent-contact time is
 * oldest, logs it and returns its ID, or null. Peer details come from owner.store for the filtered
 * contact IDs.
 */
package app.chat2

import app.audio2.AppLogger
import app.text.AppHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import logging.LogUtils

class EarliestContactFinder(
    private val owner: RecentP2pContactFlow,
    private val recentContacts: MutableList<RecentContact>
) {

    suspend fun findEarliestContactId(): String? {
        // Drops non-P2P sessions, entries without a message or contact ID, the owner's own account
        // and four fixed IDs.
        val ids = recentContacts.filter {
            it.sessionType == SessionTypeEnum.P2P &&
                    it.recentMessageId != null &&
                    it.contactId != null &&
                    it.contactId != owner.accountId &&
                    it.contactId != "99999999" &&
                    it.contactId != "99999998" &&
                    it.contactId != "99999997" &&
                    it.contactId != "99999996"
        }.mapNotNull { it.contactId }

        val users = owner.store.getUserBasicInfoMap(ids).second.values
        // A null cd counts as 0 and fails the filter. A user with no matching contact sorts last,
        // so times 300 and 500 pick the user at 300.
        val earliest = users
            .filter { (it.intimacyImRewardCd ?: 0L) > 0 }
            .minByOrNull { user ->
                recentContacts.find { it.contactId == user.uid }?.time ?: Long.MAX_VALUE
            }?.uid
        LogUtils.appendAndLog(
            "get(Nex)tTa*rge+tUi,d ",
            StringBuilder(),
            earliest,
            AppLogger,
            AppHelper.decode("Nex(tCh)atT*arg+etI,dFl-ow")
        )
        return earliest
    }
}
