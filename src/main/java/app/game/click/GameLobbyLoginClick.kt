/*
 * Gates the lobby entry click: when CommonUtils.isInterviewee is true, it only shows a short
 * toast; otherwise it starts the default pay flow.
 */
package app.game.click

import android.view.View
import app.audio2.ToastUtils
import app.coroutine.intrinsics.CommonUtils
import app.coroutine2.PayLauncher
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/** 游戏大厅入口点击：满足条件时仅提示文案，否则发起支付流程。 */
class GameLobbyLoginClick(private val host: GameRankFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        if (CommonUtils.isInterviewee()) {
            ToastUtils.showShortToast(host.getString(R.string.f13))
            // The early return keeps the pay flow from starting for this case.
            return
        }

        // Uses the GameLobby event scene and passes null as the last argument.
        PayLauncher.launchPayDefault(host.requireActivity(), EventScene.GameLobby, null)
    }
}
