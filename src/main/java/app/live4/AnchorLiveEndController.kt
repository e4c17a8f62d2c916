/*
 * Handles the end of an anchor's live room. It takes end, kick-out and punishment notifications
 * from the event bus, shows the exit dialogs, and calls endLive to stop the live through
 * LiveViewModel and send an analytics record. When LiveViewModel.stopResult emits, it adds the
 * settlement fragment and reports viewer figures. A server end command that arrives while
 * CallStateTracker reports an active call is parked in pendingEndCmd and replayed by callEvent or
 * privateCallEvent. onRoomReady must run before anything reads the two lateinit view models, and
 * onCleanup dismisses every dialog this controller holds.
 */
package app.live4

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.call2.CallEndEvent
import app.call2.StringPair2
import app.call3.CallStateTracker
import app.chatroom3.LiveRoomReporter
import app.fileutil.FileUtils as LiveCounters
import app.decoration.SpecieSettleScene
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.coroutine.intrinsics.CommonUtils
import app.live.core.DialogManager
import app.live.message.NotificationCmdAck
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.live.pk.CallbackClickListener
import app.live.pk.ConfirmClickListener
import app.live.pk.DismissClickListener
import app.live.room3.LiveViewModel
import app.log3.FlagDefaults
import builders.BuilderHelper as LogTextHelper
import app.model3.TaggedValue
import app.model4.EmptyMarker
import app.eventkeys.RecordTime as ParamChain
import app.lobby.TextHelpers as ReportParams
import app.obvoro.ConfirmDialogs
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.session2.AppUtils as RxHelper
import app.chatroom.ui.SettleFragment as SpecieSettleFragment
import app.socket.MessageLogFilter
import app.live.ui3.BottomInsetListener as IntParamChain
import app.storage.ActivityUtils
import app.storage.FragmentUtils
import app.text.StringDecoder
import app.ui6.LtrDialog
import app.user.SessionHolder.UserManager
import app.viewmodel.LiveRoomViewModel as LiveRoomStateViewModel
import com.alnera.lib.images.LayoutInflaterHolder as InflaterHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom
import com.alnera.video.vibe.lib_commons.model.live.LiveCallEndInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorLiveEndCmd
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorPunishCmd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.LifecycleOwner

