/*
 * Syncs a party room's mute icon with sound-mute events and turns taps on it into mute requests. A
 * tap disables the icon, records its time, posts a code 77827 event asking for the inverse of the
 * icon's selected state, and re-enables the icon 600 ms later. Code 77838 events set the icon's
 * state and may report timing. muteIcon is lateinit, so initViews must run before any tap or
 * event.
 */
package app.live.mic

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as EventBusSubscriber
import app.live.model.RoomMuteSound
import app.model4.TaggedValueC
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.text.AppHelper
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventBusSubscriber
class PartyMuteHolder(anchor: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(anchor, lifecycleOwner) {
    /**
     * Set by the click listener and read when reporting; it stays 0 until the first tap.
     */
    var lastClickTime: Long = 0L
    lateinit var muteIcon: ImageView

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(roomEvent: TaggedValueC) {
        // Events with other codes, or whose payload is not a RoomMuteSound, are ignored.
        if (roomEvent.code != 77838) return
        (roomEvent.payload as? RoomMuteSound)?.let { muteSoundEvent ->
            val isMuted = muteSoundEvent.muteSound
            // The selected state is the only stored mute state; the next tap requests its inverse.
            muteIcon.isSelected = isMuted
            // Only events marked with this origin are reported, with the time since the last tap:
            // a tap at 1000 ms and an event at 1250 ms give 250.
            if (muteSoundEvent.from == "mute_sound_from_self") {
                LiveRoomReporter.reportMicOperation(
                    (System.currentTimeMillis() - lastClickTime),
                    if (isMuted) AppHelper.decode("mut(e") else AppHelper.decode("rem(ove)_mu*te"),
                    AppHelper.decode("suc(ces)s")
                )
            }
        }
    }

    override fun initViews(anchor: View) {
        muteIcon = anchor.findViewById(com.alnera.video.vibe.R.id.o2b)
        muteIcon.setOnClickListener(MuteClickListener(muteIcon, this))
    }

    override fun onCleanup() {}

    class MuteClickListener(
        private val muteIcon: ImageView,
        private val muteHolder: PartyMuteHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Block repeated taps until the delayed task re-enables the icon
            muteIcon.isClickable = false
            muteHolder.lastClickTime = System.currentTimeMillis()
            AppEventBus.post(
                TaggedValueC(
                    77827,
                    RoomMuteSound(
                        muteSound = !muteHolder.muteIcon.isSelected,
                        from = AppHelper.decode("mut(e_s)oun*d_f+rom,_se-lf")
                    )
                )
            )
            // For 600 ms the icon is not clickable, so taps in that window are dropped.
            muteIcon.postDelayed(ClickReenableTask(muteIcon), 600L)
        }

        class ClickReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
