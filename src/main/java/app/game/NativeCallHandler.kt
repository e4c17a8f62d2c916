/*
 * Handles commands sent from a game bridge. It ignores any command whose game id differs from the
 * host's, picks a branch by command string, and always answers through the callback with a result
 * code and a parameter map. One branch enters a chat room through loginChatRoom. Another checks a
 * stored flag and may fill the map. Another posts a status event, and the last queues a
 * ClickAction on the host's main handler. The code starts at 1, and branches may overwrite it.
 */
package app.game

import app.audio2.Logger
import app.bridge4.NativeCallHandler as NativeCallListener
import app.bridge3.NativeResultCallback
import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.AppHelper
import app.chatroom2.ChatRoomManager
import app.user.UserManager
import app.storage.KvStore
import app.debug.DebugLog
import app.action.ClickAction
import com.alnera.lib.game.model.bridge.CallNativeModel
import com.alnera.video.vibe.lib_commons.model.UserProperties
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import android.text.TextUtils
import kotlin.jvm.internal.Ref

class NativeCallHandler(val host: SocialGameController) : NativeCallListener {

    override fun handle(command: String, model: CallNativeModel, callback: NativeResultCallback) {
        Logger.info(
            AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"),
            AppHelper.removeMarkers("onC(all)Nat*ive+: c,md:") + command +
                    AppHelper.removeMarkers(" mo(del):") + model
        )
        // Commands for another game return here without invoking the callback at all.
        if (model.getGameId() != host.gameId) return

        // Shared with the click action, which may change the result code
        val resultCode = Ref.IntRef()
        // Stays 1 unless a branch sets a negative code; the value read at the final callback is
        // what the caller receives.
        resultCode.element = 1
        val params = HashMap<String, Any>()

        when (command) {
            AppHelper.removeMarkers("reg(ist)erN*oti+fy") -> {
                val channelId = model.getData()?.get(AppHelper.removeMarkers("cha(nne)lID")) as? String
                Logger.info(
                    AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"),
                    AppHelper.removeMarkers("log(inC)hat*Roo+m,") + channelId +
                            AppHelper.removeMarkers(",th(rea)d=") + Thread.currentThread().name
                )
                // A null id skips login. An empty non-null id reaches loginChatRoom, which returns
                // at once.
                if (channelId != null) {
                    loginChatRoom(channelId, host.getGameManager)
                }
                // isEmpty is true for both null and empty ids, so both cases report -100.
                if (TextUtils.isEmpty(channelId)) {
                    resultCode.element = -100
                }
            }

            AppHelper.removeMarkers("che(ckG)uid*e") -> {
                val type = model.getData()?.get(AppHelper.removeMarkers("typ(e")) as? Int
                Logger.info(
                    AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"),
                    AppHelper.removeMarkers("gam(e C)MD_*CHE+CK_,GUI-DE .typ/e=") + type
                )
                // Only type 1 is handled; a missing or non-Int value, or any other number, yields
                // -103.
                if (type != null && type == 1) {
                    val config = KvStore.readBooleanOrFalse(
                        KvStore.instance,
                        AppHelper.removeMarkers("is_(sho)w_g*ame+_bl,ue_-dia.mon/d_m0ask")
                    )
                    // When the stored flag already reads true, nothing is added to params and the
                    // code stays 1.
                    if (!config) {
                        resultCode.element = 1
                        val key = GameSupport.putAndEncode(
                            "onS(how)Gui*de", params,
                            AppHelper.removeMarkers("cmd"),
                            "is_(sho)w_g*ame+_bl,ue_-dia.mon/d_m0ask"
                        )
                        // The key returned by putAndEncode is stored with the value true.
                        KvStore.putValue(true, key)
                    }
                } else {
                    resultCode.element = -103
                    Logger.e(
                        AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er"),
                        AppHelper.removeMarkers("gam(e C)MD_*CHE+CK_,GUI-DE .ign/ore0d")
                    )
                }
            }

            AppHelper.removeMarkers("not(ify)Gam*eSt+atu,s") -> {
                val status = model.getData()?.get(AppHelper.removeMarkers("sta(tus")) as? String
                DebugLog.log(
                    "gam(e s)tat*us +=", StringBuilder(), status,
                    AppHelper.removeMarkers("Soc(ial)Gam*eCo+ntr,oll-er")
                )
                // A missing or non-String status posts no event, and the result remains 1.
                if (status != null) {
                    EventBus.post(TaggedValue(4184, status))
                }
            }

            AppHelper.removeMarkers("cli(ckA)cti*on") -> {
                // The task gets the same Ref as this method, so it writes to the shared result
                // code. post only queues it on the main handler, so it runs after this line rather
                // than inside handle.
                val task = ClickAction(model, 2, host, resultCode)
                host.mainHandler.post(task)
            }
        }

        // Unmatched commands reach here with code 1 and an empty params map.
        callback.invoke(resultCode.element, params)
    }

    /**
     * Records the room id as GameLauncher.defaultPath, then builds entry data with the current
     * user's nick and avatar. Each is read separately and is null when no properties exist. It
     * enters the room with mode 1 and only then installs a message listener bound to the given
     * game manager.
     */
    private fun loginChatRoom(roomId: String, gameManager: SocialGameController2) {
        if (TextUtils.isEmpty(roomId)) return
        GameLauncher.defaultPath = roomId
        val enterData = EnterChatRoomData(roomId)
        val properties: UserProperties? = UserManager.getUserProperties()
        enterData.setNick(properties?.nickName)
        val avatarProperties: UserProperties? = UserManager.getUserProperties()
        enterData.setAvatar(avatarProperties?.avatarUrl)
        enterData.setExtension(null)
        ChatRoomManager.enterRoom(enterData, 1)
        ChatRoomManager.sessionState = ChatRoomMessageListener(gameManager)
    }
}
