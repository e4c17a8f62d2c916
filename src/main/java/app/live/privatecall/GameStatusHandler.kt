/*
 * Handles fun-game status updates for the private room header. It is a function object invoked
 * with a GameStateEvent and a fromHttp flag; it logs every update, drops any kind other than
 * FUN_GAME_PLAY_TYPE_GUESS, and branches on the state. START and RESULT post tip or placeholder
 * items to the presenter's liveViewModel, and RESULT also dispatches an analytics record. END
 * posts a two-item score list and schedules a MusicPanelPresenter on the presenter's main handler.
 * User and call data are read from the caller on each invocation.
 */
package app.live.privatecall

import app.analytics2.EventRecord
import androidx.appcompat.app.EW
import app.chat.item.PlaceholderItem
import app.chat.item.RoomMessageItem
import app.chat.item.TipItem
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserProperties
import app.privateroom3.FunGamePlayType
import app.privateroom3.FunGamePlayStatus as GameState
import app.model.GameStateEvent
import analytics2.GarveFenUtils
import runtime.MusicPanelPresenter
import app.text.AppHelper
import app.log3.FlagDefaults
import util.AppLoggerBase as AppLogger
import app.audio2.ResourceUtils

class GameStatusHandler(@JvmField val caller: PrivateRoomHeaderPresenter) :
    (GameStateEvent, Boolean) -> Unit {
    public override fun invoke(state: GameStateEvent, fromHttp: Boolean) {
        val userInfo: UserProperties? = caller.userInfo
        AppLogger.d(
            AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
            (AppHelper.removeMarkers("fun(Gam)eSt*atu+sFl,ow:- fr.omW/ebS0ock1et=") + fromHttp) + AppHelper.removeMarkers(
                ", i(nfo)="
            ) + state
        )
        // Any non-guess kind returns right after this log, so none of the state branches run.
        if (state.kind != FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS) {
            AppLogger.info(
                AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
                AppHelper.removeMarkers("is (not) gu*ess+ ga,me:- ") + state.kind
            )
            return
        }
        val uid = caller.uid
        val liveVM = caller.liveViewModel
        when (state.state) {
            GameState.START -> {
                // When startTime equals the caller's uid, a tip is posted whose text depends on
                // the anchor flag; a null userInfo counts as non-anchor.
                if (state.startTime == uid) {
                    if (liveVM != null) {
                        val text = if (userInfo?.isAnchor() == true) {
                            ResourceUtils.getString(R.string.fnn)
                        } else {
                            ResourceUtils.getString(R.string.fnw)
                        }
                        liveVM.roomInfoSignal.postValue(TipItem(text))
                    }
                } else if (liveVM != null) {
                    val userTitle: String
                    val recommendTitle: String
                    if (userInfo?.isAnchor() == true) {
                        userTitle = ResourceUtils.getString(R.string.fni)
                        recommendTitle = ResourceUtils.getString(R.string.fnm)
                    } else {
                        userTitle = ResourceUtils.getString(R.string.fnx)
                        recommendTitle = ResourceUtils.getString(R.string.fnr)
                    }
                    // The other START branch posts only an empty PlaceholderItem to roomTheme, and
                    // nothing is posted when liveVM is null.
                    liveVM.roomTheme.postValue(PlaceholderItem())
                }
            }
            GameState.RESULT -> {
                // The tip is chosen in this order: endTime as text equal to userInfo.uid gives
                // fnq, e.g. endTime 7 with uid "7". Otherwise an anchor gets fny, and anyone else,
                // including a null userInfo, gets fne.
                val tag = if (state.endTime.toString() == userInfo?.uid) {
                    ResourceUtils.getString(R.string.fnq)
                } else if (userInfo?.isAnchor() == true) {
                    ResourceUtils.getString(R.string.fny)
                } else {
                    ResourceUtils.getString(R.string.fne)
                }
                // This post is skipped when liveVM is null, but the analytics record below is
                // dispatched either way.
                liveVM?.roomInfoSignal?.postValue(TipItem(tag))
                val items = GarveFenUtils.getUserRoleKey()
                val privateCallInfo = caller.privateCallInfo
                val eventText = AppHelper.removeMarkers("RPS(_ac)cep*ted")
                val n = EventRecord(eventText)
                // The channel id is written as text, so a missing privateCallInfo or roomCallId
                // yields the string "null".
                EW.qD("rol(e", n, items, "cha(nne)l_i*d", privateCallInfo?.roomCallId.toString())
                FlagDefaults.dispatchWithDefaults(n, false, 3)
            }
            GameState.END -> {
                val callInfo = caller.privateCallInfo
                val result = state.result
                // The score list needs liveVM, result, callInfo and userInfo all non-null;
                // otherwise only the delayed task below runs.
                if (liveVM != null && result != null && callInfo != null && userInfo != null) {
                    val items = ArrayList<RoomMessageItem>()
                    // The win check compares roundId as text with userInfo.uid; for example,
                    // roundId 42 and uid "42" set youWon.
                    val youWon = result.roundId.toString() == userInfo.uid
                    val score1 = result.players
                    val score2 = result.winner
                    // On a win the local item gets result.players and the opponent gets
                    // result.winner; on a loss the two values swap. In both cases the list is
                    // ordered local user first, then opponent.
                    if (youWon) {
                        val avatar1 = userInfo.avatarUrl ?: AppHelper.removeMarkers("")
                        val userId = userInfo.uid
                        val isFemale = userInfo.isFemale()
                        val you = RoomMessageItem(score1, userId)
                        // The opponent's nickname comes from callInfo.selectUserInfo, keyed by the
                        // local uid and anchor flag, and falls back to a removeMarkers result when
                        // no entry is found.
                        val userUser1 =
                            callInfo.selectUserInfo(userInfo.uid.orEmpty(), userInfo.isAnchor())?.userInfo
                        val avatar2 = userUser1?.avatar ?: AppHelper.removeMarkers("")
                        val name = userUser1?.nickname ?: AppHelper.removeMarkers("")
                        val isBlock = userUser1?.isOnline
                        val opponent = RoomMessageItem(score2, name)
                        items.add(you)
                        items.add(opponent)
                    } else {
                        val userUser =
                            callInfo.selectUserInfo(userInfo.uid.orEmpty(), userInfo.isAnchor())?.userInfo
                        val avatar1 = userUser?.avatar ?: AppHelper.removeMarkers("")
                        val name = userUser?.nickname ?: AppHelper.removeMarkers("")
                        val isActiveBlock = userUser?.isOnline
                        val opponent = RoomMessageItem(score1, name)
                        val avatar3 = userInfo.avatarUrl ?: AppHelper.removeMarkers("")
                        val userId = userInfo.uid
                        val isFemale = userInfo.isFemale()
                        val you = RoomMessageItem(score2, userId)
                        items.add(you)
                        items.add(opponent)
                    }
                    liveVM.recommendTitles.postValue(items)
                }
                // This task is posted 3000 ms later on caller.mainHandler no matter what the null
                // checks above decided, with 4, the event and the presenter as its arguments.
                caller.mainHandler.postDelayed(
                    MusicPanelPresenter(4, state, caller), 3000L
                )
            }
            else -> {
                // States other than START, RESULT and END are only logged.
                AppLogger.info(
                    AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
                    AppHelper.removeMarkers("han(dle)Fun*Gam+eSt,atu-sFl.ow /els0e :") + state.state
                )
            }
        }
    }

}
