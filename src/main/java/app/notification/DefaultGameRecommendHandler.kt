/*
 * Launches a game when a decoded-key extra equals "reco_game" and a game id is present. It
 * suspends until GameLauncherKt.launchGame resumes the continuation. handle logs the boolean
 * outcome with the activity and wraps it in an InterceptResult.
 */
package app.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.notify2.InterceptResult
import app.notify2.NotificationHandler
import app.text.StringDecoder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DefaultGameRecommendHandler : NotificationHandler {
    override suspend fun handle(activity: AppCompatActivity, intent: Intent, isForeground: Boolean): InterceptResult {
        val result = handleGameRecommend(activity, intent)
        Logger.d(
            StringDecoder.decode("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"),
            "$activity${StringDecoder.decode(" re(sul)t ")}$result"
        )
        return InterceptResult(StringDecoder.decode("def(aul)t_r*eco+mme,nd_-gam.e"), result)
    }

    /**
     * Returns false when the type differs or the id is missing. Otherwise it returns true after
     * the launch step, whatever launchGame produced.
     */
    suspend fun handleGameRecommend(activity: AppCompatActivity, intent: Intent): Boolean {
        if (intent.getStringExtra(StringDecoder.decode("ext(ra_)not*ifi+cat,ion-_ty.pe")) != "reco_game") return false
        val gameID = intent.getStringExtra(StringDecoder.decode("gam(e_i)d"))
            ?: return false
        // The continuation goes to launchGame. If that returns COROUTINE_SUSPENDED, this waits
        // until it is resumed; otherwise it continues at once.
        suspendCoroutineUninterceptedOrReturn<Any?> { GameLauncherKt.launchGame(activity, gameID, it) }
        return true
    }
}
