/*
 * Wires the room's more button and two dot indicators to live state. A click posts event 81926 on
 * the EventBus, reports a room event and blocks further clicks for 600 ms. In the lifecycle scope,
 * one coroutine combines two red-dot key flows with hasMicFlow to toggle innerDot. Another builds
 * RoomParams from room info, anchor id and config state, and for each new value picks the
 * RoomSwitches flows that apply to drive dot. roomViewModel must be non-null by the time these
 * coroutines run, because both dereference it with !!.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.audio2.KeyPresenceFlow
import app.audio2.Logger
import app.audio2.RedDotStore
import app.chatroom3.AnyTrueFlow
import app.chatroom3.LiveRoomReporter
import app.chatroom3.RoomParams
import app.chatroom3.RoomSwitches
import app.config8.ConfigState
import app.eventbus.EventBus
import androidx.lifecycle.asFlow
import app.live.model.WrappedEvent
import app.storage.AppUtils
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

class RoomBannerController(view: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(view, lifecycleOwner) {
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    override fun initViews(view: View) {
        // more and innerDot are null-checked before use, so a layout without them skips that
        // wiring instead of crashing.
        val more = view.findViewById<android.widget.ImageView>(com.alnera.video.vibe.R.id.nz3)
        val innerDot = view.findViewById<View>(com.alnera.video.vibe.R.id.o_f)
        val dot = view.findViewById<View>(com.alnera.video.vibe.R.id.o_p)
        more?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(p0: View?) {
                // Disabling the button first means repeated taps within 600 ms post no extra
                // events. The delayed runnable below turns clicks back on.
                more.setClickable(false)
                EventBus.post(WrappedEvent(81926, null))
                // The first label depends on isPrivateRoom, so the same click is reported under
                // one of two room labels.
                LiveRoomReporter.sendRoomEvent(
                    AppHelper.removeMarkers(if (isPrivateRoom) "pus(h_r)oom" else "liv(e_r)oom"),
                    AppHelper.removeMarkers("roo(m_m)ore*_cl+ick")
                )
                more.postDelayed(Runnable { more.setClickable(true) }, 600)
            }
        })

        CommonUtils.toLifecycleScope(lifecycleOwner).launch {
            launch {
                // combine waits until all three flows have emitted once, then re-emits whenever
                // any of them changes. The log line records every value it combines.
                combine(
                    KeyPresenceFlow(RedDotStore.redDotsFlow, AppHelper.removeMarkers("me_(tas)k")),
                    KeyPresenceFlow(RedDotStore.redDotsFlow, AppHelper.removeMarkers("me_(anc)hor*_ta+sk")),
                    roomViewModel!!.hasMicFlow
                ) { it1, it2, it3 ->
                    Logger.i(
                        AppHelper.removeMarkers("Roo(mBo)tto*mMo+reB,tnC-ont.rol/ler"),
                        AppHelper.removeMarkers("sho(w m)ore* re+d d,ot:- ta.sk ") + it1 + AppHelper.removeMarkers(", m(ess)age*: ") + it3 + AppHelper.removeMarkers(" an(cho)rTa*sk=") + it2
                    )
                    // innerDot is shown if either task key is present or hasMicFlow is true. For
                    // example, (false, false, true) yields true.
                    it1 || it2 || it3
                }
                    .collect {
                        if (innerDot != null) AppUtils.setVisible(innerDot, it)
                    }
            }

            launch {
                // filterNotNull drops null LiveData values, so no RoomParams is built until both
                // room info and the anchor id are set. A missing switchConfig falls back to false.
                combine(
                    roomViewModel!!.roomInfo.asFlow().filterNotNull(),
                    roomViewModel!!.anchorUserId.asFlow().filterNotNull(),
                    ConfigState.enabledState
                ) { info, anchorId, state ->
                    RoomParams(
                        info.roomType,
                        UserManager.isAnchor(),
                        info.modeType,
                        isPrivateRoom,
                        UserManager.userId() == anchorId,
                        info.switchConfig?.isShowObvoRo() ?: false,
                        state,
                    )
                }.distinctUntilChanged().collectLatest {
                    // distinctUntilChanged skips a RoomParams equal to the previous one.
                    // collectLatest cancels the earlier inner collect when a new value arrives, so
                    // only the newest switch set drives dot.
                    var flowSet=ArrayList<Flow<Boolean>>()

                    val openSticker = RoomSwitches.openSticker
                    val openIxteRen = RoomSwitches.openIxteRen
                    val openBottomMessage = RoomSwitches.openBottomMessage
                    val isOwner = it.isOwner
                    val isAnchor = it.isAnchor
                    val roomType = it.roomType
                    val openBottomTask = RoomSwitches.openBottomTask
                    val isPushRoom = it.isPushRoom
                    // Each handled room type adds openBottomMessage. Any other roomType, such as
                    // 3, leaves the list empty, and flowOf(false) then hides dot.
                    val switches=flowSet
                    // Room types 0, 1 and 2 each show a different set of switches
                    when (roomType) {
                        // In type 2, an anchor gets beauty and sticker only in video mode. A
                        // non-anchor gets the task switch only in a push room.
                        2 -> {
                            switches.add(openBottomMessage.readonlyFlow)
                            if (isAnchor) {
                                switches.add(openIxteRen.readonlyFlow)
                                if (it.modeType == RoomModeType.MODE_VIDEO.value) {
                                    switches.add(RoomSwitches.openVideoPartyBeauty.readonlyFlow)
                                    switches.add(openSticker.readonlyFlow)
                                }
                            } else {
                                if (isPushRoom) {
                                    switches.add(openBottomTask.readonlyFlow)
                                }
                            }
                            // The background switch needs both flags from RoomParams and does not
                            // depend on whether the user is an anchor.
                            if (it.enableShowBackground && it.canSignAndTask) {
                                switches.add(RoomSwitches.openBackground.readonlyFlow)
                            }
                        }

                        // Unlike type 2, stickers here require the user to be both anchor and
                        // owner, and there is no beauty or background switch.
                        1 -> {
                            switches.add(openBottomMessage.readonlyFlow)
                            if (isAnchor) {
                                switches.add(openIxteRen.readonlyFlow)
                            } else {
                                if (isPushRoom) {
                                    switches.add(openBottomTask.readonlyFlow)
                                }
                            }
                            if (isAnchor && isOwner) {
                                switches.add(openSticker.readonlyFlow)
                            }
                        }

                        // Type 0 never adds the task switch, even for a non-anchor in a push room.
                        0 -> {
                            switches.add(openBottomMessage.readonlyFlow)
                            if (isAnchor && isOwner) {
                                switches.add(openSticker.readonlyFlow)
                            }
                            if (isAnchor) {
                                switches.add(openIxteRen.readonlyFlow)
                            }
                        }
                    }
                    (if (switches.isEmpty()) flowOf(false) else AnyTrueFlow(switches.toTypedArray()))
                        .collect { dot.visibility = if (it) View.VISIBLE else View.GONE }
                }
            }

        }
    }

    override fun onCleanup() {}
}
