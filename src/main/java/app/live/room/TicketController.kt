/*
 * Decides, each time room info arrives, whether a viewer of a paid live room gets free watch time
 * or must see a ticket overlay, and keeps per-live ticket state across controller instances in a
 * shared companion list. `onRoomInfoUpdated` calls `obtainTicket` to find or create the room's
 * `TicketEntity` and check its free time, then either stores it on the view model and posts event
 * 4194, or shows the overlay through `showTicket`. Tickets with free time start a shared `Timer`
 * running `TicketMonitorTask` every 2 seconds. `showTicket` inflates the overlay lazily and mutes
 * the anchor's remote streams, and `hideTicket` reverses the overlay state. `initViews` loads
 * saved tickets and reacts to ticket-switch notifications, and `onCleanup` cancels the jobs and
 * flags the current ticket with `destroy`.
 */
package app.live.room

import android.app.Dialog
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.chatroom3.LiveRoomReporter
import app.log.DebugLog
import app.dialog5.CommonDialogUtils
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.image.target.ImageLoader
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.ResourceHelper
import app.mapping.ExtendedMappings
import app.model3.TaggedValue
import app.offline.resource.LogUtil
import app.pay3.DefaultClickListener
import app.privateroom3.LiveTicketSwitch as ImageOwner
import app.privateroom3.NotifyLiveTicketSwitch
import app.rtc2.RtcManager
import app.live3.LiveRoomController as LiveRoomService
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import ui.popup2.CommonUtils

