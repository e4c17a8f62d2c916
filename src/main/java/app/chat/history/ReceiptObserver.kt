/*
 * Receives message receipts and marks each one's session as read in two places: the fragment's
 * adapter row and RecentContactManager's recent contact, which it then saves through the message
 * service's updateRecent. Rows are matched by comparing the receipt's session id with the item uid
 * or contactId.
 */
package app.chat.history

import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import app.recent.RecentContactManager
import java.io.Serializable

class ReceiptObserver(private val fragment: ChatListFragment3) :
    Observer<List<MessageReceipt>>,
    Serializable {

    override fun onEvent(receipts: List<MessageReceipt>?) {
        receipts?.forEach { receipt ->

            // Mark the matching list item as read
            val pos = fragment.adapter.items.indexOfFirst {
                it.uid == receipt.sessionId
            }

            fragment.adapter.items.getOrNull(pos)?.let {
                it.messageStatus = MsgStatusEnum.read
                // Only the matched row is rebound instead of the whole list.
                fragment.adapter.notifyItemChanged(pos)
            }

            // Mark the matching recent contact as read and persist it
            val sessionId = receipt.sessionId
            val contactIndex = RecentContactManager.contacts.indexOfFirst {
                it.contactId == sessionId
            }
            // An unmatched recent contact is skipped.
            if (contactIndex != -1) {
                RecentContactManager.contacts.getOrNull(contactIndex)?.let { contact ->
                    contact.msgStatus = MsgStatusEnum.read
                    // If msgService returns null, the status changes in memory only and isn't
                    // saved.
                    NimHelper.msgService()?.updateRecent(contact)
                }
            }
        }
    }
}
