/*
 * Registers or unregisters a fragment's receipt observer with the message service. Registration is
 * refused and only logged when the fragment's context is invalid or the fragment is not added,
 * while unregistering always goes through to the service call.
 */
package app.chat.history

import app.audio2.AppLogger
import app.storage.ActivityUtils
import app.text.StringDecoder as RemovedProcessorOptimization
import com.netease.nim.base.common.NimHelper

/**
 * Adds or removes the message receipt observer through [NimHelper.msgServiceObserve].
 */
class ReceiptObserverToggle(
    private val message: ChatListFragment3, private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        if (enabled && (ActivityUtils.isContextInvalid(message.context) || !message.isAdded)) {
            AppLogger.e(
                RemovedProcessorOptimization.removeMarkers("Cha(tLi)stF*rag+men,t"),
                RemovedProcessorOptimization.removeMarkers("reg(ist)er *mes+sag,e r-ece.ipt/ ob0ser1ver2 ui3 is4 il5leg6al.")
            )
        } else {
            // Passing enabled as the flag lets one call serve both register and unregister; a null
            // observer service skips it.
            NimHelper.msgServiceObserve()?.observeMessageReceipt(
                message.receiptObserver,
                enabled
            )
        }
    }
}
