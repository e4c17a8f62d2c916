/*
 * Returns -1 in exactly the cases where GameFragmentProvider picks GameRankFragment and -2 where
 * it picks GameTabsFragment, following the same true, false and null branches of the stored lobby
 * flag.
 */
package app.lobby

import app.audio2.UserConfigStore
import app.coroutine.intrinsics.CommonUtils

object LobbyFlagProvider: () -> Long {

    override fun invoke(): Long {
        return when (UserConfigStore.isNewGameLobbyShown()) {
            true -> {
                -1L
            }
            false -> {
                if (CommonUtils.isInterviewee()) -1L else -2L
            }
            else -> {
                if (AppConfigUtil.tabConfig?.isShowNewGameLobby() == true) {
                    -1L
                } else if (CommonUtils.isInterviewee()) {
                    -1L
                } else {
                    -2L
                }
            }
        }
    }

}
