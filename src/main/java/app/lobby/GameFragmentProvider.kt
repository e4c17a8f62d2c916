/*
 * Chooses the game tab fragment from the stored three-state lobby flag: true gives
 * GameRankFragment, false gives it only to interviewees, and null defers to the cached tab config
 * before the same interviewee check; every other case gets GameTabsFragment.
 */
package app.lobby

import app.audio2.UserConfigStore
import app.coroutine.intrinsics.CommonUtils
import app.game.click.GameRankFragment
import app.im.filter.BaseFragment
import com.alnera.video.vibe.internal.fragment.game.GameTabsFragment

object GameFragmentProvider: () -> BaseFragment {

    override fun invoke(): BaseFragment = when (UserConfigStore.isNewGameLobbyShown()) {
        true -> GameRankFragment()
        false -> if (CommonUtils.isInterviewee()) GameRankFragment() else GameTabsFragment()
        else -> {
            if (AppConfigUtil.tabConfig?.isShowNewGameLobby() == true)
                GameRankFragment()
            else if (CommonUtils.isInterviewee())
                GameRankFragment()
            else GameTabsFragment()
        }
    }

}