@Subscribe
class AnchorLiveEndController(
    rootView: View,
    owner: LifecycleOwner
) : LiveRoomController(rootView, owner) {

    /**
     * Holds the leave dialog shown during a PK live; showEndDialog dismisses the old one before
     * replacing it, and onStreamChanged closes it when the stream stops being PK.
     */
    var pkDialog: LtrDialog? = null
    /**
     * Holds the confirm dialog shown by showEndDialog for rooms whose roomParams report
     * isRoomType2.
     */
    var confirmDialog: LtrDialog? = null
    /**
     * Holds the three-text end dialog used for rooms that are neither isRoomType2 nor PK.
     */
    var endDialog: LtrDialog? = null
    /**
     * Holds the notice dialog for punish command 8200; each new command dismisses and replaces it.
     */
    var punishDialog: LtrDialog? = null
    /**
     * Set once stopResult emits. After that, while isSupportedVersion is false, showEndDialog
     * skips all dialogs and pops or finishes instead.
     */
    var hasAudienceAttached = false
    /**
     * Reason from the last endLive call that passed its check. It is logged when the stop result
     * arrives and compared with "end_by_server" on event 4111.
     */
    var lastEndReason: String? = null
    /**
     * Assigned in onRoomReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var roomViewModel6: LiveViewModel
    lateinit var audienceViewModel: LiveRoomStateViewModel
    /**
     * End command deferred because a call was active; handleEndCmd clears it, so it is replayed at
     * most once.
     */
    var pendingEndCmd: AnchorLiveEndCmd? = null

    /** Reason submitExit ends the live with; the exit actions set it before submitting. */
    var exitTag: String = StringDecoder.decode("")

    /** Ends the live with [exitTag] as the reason. */
    fun submitExit() {
        endLive(exitTag)
    }

    override fun initViews(rootView: View) {
    }

    override fun onRoomReady() {
        // ViewModelProvider returns the same instance per owner and class, so these view models
        // are the ones shared by everything else scoped to host.
        roomViewModel6 = ViewModelProvider(host).get(LiveViewModel::class.java)
        audienceViewModel = ViewModelProvider(host).get(LiveRoomStateViewModel::class.java)
    }

    override fun onRoomInfoUpdated(liveInfo: LiveRoomInfo) {
    }

    override fun onStreamChanged(switchTo: SwitchRoomInfo) {
        // Only a switch to a non-PK stream closes pkDialog; moving to another PK stream leaves it
        // open.
        if (!switchTo.isPkLive) {
            pkDialog?.let {
                if (it.isShowing) it.dismiss()
            }
        }
    }

    override fun onCleanup() {
        // endLive runs before the counter is reset below, so its check still sees the old
        // LiveCounters.pendingCount value.
        endLive(StringDecoder.decode("onD(est)roy"))
        confirmDialog?.dismiss()
        endDialog?.dismiss()
        punishDialog?.dismiss()
        pkDialog?.dismiss()
        LiveCounters.pendingCount = 0
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // Observed with lifecycleOwner, so results only arrive while that owner is active.
        roomViewModel6.stopResult.observe(lifecycleOwner) { result ->
            hasAudienceAttached = true
            Logger.info(TAG, StringDecoder.decode("sho(wLi)veE*nd ") + lastEndReason)
            val from = FinishFrom.LiveFinish
            val info = LiveCallEndInfo().apply {
                setUid(UserManager.getUid())
                setAvatar(UserManager.getCurrentUserInfo()?.avatarUrl ?: StringDecoder.decode(""))
                setGiftSpecie(result.giftSpecie.toString())
                setViewerCnt(result.viewerCount)
                setLiveCallDuration(result.durationSec)
                setFrom(from)
                setPartyRoom(isPrivateCall)
                setLiveId(roomViewModel6.liveInfo.value?.liveId ?: StringDecoder.decode(""))
            }
            // The settlement fragment is skipped if host is finishing, but the analytics record
            // below is still sent.
            if (!ActivityUtils.isActivityFinishing(host)) {
                Bundle().putSerializable(StringDecoder.decode("KEY(_DA)TA"), info)
                // Maps roomMode 0, 1 and 2 to the comm, game and chat scenes. For example,
                // roomMode 1 gives GAME_LIVE, while null or any other value gives NONE.
                val scene = when (roomViewModel.roomMode.value) {
                    0 -> SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_COMM_LIVE
                    1 -> SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_GAME_LIVE
                    2 -> SpecieSettleScene.SPECIE_SETTLE_SCENE_ROOM_CHAT_LIVE
                    else -> SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE
                }
                val fragment = SpecieSettleFragment.Factory.newInstance(
                    scene,
                    info.liveId,
                    from,
                    roomViewModel.isSwitching,
                )
                // Adds the settlement fragment into the R.id.odx container of the host's fragment
                // manager.
                FragmentUtils.addFragment(host.supportFragmentManager, R.id.odx, fragment)
            }
            val viewerCount = result.viewerCount
            val record = EventRecord(StringDecoder.decode("pus(h_r)oom"))
            // Each nested helper receives record, and the outermost result serves as the key, with
            // the anchor uid as its value.
            record.putParam(
                IntParamChain.putInt(
                    viewerCount,
                    record,
                    ParamChain.recordTime(
                        "use(r_c)oun*t",
                        record,
                        ParamChain.recordTime("cha(t_r)oom", record, StringDecoder.decode("typ(e"), "sta(ge"),
                        "use(r_c)oun*t",
                    ),
                    "anc(hor)_ui*d",
                ),
                LiveRoomReporter.anchorUid,
            )
            record.putParam(StringDecoder.decode("roo(mId"), LiveRoomReporter.roomId)
            record.putParam(StringDecoder.decode("liv(e_i)d"), LiveRoomReporter.liveId)
            val modeTypeKey = StringDecoder.decode("mod(e_t)ype")
            record.putParam(
                IntParamChain.putInt(LiveRoomReporter.modeType, record, modeTypeKey, "liv(e_t)ype"),
                LiveRoomReporter.liveType,
            )
            record.putParam(StringDecoder.decode("roo(m_t)ype"), LiveRoomReporter.roomType)
            // Every record in this controller goes out through dispatchWithDefaults with the same
            // false and 3 arguments.
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: TaggedValue) {
        // Event codes other than the two handled here are ignored.
        when (event.code) {
            4111 -> {
                // Code 4111 acts only when the last accepted endLive reason equals the literal
                // "end_by_server"; otherwise the event is dropped.
                val endByServer = lastEndReason == "end_by_server"
                if (endByServer) {
                    val builder = StringBuilder()
                    LogTextHelper.appendFlag("sto(pLi)veB*ySe+rve,r=", builder, endByServer, ",ui(d=")
                    val detail = builder.append(UserManager.getUid()).toString()
                    LiveRoomReporter.pushLiving(
                        StringDecoder.decode("kic(k_o)ut"),
                        StringDecoder.decode("suc(ces)s"),
                        detail,
                    )
                    Logger.e(TAG, detail)
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.vh_))
                    // Sets failCode to 20 on the shared LiveViewModel so its observers can react
                    // to the kick-out.
                    roomViewModel6.failCode.value = 20
                }
            }
            4133 -> Logger.e(TAG, StringDecoder.decode("cha(t r)oom* in+val,id"))
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(msg: NotificationCmdAck) {
        val payload = msg.payload
        when (msg.code) {
            // The payload must be a String here, since the unchecked cast throws otherwise.
            8197 -> {
                // liveState is set before endLive, so it becomes true even when endLive's own
                // check rejects the call.
                roomViewModel6.liveState.value = true
                endLive(payload as String)
            }

            8200 -> {
                // Any payload that is not an AnchorPunishCmd ends handling.
                val cmd = payload as? AnchorPunishCmd ?: return
                // In a private call the punishment is not shown here; its message and description
                // are posted as a StringPair2 instead.
                if (isPrivateCall) {
                    EventBus.dispatch(StringPair2(cmd.msg, cmd.desc))
                    return
                }
                Logger.info(TAG, StringDecoder.decode("sho(wNo)tif*yDi+alo,g"))
                val title = cmd.msg
                val detail = cmd.desc
                // When both title and description are empty, nothing is reported or shown.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(detail)) {
                    LiveRoomReporter.pushLiving(
                        StringDecoder.decode("pus(h_n)oti*fy"),
                        StringDecoder.decode("suc(ces)s"),
                        title.orEmpty(),
                    )
                    if (!ActivityUtils.isActivityFinishing(host)) {
                        punishDialog?.dismiss()
                        punishDialog = ConfirmDialogs.showNoticeDialog(
                            context,
                            title,
                            detail,
                            LiveEndPunishAction(cmd, this),
                        )
                        // Hidden only when all three hold: the violation type is
                        // "live_bad_network", isInterviewee is true, and pendingCount is exactly
                        // 1. For example, pendingCount 2 shows the dialog.
                        val shouldShow = cmd.violationType != "live_bad_network" ||
                            !CommonUtils.isInterviewee() ||
                            LiveCounters.pendingCount != 1
                        if (shouldShow) {
                            punishDialog?.show()
                        }
                    }
                }
            }

            8211 -> {
                // Command 8211 carries the server's end-live request for a live id.
                val cmd = payload as? AnchorLiveEndCmd ?: return
                // Defer the end command while a call is in progress.
                if (CallStateTracker.instance.isAnyStateActive()) {
                    pendingEndCmd = cmd
                    return
                }
                handleEndCmd(cmd)
            }
        }
    }

    fun handleEndCmd(cmd: AnchorLiveEndCmd) {
        val liveId = cmd.liveId
        // This flag is only written to the log.
        val started = RxHelper.isSupportedVersion()
        Logger.info(
            TAG,
            StringDecoder.decode("liv(e e)nd *fro+m s,erv-er ") + liveId +
                StringDecoder.decode("\uff0cli(veS)tar*ted+=") + started,
        )
        // Ends the live only for a matching live id. A null command id matches when liveInfo or
        // its liveId is also null.
        if (liveId == roomViewModel6.liveInfo.value?.liveId) {
            Logger.info(TAG, StringDecoder.decode("liv(e e)nd *fro+m s,erv-er"))
            endLive(StringDecoder.decode("end(_by)_se*rve+r_c,md"))
        }
        // Cleared whether or not the ids matched, so later call events do not replay the command.
        pendingEndCmd = null
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun callEvent(endEvent: CallEndEvent?) {
        // Replays a parked end command once a call ends, unless CallStateTracker still reports a
        // private call at this moment.
        pendingEndCmd?.let {
            val privateActive = CallStateTracker.instance.privateActive.get()
            Logger.info(
                TAG,
                MessageLogFilter.appendBoolean(
                    "cal(l e)nd *eve+nt ,pri-vat.eCa/ll:",
                    StringBuilder(),
                    privateActive,
                ),
            )
            // While the private call remains active, the command stays parked for the next event.
            if (privateActive) return
            handleEndCmd(it)
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun privateCallEvent(emptyMarker: EmptyMarker?) {
        pendingEndCmd?.let {
            // Unlike callEvent, this checks avChatActive before replaying the parked command.
            val privateActive = CallStateTracker.instance.avChatActive.get()
            Logger.info(
                TAG,
                MessageLogFilter.appendBoolean(
                    "pri(vat)e c*all+ ev,ent- ca.lli/ng:",
                    StringBuilder(),
                    privateActive,
                ),
            )
            if (privateActive) return
            handleEndCmd(it)
        }
    }

    /**
     * Branches are tried in order: direct leave after a stop result, the isRoomType2 confirm, the
     * PK dialog, then the general end dialog.
     */
    fun showEndDialog() {
        val liveStarted = RxHelper.isSupportedVersion()
        // After stopResult has emitted and isSupportedVersion is false, no dialog is shown.
        if (!liveStarted && hasAudienceAttached) {
            // Close the contribution page first if it is open, otherwise leave the room.
            val fragmentManager = host.supportFragmentManager
            val tag = StringDecoder.decode("Aud(ien)ceC*ont+rib,ute-Fra.gme/nt")
            // If the contribution fragment is added, popping it consumes this exit request and the
            // activity stays open.
            if (fragmentManager.findFragmentByTag(tag) != null) {
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment != null && fragment.isAdded) {
                    host.supportFragmentManager.popBackStack()
                    return
                }
            }
            host.finish()
            return
        }
        val currentRoomParams = roomParams
        // A null roomParams falls through to the PK and general branches.
        if (currentRoomParams?.isRoomType2 == true) {
            if (!ActivityUtils.isActivityFinishing(host)) {
                confirmDialog?.dismiss()
                val dialog = ConfirmDialogs.showConfirmDialog(
                    context,
                    ResourceUtils.getString(R.string.iy3),
                    SetExitTagAction(this),
                    ReportUserIdsAction(this),
                )
                confirmDialog = dialog
                dialog.show()
            }
            return
        }
        if (liveType == LiveType.PK_LIVE) {
            if (!ActivityUtils.isActivityFinishing(host)) {
                pkDialog?.dismiss()
                val roomContext = context
                val primaryAction = EndConnectAction(this)
                val secondaryAction = ExitAndTrackAction(this)
                // Inflates layout d1c into a dialog. The cancel view dismisses it, and the other
                // two views run EndConnectAction and ExitAndTrackAction through their click
                // listeners.
                val view = InflaterHelper.from(roomContext).inflate(R.layout.d1c, null)
                val dialog = DialogFactory.createDialog(roomContext, view, true)
                dialog.setCanceledOnTouchOutside(true)
                val cancelView = view.findViewById<TextView>(R.id.tvCancel)
                val primaryView = view.findViewById<TextView>(R.id.gcc)
                val secondaryView = view.findViewById<TextView>(R.id.gc1)
                cancelView.setOnClickListener(DismissClickListener(cancelView, dialog))
                primaryView.setOnClickListener(CallbackClickListener(primaryView, primaryAction))
                secondaryView.setOnClickListener(ConfirmClickListener(secondaryView, secondaryAction))
                pkDialog = dialog
                dialog.show()
            }
            return
        }
        if (ActivityUtils.isActivityFinishing(host)) {
            return
        }
        endDialog?.dismiss()
        // With isSupportedVersion true, the decision comes from roomMode; otherwise it comes from
        // the audience's selected tab. A null value compares unequal to 0, so it counts as going
        // back.
        val shouldGoBack = if (RxHelper.isSupportedVersion()) {
            roomViewModel.roomMode.value != 0
        } else {
            audienceViewModel.selectedTab.value?.type != 0
        }
        val titleRes = if (!shouldGoBack) {
            val rank = roomViewModel.rankFlow.value
            // A rank of 2 gives 2 - 1 = 1 > 0 and selects fgo, while a rank of 1 or null selects
            // fg7.
            if (rank != null && rank - 1 > 0) R.string.fgo else R.string.fg7
        } else {
            R.string.v3d
        }
        // The same action serves the cancel button and the dialog's cancel listener, so back,
        // outside-tap and cancel all run identical handling.
        val cancelAction = CheckStateAndReportAction(shouldGoBack, this)
        val roomContext = context
        val title = host.getString(titleRes)
        val message = if (shouldGoBack) {
            host.getString(R.string.iy1)
        } else {
            host.getString(R.string.iy9)
        }
        val dialog = ConfirmDialogs.showThreeTextDialog(
            roomContext,
            title,
            message,
            host.getString(R.string.iin),
            ApplyExitTagAction(this),
            cancelAction,
        )
        endDialog = dialog
        dialog.setOnCancelListener(DialogCancelListener(cancelAction))
        // Shown through DialogManager with the field rather than by calling show() directly.
        DialogManager.showDialog(endDialog, null)
    }

    fun endLive(reason: String) {
        // With isSupportedVersion true every call is handled. Otherwise it needs a private call, a
        // non-interviewee, pendingCount of at least 2, and the anchor role; for example,
        // pendingCount 1 makes the call only log.
        val shouldHandle: Boolean = if (!RxHelper.isSupportedVersion()) {
            isPrivateCall && !CommonUtils.isInterviewee() && LiveCounters.pendingCount >= 2 &&
                roomViewModel.isAnchor
        } else {
            true
        }
        if (shouldHandle) {
            lastEndReason = reason
            roomViewModel6.liveState.value = true
            // Posts event 4109 with the reason so other subscribers learn the live is ending.
            EventBus.post(TaggedValue(4109, reason))
            val viewModel = roomViewModel6
            // The live id is read before launching, so the coroutine uses the value current at
            // this call.
            val liveId = viewModel.liveInfo.value?.liveId
            // GlobalScope means the stop request is not cancelled when this controller or its
            // lifecycle ends.
            GlobalScope.launch {
                viewModel.stopLive(liveId, reason)
            }
            val record = EventRecord(StringDecoder.decode("pus(h_r)oom"))
            ReportParams.putPair("liv(e_e)nd", record, StringDecoder.decode("typ(e"), "rea(son", reason)
            record.putParam(StringDecoder.decode("anc(hor)_ui*d"), LiveRoomReporter.anchorUid)
            record.putParam(StringDecoder.decode("roo(m_i)d"), LiveRoomReporter.roomId)
            record.putParam(StringDecoder.decode("liv(e_i)d"), LiveRoomReporter.liveId)
            record.putParam(StringDecoder.decode("liv(e_t)ype"), LiveRoomReporter.liveType)
            record.putParam(StringDecoder.decode("roo(m_t)ype"), LiveRoomReporter.roomType)
            record.putParam(
                StringDecoder.decode("mod(e_t)ype"),
                LiveRoomReporter.modeType.toString(),
            )
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        }
        // Logged for every call, including those rejected by the check above.
        Logger.info(
            TAG,
            StringDecoder.decode("rea(lLi)veE*nd=") + reason +
                StringDecoder.decode(",li(veS)tar*ted+=") + shouldHandle,
        )
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("dq-") + AnchorLiveEndController::class.java.simpleName

        @JvmStatic
        fun confirmEndLive(controller: AnchorLiveEndController) {
            if (RxHelper.isSupportedVersion()) {
                controller.endLive(StringDecoder.decode("end(_by)_an*cho+r"))
            } else {
                controller.host.finish()
            }
            val action = StringDecoder.decode("cli(ck")
            var anchorUid = controller.roomViewModel.anchorUserId.value
            // Falls back to the current user's uid when the shared view model has no anchor id
            // yet.
            if (anchorUid == null) {
                anchorUid = UserManager.getUid()
            }
            val uid = UserManager.getUid()
            val record = EventRecord(StringDecoder.decode("liv(e_c)los*e_r+oom,_co-nfi.rm"))
            androidx.appcompat.app.EW.qD("eve(nt_)act*ion", record, action, "anc(hor)_ui*d", anchorUid)
            record.putParam(StringDecoder.decode("use(r_u)id"), uid)
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        }
    }
}
