/*
 * Drives a live room's mic-request UI: an icon and a count badge that open an applicant panel, and
 * a confirm dialog for mic invites. Main-thread bus events and room-info updates feed badgeCount,
 * micLocked and the icon's visibility. Invites go through handleMicInvite, which parks them in
 * pendingMicInvite while the screen is not resumed and replays them in onForeground. Accepting an
 * invite either calls requestMic at once or asks for a permission with request code 5006, whose
 * result event calls requestMic later. requestMic reads pendingMicInvite, so that field must
 * already be set when it runs.
 */
package app.live.mic

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.audio2.ClickListeners
import app.audio2.ErrorReporter
import app.audio2.ResourceUtils
import app.eventbus.Subscribe as BindEventBus
import app.chatroom3.LiveRoomReporter
import app.dialog.events.DialogDismissListener
import kotlinx.coroutines.CoroutineStart as DispatchType
import org.greenrobot.eventbus.Subscribe
import app.net.createBufferedFlow
import app.permission.PermissionRequester
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.ui.RoomTabFragment as RoomManagementDialog
import app.live.model.InviteInfo
import app.live.model.LiveApplicantCount
import app.live.model.LiveMessage
import app.live.room3.LiveViewModel
import app.model3.IndexedValue
import app.model3.TaggedValue
import app.permission.PermissionUtils
import app.report5.MicErrorLogger
import app.report5.ViewRefsModel
import app.result2.ErrorInfo
import analytics2.GarveFenUtils as RoleHelper
import app.obvoro.DownloadUtils
import app.obvoro.GiftDialogFragment2
import app.service3.ServiceHolder
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils as ViewVisibility
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.TakeMic
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class RoomMicFragment(view: View, father: LifecycleOwner) : LiveRoomController(view, father) {

    /**
     * Assigned in initViews; requestMic runs its network flow in this model's viewModelScope, so
     * requestMic must not run before initViews.
     */
    private lateinit var micViewModel: ViewRefsModel

    /**
     * Confirm dialogs opened by handleMicInvite; dismissDialogs closes only the ones still
     * showing.
     */
    var dialogs = ArrayList<Dialog>()

    /**
     * Applicant count for the badge: above 99 it shows "99+" (150 gives "99+", 7 gives "7"), and 0
     * or less hides the badge; showMicPanel also uses it to choose the panel's start position.
     */
    private var badgeCount = 0

    private var micIcon: ImageView? = null

    private var countView: TextView? = null

    /**
     * The invite awaiting action. It is set when an invite arrives in the background or when the
     * user accepts, and read by requestMic. It is cleared on success, on any error whose code is
     * not "400", on a room-info update, or when replayed in onForeground.
     */
    private var pendingMicInvite: InviteInfo? = null

    /**
     * When true, incoming invites are dropped rather than queued; only onRoomInfoUpdated sets it
     * back to false.
     */
    private var micLocked = false

    /**
     * The icon starts visible only for a host or manager, and tapping either the icon or the badge
     * opens the same panel.
     */
    override fun initViews(view: View) {
        micViewModel = ViewModelProvider(host).get(ViewRefsModel::class.java)
        micIcon = view.findViewById(R.id.nx3)
        countView = view.findViewById(R.id.n2t)
        val icon = micIcon
        if (icon != null) {
            AppUtils.setVisible(icon, roomViewModel.isHostOrManager)
        }
        val badge = countView
        if (badge != null) {
            ClickListeners.setClickListener(badge) { showMicPanel() }
        }
        val mi = micIcon
        if (mi != null) {
            ClickListeners.setClickListener(mi) { showMicPanel() }
        }
    }

    /**
     * In private rooms the badge follows LiveViewModel's liveInfo, taking the applicant count
     * again on every emission.
     */
    override fun observeRoomInfo() {
        super.observeRoomInfo()
        if (isPrivateRoom) {
            val vm = ViewModelProvider(host).get(LiveViewModel::class.java)
            vm.liveInfo?.observe(lifecycleOwner, Observer { info ->
                badgeCount = info.micApplicantCount
                updateBadge()
            })
        }
    }

    /**
     * Handles room-level events; codes not matched here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        val data = event.payload
        when (event.code) {
            // A payload that is not an Int gives a null code, so the event is only logged and no
            // mic request is made.
            4137 -> {
                val code = if (data is Int) data else null
                AppLogger.info(
                    TAG,
                    AppHelper.removeMarkers("onR(equ)est*Per+mis,sio-nsR.esu/lt 0EVE1NT_2LIV3E_R4OOM5_PE6RMI7SSI8ONS9_RE:SUL;T r<equ=est>Cod?e=") + code
                )
                // 5006 is the request code used when asking for the record-audio permission
                if (code != null && code == 5006) {
                    requestMic()
                }
            }

            // Locks out invites and hides both views whatever the room type; the lock holds until
            // the next room-info update.
            4167 -> {
                micLocked = true
                badgeCount = 0
                updateBadge()
                setMicIconVisible(false)
            }

            // In non-private rooms the icon shows only when the payload is the String "manager"
            // and the profile's isApply() is true; any other or non-String payload hides the icon
            // and reports the non-manager role.
            4168 -> {
                if (isPrivateRoom) return
                val role = if (data is String) data else null
                val hasApply = role == "manager" &&
                        roomViewModel.roomInfo.value?.profileInfo?.isApply() == true
                setMicIconVisible(hasApply)
                LiveRoomReporter.role = if (role == "manager") {
                    AppHelper.removeMarkers("adm(in")
                } else {
                    AppHelper.removeMarkers("aud(ien)ce")
                }
            }
        }
    }

    /**
     * Mic events: each branch returns early when the payload has the wrong type, and every branch
     * but the last also returns when the payload's liveId is not the current room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(event: IndexedValue) {
        val data = event.payload
        when (event.code) {
            86017 -> {
                val info = data as? InviteInfo ?: return
                if (info.liveId != roomViewModel.roomNo) return
                if (micLocked) return
                // Invites that arrive while micLocked is set are discarded, not saved for later.
                handleMicInvite(info)
            }

            86018 -> {
                val applicants = data as? LiveApplicantCount ?: return
                if (applicants.liveId != roomViewModel.roomNo) return
                val count = applicants.applicantCount
                badgeCount = count
                // The count is also written into the room info so other readers of roomInfo see
                // the same value as the badge.
                roomViewModel.roomInfo.value?.micApplicantCount = count
                updateBadge()
            }

            86019 -> {
                val msg = data as? LiveMessage ?: return
                if (msg.liveId != roomViewModel.roomNo) return
                msg.msg?.let { ErrorReporter.showShortToast(it) }
            }

            // There is no room check here; the take-mic mode and reporter value always update, but
            // icon visibility changes only in private rooms or for managers.
            86021 -> {
                val take = data as? TakeMic ?: return
                roomViewModel.roomInfo.value?.profileInfo?.takeMicWay = take.takeMicWay
                LiveRoomReporter.micType = take.wayName
                if (isPrivateRoom || roomViewModel.isManager()) {
                    setMicIconVisible(take.isApply)
                }
            }
        }
    }

    /**
     * New room info resets the invite state and the lock, then restores the icon and badge for
     * private rooms or managers.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        pendingMicInvite = null
        micLocked = false
        LiveRoomReporter.micType = info.profileInfo?.takeMicWayName() ?: AppHelper.removeMarkers("")
        if (isPrivateRoom || info.isManager) {
            micIcon?.let { AppUtils.setVisible(it, info.profileInfo?.isApply() == true) }
            badgeCount = info.micApplicantCount
            updateBadge()
        }
    }

    /**
     * The pending invite is replayed only if it belongs to the current room; it is cleared first,
     * and since resumed is now true, handleMicInvite shows the dialog instead of parking the
     * invite again.
     */
    override fun onForeground() {
        resumed = true
        val pending = pendingMicInvite
        // An invite that arrived while in the background is shown once the room is visible again
        if (pending?.liveId == roomViewModel.roomNo) {
            pendingMicInvite?.let { invite ->
                AppLogger.d(
                    TAG,
                    AppHelper.removeMarkers("onR(esu)me *sho+wCo,nfi-rmT.ake/Mic0Dia1log2 ") + invite.inviteId + "-" + invite.nickname
                )
                pendingMicInvite = null
                handleMicInvite(invite)
            }
        }
    }

    override fun onHidden() {}

    override fun onCleanup() {
        dismissDialogs()
    }

    /**
     * When the screen is not resumed, the invite is stored and no dialog is shown. Otherwise a
     * confirm dialog opens, its dismissal is tracked, and a tracking event is logged.
     */
    private fun handleMicInvite(invite: InviteInfo) {
        if (!resumed) {
            AppLogger.d(
                TAG,
                AppHelper.removeMarkers("sho(wCo)nfi*rmT+ake,Mic-Dia.log/ no0t f1ore2gro3und4 it5em=") + invite
            )
            pendingMicInvite = invite
            return
        }
        // The first lambda only logs a tracking event. The trailing lambda stores the invite, then
        // either requests the mic or asks for the permission, and logs its own event.
        val dialog = DownloadUtils.showConfirmDialog(
            host,
            ResourceUtils.getFormattedString(R.string.fge, invite.nickname ?: AppHelper.removeMarkers("")),
            null,
            R.string.v2d,
            R.string.ivl,
            R.drawable.jis,
            false,
            false,
            {
                EventTracker.logUserInvitedTakeMic(
                    AppHelper.removeMarkers("ign(ore"), RoleHelper.getUserRoleKey(), gameId, roomViewModel.roomMode.toString()
                )
            }
        ) { _ ->
            pendingMicInvite = invite
            // With the permission already granted, requestMic runs at once. Otherwise, after a
            // toast, the permission is requested with code 5006, and onLiveRoomEvent later calls
            // requestMic, which still finds the invite stored above.
            if (PermissionUtils.hasPermission(host, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
                AppLogger.d(TAG, AppHelper.removeMarkers("han(dle)Mic*Sta+tus,Emp-ty .use/r t0ake1 mi2c"))
                requestMic()
            } else {
                ErrorReporter.showShortToast(ResourceUtils.getString(R.string.v6j))
                PermissionRequester.requestPermissions(
                    host,
                    arrayOf(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")),
                    5006
                )
            }
            EventTracker.logUserInvitedTakeMic(
                AppHelper.removeMarkers("agr(ee"), RoleHelper.getUserRoleKey(), gameId, roomViewModel.roomMode.toString()
            )
        }
        // showConfirmDialog may return null; in that case nothing is added to dialogs.
        if (dialog != null) {
            dialog.setOnDismissListener(DialogDismissListener(this, 1))
            dialogs.add(dialog)
        }
        EventTracker.logUserInvitedTakeMic(
            AppHelper.removeMarkers("sho(w"), RoleHelper.getUserRoleKey(), gameId, roomViewModel.roomMode.toString()
        )
    }

    /**
     * Adds the panel with all arguments only when no fragment has that tag; if one exists it is
     * shown again rather than duplicated. The start position is 1 when badgeCount is above 0 (3
     * gives 1, 0 gives 0). The commit allows state loss, and nothing happens once the activity is
     * destroyed.
     */
    private fun showMicPanel() {
        val activity = host
        val liveId = roomViewModel.roomNo
        val position = if (badgeCount > 0) 1 else 0
        val roleName = roomViewModel.roleName
        val theme = gameId
        val mode = roomViewModel.roomMode1
        if (!ActivityUtils.isDestroyed(activity)) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val existing = fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Roo(mAp)ply*Mic+Dia,log"))
            if (existing != null) {
                transaction.show(existing)
            } else {
                val panel = RoomManagementDialog()
                val args = Bundle()
                args.putString(AppHelper.removeMarkers("key(_li)ve_*id"), liveId)
                args.putInt(AppHelper.removeMarkers("key(_po)sit*ion"), position)
                args.putString(AppHelper.removeMarkers("typ(e_r)oom*_ro+le"), roleName)
                args.putString(AppHelper.removeMarkers("typ(e_r)oom*_th+eme"), theme)
                args.putInt(AppHelper.removeMarkers("key(_mo)de_*typ+e"), mode)
                panel.arguments = args
                transaction.add(panel, AppHelper.removeMarkers("Roo(mAp)ply*Mic+Dia,log"))
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Sends the accept call for the pending invite and does nothing if none is stored.
     */
    private fun requestMic() {
        val invite = pendingMicInvite ?: return
        val vm = micViewModel
        // Null invite fields are replaced by the same fallback string before the call.
        val live = invite.liveId ?: AppHelper.removeMarkers("")
        val user = invite.userId ?: AppHelper.removeMarkers("")
        val id = invite.inviteId ?: AppHelper.removeMarkers("")
        val api = ServiceHolder.getService().acceptMicAction(live, user, id, LiveRoomReporter.fromSource)
        val flow = api.createBufferedFlow()
        flow.errorLiveData.observe(null, MicErrorLogger)
        // The request is collected in the view model's scope, while the data and error callbacks
        // are tied to the host's lifecycle.
        flow.collectOn(vm.viewModelScope, DispatchType.DEFAULT)
        // On success the invite is consumed, the tracked dialogs close, and a fragment with the
        // given tag is dismissed if it is a GiftDialogFragment2.
        flow.observeData(host) { _: Any? ->
            pendingMicInvite = null
            ErrorReporter.showShortToastRes(R.string.iyy)
            LiveRoomReporter.micType = AppHelper.removeMarkers("Inv(ite)d")
            dismissDialogs()
            val payDialog = host.supportFragmentManager
                .findFragmentByTag(AppHelper.removeMarkers("Roo(mPa)rty*Vid+eoT,ake-Mic.Pay/Dia0log"))
            (payDialog as? GiftDialogFragment2)?.dismiss()
        }
        flow.observeError(host) { err: ErrorInfo ->
            // A "400" error keeps the invite so the user can try again
            if (err.code != "400") {
                pendingMicInvite = null
                dismissDialogs()
            }
        }
        DialogUtils.handleFragmentResult(flow, host)
    }

    /**
     * Hiding removes both views; showing the icon also re-runs updateBadge, so the badge returns
     * only if badgeCount is above 0.
     */
    private fun setMicIconVisible(visible: Boolean) {
        if (visible) {
            ViewVisibility.show(micIcon)
            updateBadge()
        } else {
            ViewVisibility.hide(countView)
            ViewVisibility.hide(micIcon)
        }
    }

    private fun updateBadge() {
        if (badgeCount > 0) {
            countView?.text = if (badgeCount > 99) AppHelper.removeMarkers("99+") else "$badgeCount"
            ViewVisibility.show(countView)
        } else {
            ViewVisibility.hide(countView)
            ViewVisibility.hide(countView)
        }
    }

    /**
     * A null or blank game id falls back to a fixed string, so tracking calls always get a value.
     */
    private val gameId: String
        get() {
            val room = roomViewModel.roomInfo.value
            val id = room?.gameInfo?.gameId
            return if (id.isNullOrBlank()) AppHelper.removeMarkers("cha(t") else id
        }

    private fun dismissDialogs() {
        dialogs.forEach { if (it.isShowing) it.dismiss() }
    }

    companion object {
        /**
         * A getter, so the tag string is built again on each access.
         */
        private val TAG: String
            get() = AppHelper.removeMarkers("Roo(mAp)ply*Mic+Con,tro-lle.r")
    }
}
