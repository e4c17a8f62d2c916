/*
 * Drives two pieces of room UI from the shared room view model. The first is a cover mask whose
 * visibility follows a combined flow of room mode and player visibility. The second is a
 * RoomInfoFragment placed in container R.id.ofb while the room is in PK mode. switchRoomMode adds
 * and removes that fragment and is reached from stream changes and room info updates, while the
 * PK-end event resets the room event to solo and removes the fragment itself. pkFragment and
 * currentRoomId hold the state shared by these paths, and lifecycleOwner must be a
 * FragmentActivity for any fragment change to work.
 */
package app.liveroom.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.eventbus.Subscribe as RegisterEventBus
import app.audience.RoomInfoFragment
import app.audio2.Logger
import app.audio2.setClickListener
import app.ui6.BaseActivity
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.asFlow as createLifecycleFlow
import app.image.target.ImageLoader as Glide4
import app.live.message.NotificationCmdAck
import app.live.message.NotificationCmdEvent
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.viewmodel.EventViewModel
import app.pk.message.PKEndCmd
import app.storage.AppUtils
import app.storage.FragmentUtils
import app.text.AppHelper
import app.ui10.show
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a cover mask over the player and adds or removes the PK room fragment as the room mode changes.
 */
@RegisterEventBus
class RoomSwitchPresenter(
    view: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(view, lifecycleOwner) {

    var maskView: View? = null
    var coverImage: ImageView? = null
    var closeButton: ImageView? = null
    /**
     * Non-null exactly while a PK fragment has been added; every removal sets it back to null,
     * which stops adds and removes from repeating.
     */
    var pkFragment: RoomInfoFragment? = null
    /**
     * Room id from the last onRoomInfoUpdated call, used to tell a move to another room apart from
     * a repeated update for the same room.
     */
    var currentRoomId: String? = null

    override fun initViews(view: View) {
        maskView = view.findViewById(R.id.ojw)
        coverImage = view.findViewById(R.id.o28)
        closeButton = view.findViewById(R.id.nzi)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // The flow is collected only while the lifecycle is at least STARTED. distinctUntilChanged
        // passes on only changes in the show/hide decision, so repeated identical inputs do not
        // touch the mask again.
        lifecycleOwner.lifecycleScope.launch {
            roomViewModel.roomMode.createLifecycleFlow()
                .combine(roomViewModel.permissionChecker.isPlayerVisible) { roomType, isVisible ->
                    Logger.debug(
                        AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
                        AppHelper.removeMarkers("ena(ble)Rea*lLi+ve ") + isVisible +
                            AppHelper.removeMarkers(", r(oom)Typ*e ") + roomType
                    )
                    // The mask shows only when the player is hidden and the room mode is 0. For
                    // example, isVisible=false with mode 0 gives true, while a null mode or a
                    // visible player gives false.
                    !isVisible && roomType != null && roomType == 0
                }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { showMask ->
                    Logger.debug(
                        AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
                        AppHelper.removeMarkers("sho(wMa)sk ") + showMask
                    )
                    if (showMask) {
                        maskView?.visibility = View.VISIBLE
                        // The cover is loaded only when roomInfo's vaguePic is non-empty;
                        // otherwise no load is started.
                        coverImage?.let { img ->
                            val url =
                                roomViewModel.roomInfo.value?.vaguePic ?: AppHelper.removeMarkers("")
                            if (url.isNotEmpty()) {
                                Glide4.loadPlaceholder(
                                    activity,
                                    img,
                                    url,
                                    placeHolder = R.mipmap.sbs
                                )
                            }
                        }
                        // A new listener is set each time the mask is shown, replacing the
                        // previous one.
                        closeButton?.setClickListener(CloseButtonClickListener(this@RoomSwitchPresenter))
                    } else {
                        maskView?.visibility = View.GONE
                    }
                }
        }
    }

    override fun onStreamChanged(switchInfo: SwitchRoomInfo) {
        // Stream changes go straight to the mode switch, using the mode carried by the switch
        // info.
        switchRoomMode(switchInfo.roomMode)
    }

    fun switchRoomMode(mode: LiveType) {
        Logger.info(
            AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
            AppHelper.removeMarkers("swi(tch)Roo*mMo+de ") + mode
        )
        // Only SOLO_LIVE and PK_LIVE change anything; every other mode is ignored.
        when (mode) {
            LiveType.SOLO_LIVE -> {
                // Removal needs an existing fragment, so a second SOLO_LIVE call does nothing.
                pkFragment?.let { frag ->
                    FragmentUtils.removeFragment(
                        (lifecycleOwner as FragmentActivity).supportFragmentManager,
                        frag
                    )
                    pkFragment = null
                }
            }

            LiveType.PK_LIVE -> {
                // Stops a second fragment from being added when PK mode is reported more than
                // once.
                if (pkFragment == null) {
                    val params = roomParams
                    val frag = RoomInfoFragment()
                    val extra = Bundle()
                    // roomParams is passed only when non-null; otherwise the fragment gets an
                    // empty bundle.
                    params?.let { extra.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), it) }
                    frag.arguments = extra
                    pkFragment = frag
                    (activity as BaseActivity).rootView
                        .findViewById<View>(R.id.ofb)?.show()
                    // The R.id.ofb container in the BaseActivity root view was made visible just
                    // above, before the fragment goes into it. The cast throws if lifecycleOwner
                    // is not a FragmentActivity.
                    FragmentUtils.addFragment(
                        (lifecycleOwner as FragmentActivity).supportFragmentManager,
                        R.id.ofb,
                        pkFragment
                    )
                }
            }

            else -> {
            }
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        Logger.info(
            AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
            AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -Roo.mMo/de=") + info.getLiveMode()
                    + AppHelper.removeMarkers("  n(ow )roo*mMo+de=") + roomViewModel.roomEvent.value?.roomMode
                    + AppHelper.removeMarkers(" ro(omI)d=") + currentRoomId
                    + AppHelper.removeMarkers(" ro(omI)nfo*.ro+omI,d=") + info.roomId
        )
        // Non-PK info triggers a switch only when a known, non-blank previous room id differs from
        // the new one. PK info always triggers a switch, and the null check in switchRoomMode
        // keeps a repeat from adding twice. For example: null then solo room A does nothing, A
        // then solo room B switches, and any PK info for A switches.
        if (!info.isPkLive) {
            if (currentRoomId != null && !currentRoomId.isNullOrBlank() && currentRoomId != info.roomId) {
                switchRoomMode(info.getLiveMode())
            }
        } else {
            switchRoomMode(info.getLiveMode())
        }
        // Updated after the comparison, so each check compares against the id from the previous
        // call.
        currentRoomId = info.roomId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        if (event.code == 69637) {
            Logger.info(
                AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
                AppHelper.removeMarkers("EVE(NT_)PK_*ROO+M_E,ND")
            )
            val cmd = event.payload
            // Acts only on a PKEndCmd payload whose result AppUtils.containsInt matches against 2
            // and 3, and only while the current room event is still PK.
            if (cmd is PKEndCmd && AppUtils.containsInt(cmd.result, 2, 3)) {
                val switchInfo = roomViewModel.roomEvent.value
                if (switchInfo != null && switchInfo.isPkLive) {
                    // Resets the room event to solo and removes the fragment here directly;
                    // setting pkFragment to null makes any later SOLO_LIVE switch a no-op.
                    roomViewModel.roomEvent.value =
                        SwitchRoomInfo(LiveType.SOLO_LIVE, null, null, null)
                    pkFragment?.let { frag ->
                        FragmentUtils.removeFragment(
                            (lifecycleOwner as FragmentActivity).supportFragmentManager,
                            frag
                        )
                        pkFragment = null
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        if (event.code == 8198) {
            Logger.info(
                AppHelper.removeMarkers("Swi(tch)Roo*mMo+deC,ont-rol.ler"),
                AppHelper.removeMarkers("EVE(NT_)RE_*STA+RT_,PUS-H_R.OOM/ sw0itc1h S2OLO3_LI4VE 5isA6nch7orP8k=") + isLiveOwner
            )
            // Only the room owner's instance resets the room event to solo on this event; every
            // other instance only logs it.
            if (isLiveOwner) {
                roomViewModel.roomEvent.value =
                    SwitchRoomInfo(LiveType.SOLO_LIVE, null, null, null)
            }
        }
    }

    override fun onCleanup() {
    }

    override fun initViewModels() {
        val eventViewModel = ViewModelProvider(activity)
            .get(EventViewModel::class.java)
    }
}
