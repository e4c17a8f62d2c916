/*
 * Shows the game rank guide dialog when the guide info is non-null, isShow is true and
 * ActivityUtils does not report the activity as gone.
 */
package app.gameconfig

import app.obvoro.GameRankGuideDialog
import app.text.AppHelper
import app.storage.ActivityUtils
import app.storage.KvStore
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo

class GameRankGuideHandler(val fragment: GameOverlayPresenter) :
    (GameRankGuideInfo?) -> Unit {

    override operator fun invoke(gameInfo: GameRankGuideInfo?) {
        if (gameInfo != null && gameInfo.isShow) {
            val activity = this.fragment.activity
            if (!ActivityUtils.isGone(activity)) {
                GameRankGuideDialog.show(
                    activity,
                    gameInfo,
                    AppHelper.removeMarkers("gam(e_p)art*y_r+oom")
                )

                // The flag is set to true only after the dialog has been shown, so it stays unset
                // while the activity is gone or the info is hidden.
                KvStore.putValue(true, AppHelper.removeMarkers("sho(wed)_ga*me_+ran,k_g-uid.e"))
            }
        }
    }

}
