package app.liveroom.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.call2.SendGiftEvent
import app.device2.RoomActivity
import app.ui6.ViewLifecycleComponent
import app.viewmodel.GiftSender
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import com.alnera.video.vibe.widget.ComboView
import com.alnera.video.vibe.widget.GiftFlyLayout
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.coroutine2.GiftSender as GiftBalanceChecker
import app.eventbus.Subscribe as EventSubscriber

/**
 * The room's combo gift button: after a gift is sent ([SendGiftEvent] with a success result) it
 * shows the [comboView]; each press ([VibrateFeedbackCallback]) plays the effect, checks the
 * balance with [giftSender], flies the gift from the button into [flyLayout] and adds to the
 * pending batch of [batchSender] ([GiftSendAnimation]). The target of the gifts comes from the
 * send controller's [ownerId], [targetUser] and [channelId] as they stand at each press.
 */
@EventSubscriber
class GiftViewBinder(
    view: View,
    lifecycleOwner: LifecycleOwner,
    val giftViewModel: GiftSender,
    val ownerId: () -> String,
    val targetUser: () -> MicGiftUserInfo?,
    val channelId: () -> String,
) : ViewLifecycleComponent(view, lifecycleOwner, false) {

    /**
     * How the combo effect plays. No value fixes them; they are numbered in order of first use.
     */
    enum class PlayMode {
        Once,
        Repeat,
        /** After the repeat's replay: the next finish of the effect ([SvgaPlaybackCallback]) stops and hides it. */
        Finish,
    }

    @JvmField
    var playMode = PlayMode.Once

    /** The combo effect view, when the screen shows one. */
    var svgaView: SVGAImageView? = null

    val comboView: Lazy<ComboView?> = lazy(ComboViewProvider(this))

    val flyLayout: Lazy<GiftFlyLayout?> = lazy(GiftFlyLayoutProvider(this))

    /** Checks the coin balance before a combo press is sent. */
    val giftSender: GiftBalanceChecker = GiftBalanceChecker

    /** Accumulates and sends the combo presses. */
    val batchSender: GiftSender
        get() = giftViewModel

    val roomViewModel: LiveRoomViewModel?
        get() = activity?.let { ViewModelProvider(it)[LiveRoomViewModel::class.java] }

    val roomParams: BaseRoomParams?
        get() = (activity as? RoomActivity)?.roomParams

    init {
        // Attached only here, so that the fields above are set before the views are bound.
        attach()
    }

    override fun bindViewContent(view: View) {
        // The combo button stays hidden until a gift has been sent.
        comboView.value?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGift(event: SendGiftEvent) {
        if (event.sendResult != "success") return
        val params = giftViewModel.pendingParams ?: return
        val combo = comboView.value ?: return
        playMode = PlayMode.Once
        combo.triggerListener = VibrateFeedbackCallback(this, params, event)
        combo.visibility = View.VISIBLE
    }

    /** A combo press could not be sent: the button and its effect are put away. */
    fun onGiftFailed() {
        playMode = PlayMode.Once
        svgaView?.stopAnimation()
        svgaView?.visibility = View.GONE
        comboView.value?.let {
            it.triggerListener = null
            it.visibility = View.GONE
        }
    }

    override fun onDetached() {
        svgaView?.stopAnimation()
        if (comboView.isInitialized()) {
            comboView.value?.triggerListener = null
        }
    }
}
