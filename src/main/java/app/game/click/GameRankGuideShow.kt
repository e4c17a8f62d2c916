/*
 * Shows the ranking guide dialog when the info asks for it, then stores a flag in KvStore marking
 * the guide as shown.
 */
package app.game.click

import app.obvoro.GameRankGuideDialog
import app.storage.KvStore
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo

/** 排行榜引导 -> 展示 GameRankGuideDialog，并记录已展示。 */
class GameRankGuideShow(private val host: GameRankFragment) : (GameRankGuideInfo?) -> Unit {
    override fun invoke(info: GameRankGuideInfo?) {
        // Null info, or isShow set to false, returns before both the dialog and the stored flag.
        if (info == null || !info.isShow) return
        GameRankGuideDialog.show(
            host.requireActivity(),
            info,
            AppHelper.decode("gam(e_l)obb*y"),
        )
        // The flag is written right after show is called.
        KvStore.instance.putValue(true, AppHelper.decode("sho(wed)_ga*me_+ran,k_g-uid.e"))
    }
}
