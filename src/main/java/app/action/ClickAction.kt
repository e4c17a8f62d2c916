package app.action

import app.game.SocialGameController
import app.text.AppHelper
import app.upload3.DeepLinkNavigator
import com.alnera.lib.game.model.bridge.CallNativeModel
import kotlin.jvm.internal.Ref

/**
 * A game's click action, run later on the host's main handler; [kind] picks the action. Worked out
 * from its one caller, NativeCallHandler, which posts kind 2 for a social game's "clickAction" call
 * and shares [resultCode] with it. Kind 2 opens the deep link the game's data carries in the host's
 * context, as a game's action call does for the other game bridges (DeepLinkOpener, reached from
 * RoomGameJsImp.sendGameAction); no link, or no data, opens nothing.
 */
class ClickAction(
    val model: CallNativeModel,
    val kind: Int,
    val host: SocialGameController,
    val resultCode: Ref.IntRef,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val link = model.getData()?.get(AppHelper.removeMarkers("dee(pLi)nk")) as? String
                DeepLinkNavigator.navigate(host.context, link)
            }
        }
    }
}
