/*
 * Turns a view click into a deep-link navigation to the host fragment's entranceName.
 */
package app.game.click

import android.view.View
import app.upload3.DeepLinkNavigator

/** 点击 -> 通过 [DeepLinkNavigator] 跳转到 entranceName。 */
class GameCenterOpener(private val host: GameRankFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        DeepLinkNavigator.instance.navigate(host.requireActivity(), host.entranceName)
    }
}
