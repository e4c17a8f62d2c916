/*
 * Holds the settings for a chat message send as plain mutable fields. buildParams fills params
 * with the sender's user info as JSON, built from the current user, the fans and VIP providers and
 * the device's personal decorations.
 */
package app.chat

import app.chat.callback.ChatEntry
import app.message2.AutoMsgAttachment
import app.message2.ContributeAttachment
import app.message2.FollowAttachment
import app.message2.GiftMessage
import app.message2.GiftMsgAttachment
import app.message2.GiftTag
import app.message2.LuckyGiftMessage
import app.user.UserManager
import app.text.AppHelper
import app.json2.JsonUtil
import analytics.DeviceUtils
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo

class ChatParamsBuilder(val sdkType: String) : ChatEntry {
    var orderId: String = AppHelper.removeMarkers("")
    var client: ContributeAttachment? = null
    var params: Map<String, Any>? = null
    var callback: LuckyGiftMessage? = null
    var listener: GiftMsgAttachment? = null
    /**
     * Both providers are called only inside buildParams, so they report state at build time; a
     * null fans provider gives no member info and a null VIP provider counts as false.
     */
    var fansProvider: (() -> FansInfo?)? = null
    var vipProvider: (() -> Boolean)? = null
    var um: GiftTag? = null
    var token: String = AppHelper.removeMarkers("")
    var currency: String = AppHelper.removeMarkers("")
    var session: GiftMessage? = null
    var sessionProvider: AutoMsgAttachment? = null
    var productId: String = AppHelper.removeMarkers("")

    /**
     * The follow notice to send (PrivateRoomFragment3.updateAnchor sets it with the gift listener
     * cleared); ChatRoomController.send sends it as kind 6 like the other attachments.
     */
    var apiService: FollowAttachment? = null

    fun buildParams() {
        val paramsMap = HashMap<String, Any>()
        val personalDecorationsData = DeviceUtils.personalDecorations
        // With no current user the map is left empty, so params becomes an empty map rather than
        // staying null.
        UserManager.currentUserInfo()?.let { userInfo ->
            val nimChatUserInfo = NimChatUserInfo().fromUserInfo(
                userInfo,
                memberInfo = fansProvider?.invoke(),
                personalDecorations = personalDecorationsData,
                isNewGameUser = vipProvider?.invoke() ?: false
            )
            paramsMap[AppHelper.removeMarkers("use(r_i)nfo")] = JsonUtil.toJson(nimChatUserInfo)
        }
        params = paramsMap
    }
}
