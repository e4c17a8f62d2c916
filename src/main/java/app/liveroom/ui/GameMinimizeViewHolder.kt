/*
 * Runs a floating panel in a live room that stands for a minimized game and shows that game's icon
 * and a status line. When the room is ready, per-game resources are loaded from a stored JSON
 * string. Two live-room event codes then drive the panel: one records the game and shows the
 * panel, and the other parses status JSON that sets the hint text and runs a countdown. Clicks
 * post GameStatusEvent, which this class also handles to hide the panel and clear overrideGameId.
 * That cleared id makes later showEntry(true) calls keep the panel hidden.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics2.EventRecord
import app.analytics3.Analytics
import job.NetCall
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.setClickListener as setClickListener3
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusHelper
import app.device5.JsonUtils
import org.greenrobot.eventbus.Subscribe
import app.image.target.ImageLoader
import app.live.model.MinimizeResult
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.log3.FlagDefaults
import app.model3.TaggedValue
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.upload2.GameStatusEvent
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GameResources
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import ui.popup2.CommonUtils
import androidx.lifecycle.LifecycleOwner

/**
 * The views are lateinit and are assigned only in initViews, so an event handled before that call
 * would throw.
 */
@BindEventBus
class GameMinimizeViewHolder(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {

    lateinit var tvFloatGameStatusHint: TextView
    private lateinit var ivFloatGameIcon: ImageView
    lateinit var rlMinimiseView: ConstraintLayout
    /**
     * This stays null until onRoomReady runs. onLiveRoomEvent searches it by gameId to find the
     * icon.
     */
    private var mGameResources: ArrayList<GameResources>? = null
    private var gameInfo: GameInfo? = null
    /**
     * This holds the running countdown. It is cancelled before a new one starts, on close, and
     * when a result arrives.
     */
    private var gameTimer: NetCall? = null
    /**
     * When set, the 4183 branch shows the panel even while a pick-me is in progress.
     */
    var isMelraRaFloat: Boolean = false


    override fun initViews(view: View) {
        ivFloatGameIcon = view.findViewById<ImageView>(R.id.nq5)
        tvFloatGameStatusHint = view.findViewById<TextView>(R.id.gde)
        rlMinimiseView = view.findViewById(R.id.n3f)

        val closeIv = view.findViewById<ImageView>(R.id.nqb)

        // The close path posts the event, stops the countdown and logs the click. It does not hide
        // the panel itself; any hiding comes from onGameStatusEvent, depending on the event's
        // flags.
        closeIv.setClickListener3() {
            EventBusHelper.post(GameStatusEvent(false))


            gameTimer?.cancel(null)

            val type = AppHelper.removeMarkers("clo(se")
            val currentGameName = gameInfo?.gameName ?: AppHelper.removeMarkers("")
            val role =
                if (SessionHolder.UserManager.isAnchor) AppHelper.removeMarkers("anc(hor") else AppHelper.removeMarkers(
                    "use(r"
                )
            // Kotlin's nullable toString turns a missing mode into the text "null" rather than
            // failing.
            val roomType = roomViewModel?.roomMode?.value.toString()
            // The theme id is used as the scene only for private calls. Other rooms, or a missing
            // theme id, get the fallback label.
            val scene = if (isPrivateCall()) {
                roomViewModel?.roomInfo?.value?.profileInfo?.themeId ?: AppHelper.removeMarkers("")

            } else {
                AppHelper.removeMarkers("")
            }
            Analytics.EventTracker.logMinimizePage(
                type,
                currentGameName,
                role,
                roomType,
                scene
            )
        }

        // Because the event carries true in both flags, onGameStatusEvent's check passes whichever
        // flag is which. The panel therefore hides and overrideGameId is cleared right after the
        // open click.
        rlMinimiseView.setClickListener3() {
            EventBusHelper.post(GameStatusEvent(true, true))

            val type = AppHelper.removeMarkers("ope(n")
            val currentGameName = gameInfo?.gameName ?: AppHelper.removeMarkers("")
            val role =
                if (SessionHolder.UserManager.isAnchor) AppHelper.removeMarkers("anc(hor") else AppHelper.removeMarkers(
                    "use(r"
                )
            val roomType = roomViewModel?.roomMode?.value.toString()
            val scene = if (isPrivateCall()) {
                roomViewModel?.roomInfo?.value?.profileInfo?.themeId ?: AppHelper.removeMarkers("")

            } else {
                AppHelper.removeMarkers("")
            }
            Analytics.EventTracker.logMinimizePage(
                type,
                currentGameName,
                role,
                roomType,
                scene
            )

        }

    }


    override fun onRoomReady() {
        // An empty stored string yields an empty list without parsing. Malformed JSON is printed
        // and also yields an empty list, so room setup never fails here.
        val gameResources: List<GameResources> = try {
            val sd =
                KvStore.getStringOrEmpty(AppHelper.removeMarkers("gam(e_m)ini*miz+e_r,eso-urc.e"))
                    .toString().isEmpty()
            if (sd) {
                emptyList()
            } else {
                JsonUtils.fromJsonArray(
                    GameResources::class.java,
                    KvStore.getStringOrEmpty(AppHelper.removeMarkers("gam(e_m)ini*miz+e_r,eso-urc.e")).toString()
                ) as List<GameResources>
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }

        // A new list is created only when none exists or it is empty. Otherwise entries are
        // appended, so a second call with 3 stored items leaves 6, and firstOrNull returns the
        // first copy.
        val size = mGameResources?.size ?: 0
        if (size <= 0) {
            mGameResources = ArrayList()
        }
        mGameResources?.addAll(gameResources)

    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {

    }

    override fun onCleanup() {
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // A toast that lacks either a host or a gift asks for the panel. A toast that has both
        // hides it. A null toast changes nothing.
        roomViewModel?.toastEvent?.observe(lifecycleOwner) { toast ->
            if (toast != null) {
                val shouldShow = toast.host == null || toast.gift == null
                showEntry(shouldShow)
            }
        }
    }

    /**
     * The panel is shown only when asked and a non-empty overrideGameId is set. For example,
     * show=true with an empty id still hides it.
     */
    fun showEntry(show: Boolean) {
        val canShow = if (show) {
            val currentGameId = roomViewModel?.overrideGameId?.value
            currentGameId != null && currentGameId.isNotEmpty()
        } else {
            false
        }
        AppUtils.setVisible(rlMinimiseView, canShow)
    }

    private fun startGameTimer(time: Int, status: String) {
        // Cancelling first keeps two countdowns from writing to the same hint view.
        gameTimer?.cancel(null)
        gameTimer = FlowTimer.launchCollect(
            time,
            CommonUtils.toLifecycleScope(lifecycleOwner),
            CountdownTextUpdater2(this, status)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        Logger.d(AppHelper.removeMarkers("Roo(mGa)meM*ini+miz,eCo-ntr.oll/er"), AppHelper.removeMarkers("isO(pen)=") + event.isOpen + ",is(Min)imi*ze=" + event.isMinimize)
        // The panel survives only when isOpen is false and isMinimize is true. Every other
        // combination hides it and clears the game id.
        if (event.isOpen || !event.isMinimize) {
            ViewUtils.hide(rlMinimiseView)
            roomViewModel?.overrideGameId?.setValue(AppHelper.removeMarkers(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        val data = event.payload
        // Codes other than the two below are ignored.
        when (event.code) {
            4183 -> {

                Logger.d(AppHelper.removeMarkers("Roo(mGa)meM*ini+miz,eCo-ntr.oll/er"), AppHelper.removeMarkers("dat(a=") + data)
                // A payload that is not GameInfo is only logged. The panel, the id and the hint
                // stay as they were.
                if (data is GameInfo) {
                    gameInfo = data
                    roomViewModel?.overrideGameId?.setValue(data.gameId)
                    // With a pick-me in progress, the panel stays hidden unless isMelraRaFloat is
                    // set. The game id and icon are still recorded either way.
                    if ((roomViewModel?.hasMelraRaInProgress != true) || isMelraRaFloat) {
                        ViewUtils.show(rlMinimiseView)
                    }
                    // If no stored resource matches the gameId, the loader receives a null icon
                    // source.
                    val resource = mGameResources?.firstOrNull { it.gameId == data.gameId }
                    // Any earlier countdown or result text is replaced with the fixed hint, but a
                    // running timer is not cancelled here.
                    tvFloatGameStatusHint.text= ResourceUtils.getString3(R.string.f1k)
                    ImageLoader.loadWithCallback(
                        activity,
                        ivFloatGameIcon,
                        resource?.gameMinimizeIcon
                    )
                    // These are the same name, role, room type and scene values that the click
                    // handlers log.
                    val gameName = data.gameName ?: AppHelper.removeMarkers("")
                    val role =
                        if (SessionHolder.UserManager.isAnchor) AppHelper.removeMarkers("anc(hor") else AppHelper.removeMarkers(
                            "use(r"
                        )
                    val roomType = roomViewModel?.roomMode?.value.toString()
                    val scene = if (isPrivateCall()) {
                        roomViewModel?.roomInfo?.value?.profileInfo?.themeId ?: AppHelper.removeMarkers(
                            ""
                        )
                    } else {
                        AppHelper.removeMarkers("")
                    }
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("min(imi)ze_*cli+ck")).apply {
                        putParam(AppHelper.removeMarkers("gam(e_n)ame"), gameName)
                        putParam(AppHelper.removeMarkers("rol(e"), role)
                        putParam(AppHelper.removeMarkers("roo(m_t)ype"), roomType)
                        putParam(AppHelper.removeMarkers("roo(m_t)hem*e"), scene)
                    }, false, 3)
                }

            }

            4184 -> {
                // A non-string payload, or JSON that fails to parse or parses to null, returns
                // without touching the panel.
                val json = data as? String ?: return
                val resultInfo = try {
                    JsonUtils.gson.fromJson<MinimizeResult>(json, MinimizeResult::class.java)
                } catch (_: Exception) {
                    null
                } ?: return

                // A status that matches none of the three branches leaves the hint and any running
                // timer unchanged.
                when (resultInfo.status) {
                    AppHelper.removeMarkers("bet(tin)g") -> {
                        // The hint shows the status and seconds, for example a time of 15 gives
                        // the status followed by "15s". The countdown then starts from that same
                        // value.
                        tvFloatGameStatusHint.text=resultInfo.status + " " + resultInfo.time + "s"
                        startGameTimer(
                            resultInfo.time,
                            resultInfo.status
                        )

                    }

                    AppHelper.removeMarkers("pla(yin)g") -> {
                        tvFloatGameStatusHint.text=resultInfo.status + " " + resultInfo.time + "s"
                        startGameTimer(
                            resultInfo.time,
                            resultInfo.status
                        )

                    }

                    AppHelper.removeMarkers("res(ult") -> {
                        // The countdown stops so it cannot overwrite the result. Result 0 and
                        // result 1 each pick their own string, and any other value picks the
                        // third.
                        gameTimer?.cancel(null)
                        when (resultInfo.result) {
                            0 -> tvFloatGameStatusHint.text= ResourceUtils.getString3(R.string.f15)
                            1 -> tvFloatGameStatusHint.text=ResourceUtils.getString3(R.string.f1b)
                            else -> tvFloatGameStatusHint.text= ResourceUtils.getString3(R.string.f1l)
                        }
                    }
                }
            }
        }
    }
}
