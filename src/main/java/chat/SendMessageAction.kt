/*
 * Sends a quick message into the chat and returns early when there is no activity or no account.
 * It first scans the loaded messages for a greeting marker and stores the result on the fragment.
 * If the cached user is deleted, it shows a toast and stops. Otherwise it logs a page event. If
 * checkCanChat refuses text, it records an analytics event with the text and the greeting flag
 * instead of sending.
 */
package chat

import app.analytics2.EventRecord
import app.audio2.ToastUtils
import app.call3.ChatMessage
import app.call3.PageTracker
import app.log3.FlagDefaults
import app.lobby.TextHelpers
import app.im.ExtensionKeys
import app.text.AppHelper
import app.user.UserRepository
import com.alnera.video.vibe.R
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class SendMessageAction(private val receiver: ChatFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        val activity = receiver.activity
        val accountId = receiver.chatViewModel.account
        if (activity == null || accountId == null) return

        val messageListPanelEx: MessageListPanelEx? = receiver.messagePanel
        val msgList: List<IMMessage>? = messageListPanelEx?.msgList
        var hasGreeting = false
        msgList?.let { list ->
            for (message in list) {
                val remoteExtension = message.remoteExtension
                // The extension value is turned into a string, so a missing value becomes "null",
                // and then compared with the greeting key ignoring case. The first match ends the
                // scan.
                if (remoteExtension?.get(ExtensionKeys.KeyMsgFrom.key).toString()
                        .equals(ExtensionKeys.KeySayHi.key, true)
                ) {
                    hasGreeting = true
                    break
                }
            }
        }
        receiver.unusedFlag = hasGreeting

        val cachedUser = UserRepository.getCachedUser(accountId)
        if (cachedUser != null && cachedUser.isDeleted()) {
            ToastUtils.showLongToast(activity.getString(R.string.iua))
        } else {
            PageTracker.updatePages(null, AppHelper.removeMarkers("cha(t_q)uic*k_m+sg"), 1)
            if (!receiver.checkCanChat(ChatMessage.Text, true)) {
                var eventRecord: EventRecord? = EventRecord(AppHelper.removeMarkers("cha(t_q)uic*k_m+sg"))
                eventRecord?.let { record ->
                    TextHelpers.putPair(
                        "3", record,
                        AppHelper.removeMarkers("act(ion)_ty*pe"), "qui(ck_)msg*_co+nte,nt", text
                    )
                    record.putParam(
                        AppHelper.removeMarkers("qui(ck_)msg*_ha+s_s,ay_-hi"),
                        receiver.unusedFlag.toString()
                    )
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
                }
            } else {
                // Extension keys are added only when the built message has no extension, so
                // fillMessageExtension always fills a new map. The message is then sent with false
                // as the second argument.
                val message = MessageBuilder.createTextMessage(accountId, receiver.sessionType, text)
                if (message.remoteExtension == null) {
                    val ext: MutableMap<String, Any> = message.remoteExtension ?: HashMap()
                    ext[AppHelper.removeMarkers("cha(t_q)uic*k_m+sg")] = 1
                    receiver.fillMessageExtension(ext)
                    message.remoteExtension = ext
                }
                receiver.sendMessage(message, false)
            }
        }
    }
}
