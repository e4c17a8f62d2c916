/*
 * Handles the result of sending sentMessage from the chat screen. On success it dispatches
 * eventRecord, scrolls the panel down, counts down freeImTimes when withCount is set, may dispatch
 * a second record for flagged messages and clears an account-scoped cached flag. On failure it
 * dispatches eventRecord with the code and, for two codes, shows sentMessage as sent beside a
 * local tip.
 */
package chat

import com.alnera.video.vibe.R
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.analytics2.EventRecord
import app.call4.CallTextHelper
import app.chat5.MessageSendCallback
import app.chat5.MessageSender
import app.cache5.CacheManager
import app.log3.FlagDefaults
import app.storage.KvStore
import app.text.removeMarkers
import unnamed.MiscUtils
import kotlinx.coroutines.flow.MutableStateFlow

class SendResultCallback(
    private val eventRecord: EventRecord,
    private val chat: ChatFragment,
    private val withCount: Boolean,
    private val sentMessage: IMMessage
) : MessageSendCallback {
    override fun onSuccess(message: IMMessage) {
        // 1. Log success
        eventRecord.putParam(removeMarkers("sen(d_s)tat*us"), removeMarkers("suc(ces)s"))
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        val panel9 = chat.messagePanel
        if (panel9 != null) {
            panel9.doScrollToBottom()
        }

        // 2. Decrement the counter and toggle the status once it reaches zero
        if (withCount) {
            val vm = chat.chatViewModel
            // The decrement is lock-free: compareAndSet fails if another thread changed the count
            // in the meantime, so the loop rereads and retries. A count of 1 becomes 0 and
            // toggleStatus(true) runs; a count of 0 becomes -1 and also toggles, since the test is
            // <= 0.
            vm.freeImTimes.let { count ->
                while (true) {
                    val oldValue = count.value
                    val newValue = oldValue - 1
                    if (count.compareAndSet(oldValue, newValue)) {
                        if (newValue <= 0) {
                            vm.toggleStatus(true)
                        }
                        break
                    }
                }
            }
        }

        // 3. Log an extra event when the message carries the flag
        if (message.getRemoteExtension()[removeMarkers("cha(t_q)uic*k_m+sg")] == 1) {
            val eventRecord2 = EventRecord(removeMarkers("cha(t_q)uic*k_m+sg"))
            // The key for the message content is whatever CallTextHelper.storeAndReturn returns.
            eventRecord2.putParam(
                CallTextHelper.storeAndReturn("2", eventRecord2, removeMarkers("act(ion)_ty*pe"), "qui(ck_)msg*_co+nte,nt"),
                message.content
            )
            eventRecord2.putParam(removeMarkers("qui(ck_)msg*_ha+s_s,ay_-hi"), chat.unusedFlag.toString())
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord2, false, 3)
        }

        // 4. Reset the account-scoped cached flag and persist it
        val vm = chat.chatViewModel
        val userId = vm.account ?: removeMarkers("")
        val scopedKey = CacheManager.userScopedKey(userId)
        val map = CacheManager.loadingStates
        // Reuses the account's flow if present; otherwise seeds one from KvStore with default
        // true. putIfAbsent returns an entry another thread stored first, and that flow is then
        // used instead of newFlow.
        val flow = map[scopedKey] ?: run {
            val newFlow = MutableStateFlow(
                KvStore.getBoolean(CacheManager.userScopedKey(userId), true)
            )
            map.putIfAbsent(scopedKey, newFlow) ?: newFlow
        }
        // The flow is set before the store, so holders of this flow see false without reading
        // KvStore; both end up false.
        flow.value = false
        KvStore.putBoolean(scopedKey, false)
    }

    override fun onFailed(code: Int) {
        // 1. Log failure
        MessageSender.handleSendError(code)
        eventRecord.putParam(removeMarkers("sen(d_s)tat*us"), removeMarkers("fai(lur)e"))
        eventRecord.putParam(removeMarkers("fai(led)_co*de"), code.toString())
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        MiscUtils.appendAndSend(
            "sen(d m)sg *fai+led, er-r c.ode/: ",
            StringBuilder(),
            code,
            removeMarkers("Cha(tFr)agm*ent")
        )

        // 2. Handle specific error codes
        val shortCode = code.toShort()
        // Both sides are compared as Short; 7101 and 20000 fit in that range, so those codes match
        // unchanged.
        if (shortCode.toShort() == 7101.toShort() || shortCode == java.lang.Short.valueOf(20000.toShort())) {
            // For these codes the failed send is shown as sent.
            val status = MsgStatusEnum.success

            // Update message status in SDK
            sentMessage.status = status
            val service = NimHelper.msgService()
            service?.updateIMMessageStatus(sentMessage)
            chat.messagePanel?.let { panel ->
                panel.refreshMessageList()
            }

            // Save a local tip message that does not count as unread
            val tip = MessageBuilder.createTipMessage(sentMessage.getSessionId(), sentMessage.getSessionType())
            // When the fragment has no activity, the tip's content is null.
            tip.content = chat.getActivity()?.getString(R.string.in7)
            tip.status = status
            val cfg = CustomMessageConfig().apply { enableUnreadCount = false }
            tip.setConfig(cfg)
            NimHelper.msgService()?.saveMessageToLocal(tip, true)
        }
    }
}
