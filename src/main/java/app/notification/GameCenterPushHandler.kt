/*
 * Handles game intents in two ways. A "game_center" extra posts an Item.Detail built from three
 * further extras to the injected DialogCoordinator. Any other value falls back to the "reco_game"
 * type check and launches the game directly through GameLauncherKt. handle logs the boolean and
 * wraps it in an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import model2.Item
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.alnera.video.vibe.internal.dialog.DialogSession as DialogCoordinator

class GameCenterPushHandler(private val dispatcher: DialogCoordinator) : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val handled = handleGameIntent(activity, intent)
        Logger.d(
            StringDecoder.decode("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"),
            StringDecoder.decode("int(erc)ept* ") + handled
        )
        return InterceptResult(StringDecoder.decode("mai(n_r)eco*mme+nd_,gam-e"), handled)
    }

    suspend fun handleGameIntent(activity: AppCompatActivity, intent: Intent): Boolean {
        val string = intent.getStringExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
        return when (string) {
            "game_center" -> {
                // The extra is removed before the other three are checked. If any of them is
                // missing, the method returns false, but the action is already consumed.
                intent.removeExtra(StringDecoder.decode("pus(h_d)ata*_ac+tio,n"))
                val gameId = intent.getStringExtra(StringDecoder.decode("gam(e_i)d"))
                    ?: return false
                val imagePath = intent.getStringExtra(StringDecoder.decode("gam(e_c)ove*r_u+rl"))
                    ?: return false
                val dialogContent = intent.getStringExtra(StringDecoder.decode("gam(e_d)ial*og_+con,ten-t"))
                    ?: return false
                // The Item.Detail goes to the coordinator rather than being shown here, taking
                // imagePath, dialogContent and gameId in that order.
                dispatcher.addEventListener(Item.Detail(imagePath, dialogContent, gameId))
                true
            }

            else -> {
                // Same checks as DefaultGameRecommendHandler.handleGameRecommend: a type other
                // than "reco_game" or a missing id returns false.
                if (intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) != "reco_game") return false
                val gameId = intent.getStringExtra(StringDecoder.decode("gam(e_i)d")) ?: return false
                // Suspends only if launchGame returns COROUTINE_SUSPENDED, resuming when it calls
                // the continuation.
                suspendCoroutineUninterceptedOrReturn<Any?> { GameLauncherKt.launchGame(activity, gameId, it) }
                true
            }
        }
    }
}
