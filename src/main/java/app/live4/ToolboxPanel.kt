package app.live4

import androidx.appcompat.app.EW
import androidx.appcompat.widget.K3
import app.adapter.BaseAdapter
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chatroom3.RoomSwitches
import app.eventbus.EventBus
import app.live.model.GiftItem
import app.live.model.WrappedEvent
import app.live.proto.LiveToolboxSwitchReq
import app.live.proto.LiveToolboxSwitchType
import app.live.remote.SdkServiceHolder
import app.log.LogHelper
import app.result.Success
import app.text.AppHelper
import app.tracking.EventReporter
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToolboxPanel {

    private var hostMode: Boolean = false
    var cameraOn: Boolean = false
    var soundOn: Boolean = false

    var adapter: BaseAdapter? = null
    var roomViewModel: LiveRoomViewModel? = null

    /**
     * Requests the opposite of the current hostMode. The local flag, the event and the icon change
     * only on Success, so a failed request leaves them untouched. handleNetError still receives
     * every result.
     */
    private suspend fun hostModeSwitch() {
        // roomViewModel must be set before this runs, or the !! throws.
        val req =
            LiveToolboxSwitchReq(roomViewModel!!.roomNo, LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE, !hostMode)
        val result = SdkServiceHolder.sdkService.setHostMode(req)
        if (result is Success) {
            // Flipped before the event and icon are built so that both reflect the new state.
            hostMode = !hostMode
            val type = AppHelper.decode(if (hostMode) "ope(n" else "clo(se")
            val liveId = roomViewModel!!.roomNo
            val modeType = roomViewModel!!.getModeType().toString()
            val event = EventRecord(AppHelper.decode("hos(t_m)ode"))
            EW.qD("typ(e", event, type, "liv(e_i)d", liveId)
            event.put(AppHelper.decode("mod(e_t)ype"), modeType)
            EventReporter.report(event, false, 3)
            // The adapter item is changed on the main dispatcher because this suspend function may
            // resume off the main thread.
            withContext(Dispatchers.Main) {
                updateItemState(R.string.vo7, false, if (hostMode) R.mipmap.syg else R.mipmap.sy3)
            }
            K3.up(4200, null)
        }
        AppHelper.handleNetError(result)
    }

    private class ShowIconSetter(private val event: WrappedEvent) : (GiftItem) -> Unit {
        override fun invoke(item: GiftItem) {
            // The payload must be a Boolean. Any other payload, including null, throws at the
            // cast.
            item.setResId(if (event.payload as Boolean) R.mipmap.i90 else R.mipmap.i92)
        }
    }

    /**
     * Uses the same R.string.vfz label as FourthToggleCollector, so both flows drive the same
     * item.
     */
    inner class ThirdToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vfz)
            updateMessageLabel(label, value)
        }
    }

    inner class FourthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vfz)
            updateMessageLabel(label, value)
        }
    }

    inner class FifthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vpw)
            updateMessageLabel(label, value)
        }
    }

    inner class SixthToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onToggleChanged(value)
        }
    }

    private inner class SecondToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.ivp)
            updateMessageLabel(label, value)
        }
    }

    private inner class StringToggleCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val label = ResourceUtils.getString3(R.string.vdj)
            updateMessageLabel(label, value)
        }
    }

    private inner class ToggleStateCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onToggleChanged(value)
        }
    }

    private inner class GotItHandler : () -> Unit {
        override fun invoke() {
            reportToolboxClick(AppHelper.decode("got(_it"))
        }
    }

    private object ToggleEnabledSetter : (GiftItem) -> Unit {
        override fun invoke(item: GiftItem) {
            // Shows the new badge while the openSticker switch is disabled.
            item.setNew(!RoomSwitches.openSticker.isEnabled)
        }
    }

    /**
     * Each emission calls toggleSound, and the emitted value is ignored.
     */
    private suspend fun <T> collectRefreshFlow(flow: kotlinx.coroutines.flow.Flow<T>) {
        flow.collect { toggleSound() }
    }

    private inner class UpdateMessageCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            LogHelper.logValue("upd(ate)Mes*sag+eRe,dDo-t ", StringBuilder(), value, Logger, "EY")
            val label = ResourceUtils.getString3(R.string.vdj)
            // Items are matched by display name, so only the first item labelled R.string.vdj is
            // updated. A missing adapter or label does nothing.
            val list = adapter?.data ?: return
            val index = list.indexOfFirst { it.getName() == label }
            if (index == -1) return
            val item = adapter?.data?.getOrNull(index)
            if (item != null) {
                val old = item.isShowRedDot
                item.setShowRedDot(value)
                // Refreshes the row only when the red dot really changes, which avoids redundant
                // rebinds.
                if (old != item.isShowRedDot) {
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    private inner class EditActionHandler : () -> Unit {
        override fun invoke() {
            EventBus.post(WrappedEvent(81929, null))
            reportToolboxClick(AppHelper.decode("edi(t"))
        }
    }

}
