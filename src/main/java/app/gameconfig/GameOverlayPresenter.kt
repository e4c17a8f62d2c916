/*
 * Runs the game overlay of a live room, switching between an embedded game fragment and a
 * fullscreen one whose container follows an aspect ratio. Open requests arrive as bus events
 * (party-room codes, start-game events, click events) and go through sendGameClick and openGame to
 * updateVisibility and then dispatchDisplayState, so only the controller that matches the chosen
 * GameCoverState plays. updateVisibility stores displayState, and getActiveController reads it to
 * pick the controller that later pause, reset and reload calls reach. The handlers use lateinit
 * views and a view model that initViews sets, so initViews must run first. Balance notices from
 * CallEventBus are shown as recharge dialogs, and the previous dialog is dismissed before the new
 * one replaces it.
 */
package app.gameconfig

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import api.notify.BalanceNotice

import app.analytics2.EventRecord
import app.audience.LiveGameFragment
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call2.CallEventBus
import app.call2.NetworkConnectEvent
import app.chat.holder.CustomViewHolderFactory as CloudConfig
import org.greenrobot.eventbus.Subscribe
import app.eventbus.EventBus
import app.eventbus.EventSubscriber
import app.layout.PlaceholderLayout
import app.live.core.DialogManager
import app.live.dialog.RechargeDialogFactory
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.event.LiveEventPoster as LoopCounter
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.report.EventReporter
import app.shim.DispatchRunnable
import app.storage.ActivityUtils
import app.storage.FragmentUtils
import app.text.AppHelper as UiUtils
import app.call4.CallTextHelper as TrackHelper
import app.ui.util.DialogUtils
import app.upload2.GameStatusEvent
import app.upload2.LiveStartGameEvent
import app.viewmodel.GameRankViewModel
import app.live.room3.LiveViewModel

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class GameOverlayPresenter(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {

    /**
     * Taken from the host's ViewModel store in initViews and used for fetchRecords in openGame and
     * deleteRecord in sendGameClick.
     */
    private lateinit var roomViewModel5: GameRankViewModel


    /**
     * gameLayout and gameContainer are looked up in the host, while embedContainer comes from this
     * controller's own view.
     */
    private lateinit var gameLayout: ConstraintLayout
    private lateinit var gameContainer: FrameLayout
    private lateinit var embedContainer: FrameLayout

    /**
     * Holds the latest recharge dialog so that the next balance notice can dismiss it first.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Plays Ratio-state games. It stays null if initViews skipped creating it, so every use goes
     * through ?.
     */
    private var fullscreenController: LiveGameFragment? = null
    /**
     * Plays Idle-state games. It is only created when embedContainer was attached to the window
     * during initViews.
     */
    private var embedController: LiveGameFragment? = null



    /**
     * Holds the last connectivity flag from network event 16385. Because it starts true, the first
     * connected event does not trigger a reload.
     */
    private var isForeground = true

    /**
     * Lets only the first onGameInfoChanged call auto-open a game. It is cleared after that call
     * whatever the outcome.
     */
    private var shouldOpenGame = true
    /**
     * Last state passed to updateVisibility, kept even while the overlay is hidden.
     */
    private var displayState: GameCoverState = GameCoverState.Idle

    private val remoteConfig by lazy(LazyThreadSafetyMode.NONE) {
        CloudConfig.getCloudConfig(
            UiUtils.obfuscate("bas(e"),
            UiUtils.obfuscate("fun(cti)on_*con+fig")
        ).getLong(UiUtils.obfuscate("gam(e_r)ank*_gu+ide,_no-t_s.how/_ti0me"), 1759248000000L)
    }

    /**
     * For example, Idle with visible=true shows only embedContainer. Ratio("16:9") with
     * visible=true shows gameContainer and gameLayout and sets the ratio to "16:9". visible=false
     * hides all three.
     */
    fun updateVisibility(visible: Boolean, gameId: String, state: GameCoverState) {
        // onGameInfoChanged reads isSharing back to decide between auto-open and close.
        roomViewModel.isSharing.value = visible
        roomViewModel.defaultGameId.value = gameId

        embedContainer.visibility =
            if (state == GameCoverState.Idle && visible) View.VISIBLE else View.GONE

        val isRatio = state is GameCoverState.Ratio

        gameContainer.visibility =
            if (isRatio && visible) View.VISIBLE else View.GONE

        gameLayout.visibility =
            if (isRatio && visible) View.VISIBLE else View.GONE

        val ratioStr = (state as? GameCoverState.Ratio)?.ratio

        // The ratio is changed only when showing a non-empty ratio, so hiding keeps the last one.
        // The params are reassigned so that the layout picks up the change.
        if (visible && !ratioStr.isNullOrEmpty()) {
            val layoutParams = gameLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = ratioStr
            gameLayout.layoutParams = layoutParams
        }

        // Closing passes the current displayState back in, so getActiveController still returns
        // the same controller afterwards.
        displayState = state
    }

    /**
     * On the first call with a non-null game while not sharing, code 77842 is posted, and
     * onPartyRoomEvent turns it into sendGameClick with flags 4. Every other case closes the game.
     */
    fun onGameInfoChanged(gameInfo: GameInfo?) {
        if (shouldOpenGame && gameInfo != null) {
            if (roomViewModel.isSharing.value != true) {
                Logger.d("K3", UiUtils.obfuscate("aut(oOp)enG*ame+ ga,meI-d=") + gameInfo.gameId)
                EventBus.post(TaggedValueC(77842, gameInfo))
            } else {
                closeGame()
            }
        } else {
            closeGame()
        }
        shouldOpenGame = false
    }

    /**
     * Hides the overlay, posts a closed status (onGameStatusEvent then hides it again) and resets
     * whichever controller is active.
     */
    fun closeGame() {
        updateVisibility(false, "", displayState)

        EventBus.post(GameStatusEvent(false))
        getActiveController()?.resetGame()
    }

    /**
     * Idle maps to the embed controller and Ratio to the fullscreen one. The when is exhaustive
     * over the two states.
     */
    fun getActiveController(): LiveGameFragment? {
        return when (displayState) {
            GameCoverState.Idle -> embedController
            is GameCoverState.Ratio -> fullscreenController
        }
    }

    fun openGame(
        info: GameInfo,
        isPartyGameFromMine: Boolean
    ) {
        // displayMode 1 selects the ratio container with info.safeRatio, and any other value
        // selects the embedded one.
        val isRatio = info.displayMode == 1
        val state = if (isRatio) {
            GameCoverState.Ratio(info.safeRatio)
        } else {
            GameCoverState.Idle
        }
        updateVisibility(true, info.gameId ?: "", state)

        // Games whose type needs a config wait for the fetched LiveGameConfig before dispatching.
        // Other games dispatch at once, and the open status is posted right away in both cases.
        if (info.gameType.needsConfig()) {
            val model = roomViewModel5.fetchRecords(info.gameId ?: "", roomViewModel.roomNo)
            // The observer is bound to lifecycleOwner, and each emission it accepts dispatches the
            // game again. Every openGame call adds another observer.
            model.dataLiveData.observe(lifecycleOwner) {
                val config: LiveGameConfig? = this
                config?.let {
                    dispatchDisplayState(
                        state = state,
                        info = info,
                        gameConfig = it
                    )
                }
            }
            // sendGameClick always passes true here, so click-driven opens also hand the model to
            // DialogUtils.
            if (isPartyGameFromMine) {
                DialogUtils.handleFragmentResult(
                    model,
                    host
                )
            }
        } else {
            dispatchDisplayState(
                state = state,
                info = info
            )
        }
        EventBus.post(GameStatusEvent(true))
    }

    /**
     * Returns false only when the given fragment and the host are both valid. initViews attaches
     * the game fragments exactly in that false case.
     */
    fun canAttachFragment(host: Fragment?): Boolean {
        if (!ActivityUtils.isFragmentInvalid(host)) {
            if (!ActivityUtils.isActivityInvalid(this.host)) {
                return false
            }
        }
        return true
    }

    fun dispatchDisplayState(
        state: GameCoverState,
        info: GameInfo,
        gameConfig: LiveGameConfig? = null,
        originTag: String? = UiUtils.obfuscate("gam(e_c)lic*k")
    ) {
        // The other controller is reset and the target is paused before it opens the game, so only
        // one of the two plays. A null originTag is passed on as "".
        if (state is GameCoverState.Ratio) {
            embedController?.resetGame()
            fullscreenController?.pauseGame(true)
            fullscreenController?.openGame(info, gameConfig, originTag ?: "")
        } else if (state == GameCoverState.Idle) {
            fullscreenController?.resetGame()
            embedController?.pauseGame(true)
            embedController?.openGame(info, gameConfig, originTag ?: "")
        }
    }

    override fun initViewModels() {
        super.initViewModels()
        // Collection runs in lifecycleScope, so it is cancelled when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            CallEventBus.events.collect(GameStatusCollector())
        }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        Logger.d("K3", UiUtils.obfuscate("onR(oom)Inf*oCh+ang,ed -roo.mIn/fo=") + roomInfo)
        // The work is handed to the main handler as a DispatchRunnable rather than done inline.
        mainHandler.post(DispatchRunnable(this, 8, roomInfo))
    }

    override fun onCleanup() {
    }

    companion object {

        const val DEFAULT_MODE = 0

        /**
         * Reports the game click, then re-shows the game if it is already the active one or opens it otherwise.
         * Bit 2 of [flags] also deletes the stored record of the game.
         */
        @JvmStatic
        fun sendGameClick(presenter: GameOverlayPresenter, gameInfo: GameInfo, flags: Int) {
            // The event handlers pass 6, which has bit value 2 set, so the record is deleted. The
            // party-room paths pass 4, which does not, so the record is kept.
            val deleteRecord = (flags and 2) != 0
            val record = EventRecord(UiUtils.obfuscate("all(_ga)me_*act+ion"))
            // The key given to putParam is whatever storeAndReturn returns for these arguments.
            record.putParam(
                TrackHelper.storeAndReturn("cli(ck", record, UiUtils.obfuscate("eve(nt_)act*ion"), "gam(e_i)d"),
                gameInfo.gameId
            )
            val subFromKey = TrackHelper.storeAndReturn("liv(e_r)oom", record, UiUtils.obfuscate("fro(m"), "sub(_fr)om")
            record.putParam(subFromKey, presenter.roomViewModel.roomMode.value.toString())
            EventReporter.report(record, false, 3)
            if (deleteRecord) {
                presenter.roomViewModel5.deleteRecord(gameInfo.gameId ?: "")
            }
            // Posted before the branch, so it goes out whether the game is re-shown or opened.
            LoopCounter.post(4143, null)
            // If the game is already the override game, only a status event is posted and nothing
            // is reopened.
            if (presenter.roomViewModel.overrideGameId.value == gameInfo.gameId) {
                EventBus.post(GameStatusEvent(true, true, false))
            } else {
                presenter.openGame(gameInfo, true)
            }
        }
    }

    /**
     * Receives every BalanceNotice emitted on CallEventBus.events once initViewModels starts
     * collecting.
     */
    inner class GameStatusCollector : FlowCollector<BalanceNotice> {

        override suspend fun emit(value: BalanceNotice) {
            // Dismissing first means this presenter keeps at most one recharge dialog showing.
            loadingDialog?.dismiss()
            val dialog = RechargeDialogFactory.createRechargeDialog(
                host,
                value,
                GameInfoHandler(value, this@GameOverlayPresenter)
            )

            loadingDialog = dialog
            // показываем через менеджер
            DialogManager.showDialog(dialog, null)
            // pendingEvent is cleared after showing the dialog, so the notice is not treated as
            // pending any longer.
            CallEventBus.pendingEvent = null
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // A closed status hides the overlay. An open status with isMinimize shows it again with
        // the active game's id. An open status without minimize changes nothing.
        if (!event.isOpen) {
            updateVisibility(false, "", displayState)
        } else if (event.isMinimize) {
            val gameId = getActiveController()?.gameInfo?.gameId
            updateVisibility(true, gameId ?: "", displayState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4121 -> {
                getActiveController()?.pauseGame(true)
            }

            // Codes 4160 and 4193 both open through sendGameClick with flags 6, which also deletes
            // the stored record. A payload that is not a GameInfo is ignored.
            4160 -> {
                val info = event.payload as? GameInfo ?: return
                sendGameClick(this, info, 6)
            }

            4193 -> {
                val info = event.payload as? GameInfo ?: return
                Logger.d(
                    "K3",
                    UiUtils.obfuscate("par(ty )roo*m g+ame, ce-nte.r o/pen0 ga1me 2wit3h g4ame5_id6 = ") + info.gameId
                )
                sendGameClick(this, info, 6)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStartGameEvent(event: LiveStartGameEvent) {
        val info = event.gameInfo
        // A request for the current override game only posts an open status carrying fromUser and
        // returns.
        if (roomViewModel.overrideGameId.value == info.gameId) {
            EventBus.post(GameStatusEvent(true, true, event.fromUser))
            return
        }
        // Uses the same state choice as openGame, but takes the config and originTag from the
        // event and fetches no records.
        val isRatio = info.displayMode == 1
        val state = if (isRatio) {
            GameCoverState.Ratio(info.safeRatio)
        } else {
            GameCoverState.Idle
        }
        updateVisibility(true, info.gameId ?: "", state)
        EventBus.post(GameStatusEvent(true))
        dispatchDisplayState(state, info, event.gameConfig, event.originTag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        val payload = event.payload
        when (event.code) {
            //选择游戏，开启游戏
            77841 -> {
                // Picking a new game acts only in push rooms: "chat" closes the game, and any
                // other id opens it with flags 4. Picking the active game again only posts 4143.
                // The hard cast requires the payload to be a GameInfo.
                if (payload != null) {
                    val info = payload as GameInfo
                    if (info.gameId != getActiveController()?.gameInfo?.gameId) {
                        if (info.gameId != "chat") {
                            if (roomParams?.isPushRoom() == true) {
                                sendGameClick(this, info, 4)
                            }
                        } else {
                            if (roomParams?.isPushRoom() == true) {
                                EventBus.post(GameStatusEvent(false))
                                EventBus.postEvent(TaggedValue(4143, null))
                            }
                        }
                    } else {
                        LoopCounter.post(4143, null)
                    }
                }
            }

            //只开启游戏
            77842 -> {
                if (payload != null) {
                    val info = payload as GameInfo
                    // Unlike 77841, this opens any non-"chat" game whatever the room type, and
                    // "chat" only shows a toast.
                    if (info.gameId != "chat") {
                        sendGameClick(this, info, 4)
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.vls))
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        roomViewModel5 = ViewModelProvider(host).get(GameRankViewModel::class.java)
        // This call only creates LiveViewModel in host's ViewModel store if it is absent.
        ViewModelProvider(host).get(LiveViewModel::class.java)
        gameLayout = host.findViewById(R.id.ntv)
        gameContainer = host.findViewById(R.id.ntq)
        embedContainer = view.findViewById(R.id.grr)

        host.findViewById<ViewGroup?>(R.id.nc8)?.let {
            PlaceholderLayout.showPlaceholder(it)
        }

        (lifecycleOwner as? Fragment).let {
            if (!canAttachFragment(it)) {
                Logger.d("K3", UiUtils.obfuscate("Com(mon)Gam*eFr+agm,ent- CO.VER/_TA0G i1nit"))
                // The fullscreen fragment goes into the host's supportFragmentManager inside
                // gameContainer. roomParams!! throws if the room params are null.
                fullscreenController =
                    LiveGameFragment.newInstance(roomParams!!)
                FragmentUtils.addFragmentWithTag(
                    host.supportFragmentManager,
                    R.id.ntq,
                    fullscreenController!!,
                    UiUtils.obfuscate("Com(mon)Gam*eFr+agm,ent-_co.ver/_ta0g")
                )
            }

            // The embed fragment goes into the owner fragment's childFragmentManager, and only
            // when embedContainer is attached. The return skips the log below, so that log runs
            // whenever the embed fragment is not added, even if the fullscreen one was.
            if (!canAttachFragment(it) && embedContainer.isAttachedToWindow) {
                Logger.d("K3", UiUtils.obfuscate("Com(mon)Gam*eFr+agm,ent- EM.BED/_TA0G i1nit"))
                embedController = LiveGameFragment.newInstance(roomParams!!)
                FragmentUtils.addFragmentWithTag(
                    (lifecycleOwner as Fragment).childFragmentManager,
                    R.id.grr,
                    embedController!!,
                    UiUtils.obfuscate("Com(mon)Gam*eFr+agm,ent-_em.bed/_ta0g")
                )
                return
            }
        }
        Logger.i("K3", UiUtils.obfuscate("web(Gam)eCo*nta+ine,r n-ot .fou/nd,0 sk1ip 2add3ing4 fr5agm6ent"))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: NetworkConnectEvent) {
        // The payload must be a Boolean. A switch from disconnected to connected with a game
        // loaded posts an open status and reloads the game URL, and every event updates the stored
        // flag.
        if (event.code == 16385) {
            val connected = event.payload as Boolean
            if (connected && !isForeground) {
                getActiveController()?.gameInfo?.run {
                    EventBus.post(GameStatusEvent(true, true))
                    getActiveController()?.reloadGameUrl()
                }
            }
            isForeground = connected
        }
    }
}
