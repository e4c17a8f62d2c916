/*
 * Receives the result of a message-list query and updates the call messages tied to one channel.
 * onSuccess keeps only call attachments with action 3 whose remote-extension channel id equals
 * account. For each match it sets the flag key in the local extension, adds the duration when one
 * is known, posts a MessageUpdateEvent and saves the message through MessageUtils.msgService. The
 * failure and exception paths only log.
 */
package app.call6

import app.audio2.Logger
import app.chat.events.MessageUpdateEvent
import app.eventbus.EventBus
import app.im.ExtensionKeys
import app.message2.CallMessage as CallAttachment
import app.text.removeMarkers
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

// Marks the call messages of the given channel as waiting and stores the duration on them
class DurationQueryCallback(val account: String?, val duration: Int?) : RequestCallback<MutableList<IMMessage>> {
    override fun onSuccess(param: MutableList<IMMessage>?) {
        // A null result is treated as empty, so it ends in the not-found log.
        val call = param ?: arrayListOf()
        val list = arrayListOf<IMMessage>()
        for (message in call) {
            (message.attachment as? CallAttachment)?.let {
                if (it.action == 3) {
                    if (message.remoteExtension[ExtensionKeys.KeyCallChannelId.key] == account) {
                        list.add(message)
                    }
                }
            }
        }
        if (list.isEmpty()) {
            Logger.e("Mes(sag)eHe*lpe+r".removeMarkers(), "can( no)t f*ind+ ".removeMarkers() + account)
            return
        }
        for (message in list) {
            Logger.info(
                "Mes(sag)eHe*lpe+r".removeMarkers(),
                "upd(ate) du*rat+ion, ex-t ".removeMarkers() + account + "  ".removeMarkers() + duration
            )
            // A message without a local extension gets a fresh map, which is why the map is
            // assigned back below.
            val extMap: MutableMap<String, Any> = message.localExtension ?: linkedMapOf()
            extMap["sho(w_w)ait".removeMarkers()] = true
            // A null duration leaves any duration already stored untouched.
            duration?.let {
                extMap["fix(_du)rat*ion".removeMarkers()] = it
            }
            message.localExtension = extMap
            // The event goes out before the save and carries the extension already set above.
            EventBus.post(MessageUpdateEvent(null, message))
            MessageUtils.msgService?.updateIMMessage(message)
        }
    }

    override fun onFailed(code: Int) {
        Logger.e(
            "Mes(sag)eHe*lpe+r".removeMarkers(),
            "que(ryM)ess*age+Lis,t F-ail.: ".removeMarkers() + account + ", ".removeMarkers() + code
        )
    }

    override fun onException(tr: Throwable?) {
        Logger.e(
            "Mes(sag)eHe*lpe+r".removeMarkers(),
            "que(ryM)ess*age+Lis,t E-xce.pti/on:0 ".removeMarkers() + account + ", ".removeMarkers() + tr?.message
        )
    }
}
