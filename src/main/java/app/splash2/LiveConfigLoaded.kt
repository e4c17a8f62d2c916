/*
 * Handles a loaded live game config. A null config, or launch parameters that fail isComplete,
 * finish the activity. Otherwise a game session and a loader are built, stored on the activity,
 * and the game is opened from the activity's lifecycle scope.
 */
package app.splash2

import androidx.lifecycle.lifecycleScope
import app.audio2.Logger
import app.config8.GameType
import app.game.ui.GameActivity
import app.game2.GameLaunchParams2
import app.game2.GameLoader
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

class LiveConfigLoaded(val activity: GameActivity) : Lambda<Unit>(1), (LiveGameConfig?) -> Unit {
    override fun invoke(liveGameConfig: LiveGameConfig?) {
        if (liveGameConfig == null) {
            activity.finish()
            return
        }
        // The parameters are built from the config's fields in a fixed order, and isComplete
        // judges them.
        val params = GameLaunchParams2(liveGameConfig.lxGameId, liveGameConfig.lxAppId, liveGameConfig.lxAppKey, liveGameConfig.token, liveGameConfig.uid, liveGameConfig.roomId, liveGameConfig.lang)
        if (!params.isComplete()) {
            // Incomplete parameters are logged with their string form before the activity
            // finishes.
            Logger.ErrorLogger.d(AppHelper.decode("xhs(-Co)mmo*nGa+meF,rag-men.t"), (AppHelper.decode("inf(o i)s i*nva+lid, ") + params))
            activity.finish()
            return
        }
        val gameSession = GameActivity.activity(activity, GameType.LingXianCasual, 0L, 6)
        activity.gemPurchaseController = gameSession
        // The loader goes into a field before the launch, and the coroutine reads it back with a
        // safe call. If the field has been cleared by then, openGame is skipped.
        activity.walletManager = GameLoader(activity, activity, activity.container, gameSession)
        // Because lifecycleScope is used, the launch is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            activity.walletManager?.openGame(params, 2)
        }
    }
}