@BindEventBus
class TicketController(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {
    /**
     * State shared by every instance: `liveId` is the current room, set in `onRoomInfoUpdated`.
     * `activeTickets` is read and written from main-thread coroutines and from the timer task,
     * hence the copy-on-write list. `refreshTimer` is created only while it is null.
     */
    companion object {
        var liveId: String = AppHelper.removeMarkers("")
        val activeTickets = CopyOnWriteArrayList<TicketEntity>()
        var refreshTimer: Timer? = null
    }

    /**
     * Ticket fetch started by a ticket-switch notification; `onRoomInfoUpdated` and `onCleanup`
     * cancel it so a fetch for the previous room does not keep running.
     */
    var pendingCall: Job? = null
    var loadCall: Job? = null

    val serviceLazy by lazy {
        ResourceHelper.requireService(LiveRoomService::class.java)
    }
    /**
     * The loading dialog is built on the first read of `dialog`, not when the controller is
     * constructed.
     */
    val dialogLazy: Dialog by lazy { CommonDialogUtils.showLoadingDialog(host, false) }
    val dialog: Dialog get() = dialogLazy


    /**
     * Cleared by the first `obtainTicket` call that finds free time, which resets `destroy` on all
     * stored tickets once per controller instance.
     */
    var firstRun = true
    var ticketView: View? = null
    var closeButton: ImageView? = null
    var timeContainer: View? = null
    var coinsView: TextView? = null
    var avatarView: ImageView? = null
    var nameView: TextView? = null
    var ageView: TextView? = null
    var countryView: TextView? = null
    var levelView: ImageView? = null
    /**
     * Tracking label from the room's `modeType`; missing room info counts as 1, which takes the
     * default branch, while 2 and 3 each get their own label.
     */
    fun getTicketTypeLabel(): String {
        val info = roomViewModel?.roomInfo?.value
        val type = info?.modeType ?: 1
        return when (type) {
            2 -> AppHelper.removeMarkers("sin(g")
            3 -> AppHelper.removeMarkers("dan(ce")
            else -> AppHelper.removeMarkers("all")
        }
    }

    /**
     * An empty reason skips the log only; the close image, the overlay and `isCheckingPermission`
     * are still reset, undoing what `showTicket` set.
     */
    fun hideTicket(reason: String) {
        if (reason.isNotEmpty()) {
            LogUtil.logWarning("hid(e t)ick*et +rea,son-:", reason, AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"))
        }
        closeButton?.setImageResource(0)
        ticketView?.let { ViewUtils.hide(it) }
        roomViewModel?.isCheckingPermission = false
    }

    /**
     * The first call inflates the `ViewStub` and caches its child views. If the stub is not found,
     * `ticketView` stays null and the method returns below without showing anything. The
     * time-container click action keeps the entity from that first call.
     */
    fun showTicket(entity: TicketEntity) {
        if (ticketView == null) {
            val stub = rootView.findViewById<ViewStub>(R.id.gr9)
            if (stub != null) {
                val inflated = stub.inflate()
                ticketView = inflated
                closeButton = inflated.findViewById(R.id.o0j)
                timeContainer = inflated.findViewById(R.id.gi1)
                coinsView = inflated.findViewById(R.id.g5q)
                avatarView = inflated.findViewById(R.id.ivAvatar)
                nameView = inflated.findViewById(R.id.tvName)
                ageView = inflated.findViewById(R.id.g00)
                countryView = inflated.findViewById(R.id.g2u)
                levelView = inflated.findViewById(R.id.nyt)
                closeButton?.setOnClickListener(
                    DefaultClickListener(1)
                )
                timeContainer?.let {
                    ClickListeners.setClickListener(it, TicketClickAction(this, entity))
                }
            }
        }

        val ticket = ticketView ?: return
        // Mutes the anchor's audio and video while the overlay is up; `setRemoteMute` does nothing
        // unless the given id equals the current room's `liveId`.
        setRemoteMute(roomViewModel?.roomNo ?: "", true)
        closeButton?.let {
            ImageLoader.loadResource(
                host,
                it,
                R.mipmap.sbs,
                0
            )
        }
        coinsView?.let {
            // Prefers the room's `ticketInfo.ticketCoins` and falls back to `entity.ticketCoin`;
            // for example, `ticketCoins` 50 gives "50" followed by the suffix text.
            val coins = roomViewModel?.roomInfo?.value?.ticketInfo?.let { info ->
                info.ticketCoins.toString()
            } ?: entity.ticketCoin.toString()
            it.text = "$coins${AppHelper.removeMarkers("/ti(me")}"
        }

        val anchor = roomViewModel?.roomInfo?.value?.anchorInfo
        if (anchor != null) {
            avatarView?.let {
                ImageLoader.loadPlaceholder(
                    host,
                    it,
                    anchor.avatarUrl ?: AppHelper.removeMarkers(""),
                    AppUtils.intDpToPx(2),
                    R.mipmap.sl7
                )
            }
            nameView?.text = anchor.nickname
            // A non-positive age shows fallback text instead; whether the badge is visible at all
            // is decided separately below.
            ageView?.text = if (anchor.age > 0) anchor.age.toString() else AppHelper.removeMarkers("18")
            val country = anchor.country
            countryView?.let { AppUtils.setVisible(it, !country.isNullOrEmpty()) }
            countryView?.text = country ?: AppHelper.removeMarkers("")
            // Visible when age is positive or gender is known. For example, age 0 with a male
            // anchor still shows the badge, with the fallback text and the male icon.
            ageView?.let { AppUtils.setVisible(it, anchor.age > 0 || anchor.isMale() || anchor.isFemale()) }
            // Background and icon are applied only if the drawable resolves; with unknown gender
            // both are cleared so a reused view drops the old style.
            ageView?.let { view ->
                if (anchor.isMale()) {
                    app.text.AppHelper.getDrawable(context, R.mipmap.i04)?.let { drawable ->
                        view.setBackgroundResource(R.drawable.jfd)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    }
                } else if (anchor.isFemale()) {
                    app.text.AppHelper.getDrawable(context, R.mipmap.i09)?.let { drawable ->
                        view.setBackgroundResource(R.drawable.jfc)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    }
                } else {
                    view.setBackgroundResource(0)
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
            // Level 0 still shows an icon; only negative levels hide it.
            levelView?.let { AppUtils.setVisible(it, anchor.anchorLevel >= 0) }
            levelView?.let { LevelConfigs.showLevelIcon(anchor.anchorLevel, it, true) }
        }

        ViewUtils.show(ticket)
        // Stays true while the overlay is visible; `hideTicket` sets it back to false.
        roomViewModel?.isCheckingPermission = true
        EventTracker.logPaidLivePage(
            AppHelper.removeMarkers("sho(w"),
            liveId,
            getTicketTypeLabel(),
            roomViewModel?.anchorUserId?.value ?: AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(if (entity.isAuto) "aut(o" else "anc(hor")
        )
    }

    /**
     * Mutes or unmutes both remote streams of the current anchor. A mismatched id logs an error
     * and changes nothing, and missing anchor info mutes uid 0.
     */
    fun setRemoteMute(liveId: String, mute: Boolean) {
        val current = roomViewModel?.roomInfo?.value ?: return
        if (liveId != current.liveId) {
            Logger.error(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("un (com)mon* li+veI,d"))
            return
        }
        val uid = current.anchorInfo?.getAnchorUidInt() ?: 0
        RtcManager.muteRemoteAudioStream(uid, mute)
        RtcManager.muteRemoteVideoStream(uid, mute)
        Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("tic(ket) mu*ted+:") + mute + AppHelper.removeMarkers(",li(veI)d:") + liveId)
    }

    /**
     * Returns the ticket for `liveId`, creating one only when `entity` is null. For example,
     * `freeTime` 30 becomes 30000 ms. `remainingTime(time)` decides whether free time is left, and
     * the answer is stored in `haveFree`.
     */
    fun obtainTicket(liveId: String, freeTime: Int, entity: TicketEntity?): TicketEntity {
        var newEntity = false
        // freeTime is given in seconds
        val time = freeTime * 1000
        val ticket = entity ?: run {
            newEntity = true
            val created = TicketEntity(liveId, time)
            val tag = AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r")
            DebugLog.log("cre(ate) en*tit+y l,ive-Id:", StringBuilder(), liveId, tag)
            created
        }

        Logger.info(
            AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
            AppHelper.removeMarkers("rem(ain)ing* fr+ee ,wSe-c:")
                    + ticket.wSec
                    + AppHelper.removeMarkers(",se(c:")
                    + time
        )
        // A ticket flagged invalid by `onRoomInfoUpdated` (room lost its ticket info) starts over
        // before free time is checked.
        if (ticket.isInvalid) ticket.reset()
        val remaining = ticket.remainingTime(time)
        if (remaining) {
            ticket.sFlag = true
            // Backdates the start by the time already watched so elapsed time keeps counting. For
            // example, `wSec` 10000 puts `lastStartTs` 10 seconds before now.
            ticket.lastStartTs = System.currentTimeMillis() - ticket.wSec
            if (firstRun) {
                firstRun = false
                activeTickets.forEach { it.destroy = false }
            }
            if (newEntity) {
                // The add runs later in a main-thread coroutine, so a new ticket is not yet in
                // `activeTickets` when this method returns; the timer starts 2 seconds later and
                // then repeats every 2 seconds.
                CommonUtils.toLifecycleScope(lifecycleOwner).launch(Dispatchers.Main) {
                    activeTickets.add(ticket)
                    if (refreshTimer == null) {
                        refreshTimer = Timer().apply { schedule(TicketMonitorTask(), 2000L, 2000L) }
                    }
                }
            } else if (refreshTimer == null) {
                refreshTimer = Timer().apply { schedule(TicketMonitorTask(), 2000L, 2000L) }
            }
            Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("has( fr)ee *wSe+c:") + ticket.wSec + AppHelper.removeMarkers(",fS(ec:") + ticket.fSec)
        }

        ticket.haveFree = remaining
        return ticket
    }

    override fun initViews(view: View) {
        // Reads the tickets TicketMonitorTask and LocalTicketUpdater saved back into activeTickets;
        // the job is kept in loadCall, which onCleanup cancels.
        loadCall = CommonUtils.toLifecycleScope(lifecycleOwner).launch(Dispatchers.Main, block = LoadTicketsJob(2, null) as suspend CoroutineScope.() -> Unit)
        // Only the switch-on value acts. The anchor just logs, while viewers start
        // `TicketAutoFetcher`, kept in `pendingCall` so room changes and cleanup can cancel it.
        ExtendedMappings.roleMapping.subscribe(
            CommonUtils.toLifecycleScope(
                lifecycleOwner
            )
        ) { notify: NotifyLiveTicketSwitch, isMember: Boolean ->
            if (notify.ticket_switch == ImageOwner.LIVE_TICKET_SWITCH_ON) {
                if (roomViewModel?.isAnchor == true) {
                    Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("is (roo)m o*wne+r"))
                } else {
                    pendingCall = CommonUtils.toLifecycleScope(lifecycleOwner).launch(Dispatchers.Main) {
                        TicketAutoFetcher(this@TicketController, notify).fetchTicket()
                    }
                }
            }
        }
    }

    /**
     * Resets `pendingCall`, `liveId`, the view model ticket and `sendWatchTicket` before deciding.
     * Only rooms where `isRoomTypeZero` holds go through ticket logic; any other room hides the
     * overlay with an empty reason, so nothing is logged.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        val pending = pendingCall
        if (pending != null) pending.cancel(null)
        pendingCall = null
        liveId = info.liveId ?: AppHelper.removeMarkers("")
        roomViewModel?.ticket = null
        LiveRoomReporter.sendWatchTicket = false

        if (info.isRoomTypeZero) {
            val existing = activeTickets.firstOrNull { it.liveId == info.liveId }
            val ticketInfo = info.ticketInfo
            if (ticketInfo != null) {
                val entity = obtainTicket(
                    liveId = info.liveId ?: AppHelper.removeMarkers(""),
                    freeTime = ticketInfo.freeSec,
                    entity = existing
                )
                entity.ticketCoin = ticketInfo.ticketCoins.toLong()
                entity.isAuto = ticketInfo.isAuto
                // A paid room with no free left shows the overlay and stops here. For example,
                // `isPaid` true and `remainingTime` false show it, while `isPaid` false never
                // does.
                if (ticketInfo.isPaid && !entity.haveFree) {
                    Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("sho(w t)ick*et"))
                    showTicket(entity)
                    return
                }
                // With free time, the ticket goes to the view model and is announced with event
                // 4194, and the overlay is hidden below.
                if (entity.haveFree) {
                    roomViewModel?.ticket = entity
                    EventBus.postEvent(TaggedValue(4194, entity))
                    EventTracker.logPaidLivePage(
                        AppHelper.removeMarkers("tic(ket)_sh*ow"),
                        info.liveId ?: AppHelper.removeMarkers(""),
                        getTicketTypeLabel(),
                        roomViewModel?.anchorUserId?.value ?: AppHelper.removeMarkers(""),
                        AppHelper.removeMarkers(if (ticketInfo.isAuto) "aut(o" else "anc(hor")
                    )
                } else {
                    // Reached only when there is no free time and the room is not paid.
                    LiveRoomReporter.sendWatchTicket = true
                }
                hideTicket(AppHelper.removeMarkers("hav(e f)ree* ti+me"))
                return
            }
            // With no ticket info, the stored ticket is flagged invalid so a later `obtainTicket`
            // resets it, and `TicketTimeoutCheck` runs on it.
            if (existing != null) {
                existing.isInvalid = true
                CommonUtils.toLifecycleScope(lifecycleOwner).launch(Dispatchers.Main) {
                    (TicketTimeoutCheck(existing, null) as suspend CoroutineScope.() -> Unit).invoke(this)
                }
            }
            hideTicket(AppHelper.removeMarkers("no (tic)ket* li+ve"))
            return
        }
        hideTicket(AppHelper.removeMarkers(""))
    }

    /**
     * The current live's ticket is flagged `destroy` but left in `activeTickets`; a later
     * controller's first free-time check clears the flag.
     */
    override fun onCleanup() {
        loadCall?.cancel(null)
        val pending = pendingCall
        if (pending != null) pending.cancel(null)
        pendingCall = null
        dialog.cancel()
        val existing = activeTickets.firstOrNull { it.liveId == liveId }
        existing?.destroy = true
    }

    /**
     * Runs on the main thread and acts only on code 4192 carrying a `TicketEntity` for the room
     * now shown; other events and tickets for other rooms are ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        val tag = event.code
        if (tag == 4192) {
            val obj = event.payload
            if (obj is TicketEntity) {
                val entity = obj
                if (entity.liveId == roomViewModel?.roomInfo?.value?.liveId) {
                    showTicket(entity)
                    Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("run( ou)t o*f f+ree, ti-me ") + obj)
                }
            }
        }
    }
}
