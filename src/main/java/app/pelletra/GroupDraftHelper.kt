package app.pelletra

import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The group chat's outgoing-message helper (GroupChatFragment's draftHelper): gives a message its
 * push text and payload before it is sent, and keeps the input's unsent text as a draft.
 *
 * Worked out from GroupChatFragment: applyPushContent(msg, name) runs on every send with the
 * group's name (falling back to the cached team name, then the session id) as the push title, so
 * the push text and payload come from the app's registered CustomPushContentProvider
 * (ChatPushProvider, set by CallManager), whose payload takes that title. saveDraftMessage is
 * ModuleProxy.saveMessageDraft: ChatInputPanel2 hands it, when the panel is destroyed, a text
 * message built from the unsent input (null for an empty input), and onFindMessageDraft later
 * removes the found draft from local history and puts its content back into the input; so the
 * draft is stored as a local message of the session with the draft status.
 */
class GroupDraftHelper {

    /** Sets the message's push content and payload; a message stays as it is while no provider is registered. */
    fun applyPushContent(message: IMMessage, pushTitle: String?) {
        val provider = NimUIKitImpl.getCustomPushContentProvider() ?: return
        message.setPushContent(provider.getPushContent(message))
        message.setPushPayload(provider.getPushPayload(message, pushTitle))
    }

    /** Stores the unsent message as a local draft of its session; null (nothing typed) stores nothing. */
    fun saveDraftMessage(message: IMMessage?) {
        val draft = message ?: return
        draft.setStatus(MsgStatusEnum.draft)
        NimHelper.getService(MsgService::class.java)?.saveMessageToLocal(draft, false)
    }
}
