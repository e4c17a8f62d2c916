/*
 * Runs the live room's game panel. initViews hides the game container and puts a GamePlayFragment
 * into its frame, and main-thread event-bus handlers then open, minimize, restore or reset the
 * game. Every open request passes through launchGame, which first stores the id on the room view
 * model, reports a click and asks the rank view model to delete the game's record. It then
 * dispatches a status event for the default game, or opens the game at once or after its rank
 * records load. gamePresenter is lateinit, so no handler may run before initViews.
 */
package app.gameconfig

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.model3.TaggedValue
import app.eventbus.EventBus as AppEventBus
import app.eventbus.RegisterEventBus
import app.upload2.GameStatusEvent
import app.gameevent.LiveCloseGameEvent
import app.upload2.LiveStartGameEvent
import app.audience.LiveGameFragment as GamePlayFragment
import app.live.room3.LiveViewModel
import app.locator.Services as ServiceLocator
import app.call2.NetworkConnectEvent as NetworkEvent
import app.layout.PlaceholderLayout
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.report.EventReporter as EventTracker
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.storage.FragmentUtils
import app.ui.util.ViewUtils as ViewHelper
import app.viewmodel.GameRankViewModel
import app.live3.WebDialogHost as WebDialogManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class LiveGameFragment(view: View, owner: LifecycleOwner) :
    LiveRoomController(view, owner) {

    /**
     * Null when R.id.ntv is not in the activity layout; showGame reaches it only through null-safe
     * calls.
     */
    var gameContainer: View? = null
    lateinit var gamePresenter: GamePlayFragment
    /**
     * While this is null, launchGame neither deletes nor fetches rank records, so games whose type
     * needs config never open.
     */
    var gameRouter: GameRankViewModel? = null
    /**
     * Last connectivity value seen by onNetworkEvent. It starts at false, so the first true report
     * while a game is loaded counts as a reconnect.
     */
    var networkAvailable: Boolean = false

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun launchGame(fv: LiveGameFragment, info: GameInfo) {
            fv.roomViewModel.liveGameId.value = info.gameId

            AppEventBus.post(TaggedValue(4143, null))

            val event = EventRecord(AppHelper.removeMarkers("all(_ga)me_*act+ion"))
            event.putParam(
                AppHelper.removeMarkers("eve(nt_)act*ion"),
                AppHelper.removeMarkers("cli(ck")
            )
            event.putParam(
                AppHelper.removeMarkers("gam(e_i)d"),
                info.gameId
            )
            event.putParam(
                AppHelper.removeMarkers("fro(m"),
                AppHelper.removeMarkers("liv(e_r)oom")
            )
            event.putParam(
                AppHelper.removeMarkers("sub(_fr)om"),
                fv.roomViewModel.roomMode.value.toString()
            )
            EventTracker.report(event, false, 3)

            val ass = fv.gameRouter
            if (ass != null) {
                var gameId = info.gameId
                // A null game id falls back to a fixed string, so deleteRecord always gets a key;
                // the rank fetch below uses the same fallback.
                if (gameId == null) {
                    gameId = AppHelper.removeMarkers("")
                }

                ass.deleteRecord(gameId)
            }

            // Two null ids compare equal, so a GameInfo without an id while no default id is set
            // takes the dispatch branch instead of opening a game.
            if (fv.roomViewModel.defaultGameId.value == info.gameId) {
                AppEventBus.dispatch(GameStatusEvent(true, true))
            } else {
                // needsConfig() types open only after their rank records load; other types open at
                // once through showGame with a null config.
                if (info.gameType.needsConfig()) {
                    val router = fv.gameRouter
                    if (router != null) {
                        val key = info.gameId
                        // Load the rank records, then open the game once they arrive
                        val request = router.fetchRecords(
                            key ?: AppHelper.removeMarkers(""), fv.roomViewModel.roomNo
                        )
                        request.dataLiveData.observe(fv.lifecycleOwner, GameClickHandler(fv, info))
                        DialogUtils.handleFragmentResult(request, fv.activity)
                    }
                } else {
                    fv.showGame(info, null, AppHelper.removeMarkers("gam(e_c)lic*k"))
                }
            }
        }
    }

    override fun onCleanup() {
    }

    override fun observeRoomInfo() {
    }

    /**
     * The current game is paused before the new one opens, and a null origin tag reaches openGame
     * as an empty string. Only displayMode 1 resizes the container: a safeRatio such as 16:9
     * becomes its dimensionRatio. Any other mode, or an empty ratio, leaves whatever ratio an
     * earlier game set.
     */
    fun showGame(gameInfo: GameInfo, gameConfig: LiveGameConfig?, value: String?) {
        val coverState = if (gameInfo.displayMode == 1) {
            GameCoverState.Ratio(gameInfo.safeRatio)
        } else {
            GameCoverState.Idle
        }
        gameContainer?.let {
            ViewHelper.setVisible(it, true)
        }
        gamePresenter.pauseGame(true)
        gamePresenter.openGame(gameInfo, gameConfig, value.orEmpty())
        // Ratio mode: size the game container to the game's aspect ratio
        (coverState as? GameCoverState.Ratio)?.ratio?.takeIf { it.isNotEmpty() }?.let { ratio ->
            gameContainer?.apply {
                // The cast requires the container's parent to be a ConstraintLayout; assigning
                // layoutParams back makes the view lay out again with the new ratio.
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = ratio
                this.layoutParams = layoutParams
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // Only minimize and restore events act here. A restore (open) also scrolls the game
        // session back to its stored offsets and reopens the folded mini game.
        if (event.isMinimize) {
            if (event.isOpen) {
                ViewUtils.show(gameContainer)
                gamePresenter.apply {
                    gameSession?.apply {
                        this.scrollTo(this.offsetX, this.offsetY)
                    }
                    miniGameSession?.apply {
                        this.scrollTo(0f, 0f)
                    }
                }
            } else {
                // A minimize without open only hides the container and leaves the game loaded,
                // unlike a close or a room reset.
                ViewUtils.hide(gameContainer)
            }
        }
    }


    /**
     * Resets the game and hides the container but leaves the web dialog open, unlike tag code 4109
     * and room info updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveCloseGameEvent(event: LiveCloseGameEvent) {
        gamePresenter.resetGame()
        ViewUtils.hide(gameContainer)
    }


    /**
     * Acts on three tag codes. 4109 resets the game, hides the container and dismisses the web
     * dialog; 4160 and 4193 pass a GameInfo payload to launchGame, and 4193 logs its id first. Any
     * other code, or a payload that is not a GameInfo, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        val type = event.code
        var gameInfo: GameInfo?
        if (type != 4109) {
            val value = event.payload
            if (type != 4160) {
                if (type != 4193) {
                    return
                }
                gameInfo = value as? GameInfo
                gameInfo?.also {
                    AppLogger.d(
                        "Fv",
                        AppHelper.removeMarkers("sho(w r)oom* ga+me ,cen-ter. op/en 0gam1e w2ith3 ga4me_5id 6= ") + it.gameId
                    )
                    launchGame(this, it)
                }
                return
            }
            gameInfo = value as? GameInfo
            gameInfo?.also {
                launchGame(this, it)
            }
        } else {
            gamePresenter.resetGame()
            ViewUtils.hide(gameContainer)
            ServiceLocator.get(WebDialogManager::class.java).dismissWebDialog()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStartGameEvent(event: LiveStartGameEvent) {
        showGame(event.gameInfo, event.gameConfig, event.originTag)
    }


    /**
     * Only code 16385 is handled, and its payload must be a Boolean or the cast throws. When
     * networkAvailable is false and a true report arrives while gamePresenter holds a game, it
     * dispatches a status event and reloads the game URL; a second true in a row does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkEvent(event: NetworkEvent) {
        if (event.code == 16385) {
            val t = event.payload as Boolean
            // Reload a running game when the network comes back
            if (t && !networkAvailable && gamePresenter.gameInfo != null) {
                AppEventBus.dispatch(GameStatusEvent(true, true))
                gamePresenter.reloadGameUrl()
            }
            networkAvailable = t
        }
    }

    /**
     * A room change drops the current game, hides the panel and dismisses the web dialog, the same
     * steps as tag code 4109.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        gamePresenter.resetGame()
        ViewUtils.hide(gameContainer)
        ServiceLocator.get(WebDialogManager::class.java).dismissWebDialog()
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared across that
     * activity; roomParams must already be set, or the !! throws.
     */
    override fun initViews(view: View) {
        gameRouter = ViewModelProvider(activity).get(GameRankViewModel::class.java)
        val liveViewModel = ViewModelProvider(activity).get(LiveViewModel::class.java)

        activity.findViewById<ViewGroup>(R.id.nc8)?.also(PlaceholderLayout::showPlaceholder)
        gameContainer = activity.findViewById<View>(R.id.ntv)?.also {
            ViewHelper.setVisible(it, false)
        }
        gamePresenter = GamePlayFragment.newInstance(roomParams!!)
        FragmentUtils.replaceFragment(activity.supportFragmentManager, R.id.ntq, gamePresenter, "")
    }

}
