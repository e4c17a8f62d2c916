/*
 * Drives the live room's task overlay, which is built from a primary layout that holds a progress
 * layout and a secondary layout. initViews must run first, because it fills the lateinit views and
 * the activity-scoped view model that observeRoomInfo and the event handler use. observeRoomInfo
 * asks LiveApi whether to show tasks and stores the answer in taskVisible. EventBus messages with
 * code 4186 then reveal the overlay and move two avatars to pixel positions carried in the
 * message. Taps step the overlay from the progress view to the secondary view and then hide it,
 * and the activity view o_n is shown or hidden opposite to the overlay.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.ClickListeners
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.eventbus.Subscribe as EventBusSubscriber
import org.greenrobot.eventbus.Subscribe
import app.live.api.LiveApi
import app.model3.TaggedValue
import app.logging.ServiceFactory
import app.lazy.MediaUtils as ApiRequests
import app.net4.EmptyFormBody
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.DialogUtils as RequestUtils
import app.ui.util.ViewUtils
import app.viewmodel.LiveRoomTaskViewModel
import com.google.gson.JsonObject
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.ThreadMode

/**
 * Task overlay of the live room.
 */
@EventBusSubscriber
class LiveRoomTaskPanel(
    host: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(host, lifecycleOwner) {
    lateinit var viewModel: LiveRoomTaskViewModel
    /**
     * This starts false, so until the server answers, a "task" message moves the avatar but does
     * not reveal the overlay.
     */
    var taskVisible = false

    lateinit var primaryLayout: ConstraintLayout
    lateinit var progressLayout: ConstraintLayout
    lateinit var secondaryLayout: ConstraintLayout
    lateinit var hintText: TextView
    lateinit var micAvatar: ImageView
    lateinit var avatarView: ImageView

    override fun initViews(host: View) {
        // The provider is keyed on the activity, so every controller in that activity that
        // requests this class gets the same instance.
        viewModel = ViewModelProvider(activity).get(LiveRoomTaskViewModel::class.java)

        primaryLayout = host.findViewById(R.id.oet)
        progressLayout = host.findViewById(R.id.n3e)
        secondaryLayout = host.findViewById(R.id.n3j)
        hintText = host.findViewById(R.id.gdm)
        micAvatar = host.findViewById(R.id.ivAvatar)
        avatarView = host.findViewById(R.id.o0o)

        // The first tap swaps the progress layout for the secondary one. A tap while the secondary
        // layout is visible hides the overlay and brings back o_n. If neither layout is visible,
        // the tap does nothing.
        ClickListeners.setClickListener(primaryLayout) {
            if (AppUtils.isVisible(progressLayout)) {
                ViewUtils.hide(progressLayout)
                ViewUtils.show(secondaryLayout)
            } else if (AppUtils.isVisible(secondaryLayout)) {
                ViewUtils.hide(primaryLayout)
                setViewVisibility(true)
            }
        }

        // The hint text skips the secondary step and closes the overlay at once.
        ClickListeners.setClickListener(hintText) {
            ViewUtils.hide(primaryLayout)
            setViewVisibility(true)
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    override fun observeRoomInfo() {
        val flow = ApiRequests.createBufferedFlow(
            ServiceFactory.create(LiveApi::class.java, true, true).getShowTask(EmptyFormBody.create())
        )
        // The request runs in the view model's scope rather than this controller's.
        flow.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        RequestUtils.resetState(flow)

        flow.observeData(null) { data: JsonObject? ->
            data?.let {
                // A missing key or any value other than true leaves taskVisible false.
                taskVisible = it.get(AppHelper.removeMarkers("sho(w"))?.asBoolean == true
                // A true value does not show anything here; the overlay appears only on a later
                // "task" event.
                if (!taskVisible) ViewUtils.hide(primaryLayout)
            }
        }
    }

    override fun onCleanup() {
        // Do nothing
    }

    /**
     * If the activity has no view with this id, the call does nothing.
     */
    fun setViewVisibility(isVisible: Boolean) {
        activity.findViewById<View>(R.id.o_n)?.let { AppUtils.setVisible(it, isVisible) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(message: TaggedValue) {
        when (message.code) {
            4186 -> {
                // A payload that is not a Triple is dropped, and the second and third elements are
                // cast to Int below.
                val taskMessage = message.payload as? Triple<*, *, *> ?: return
                when (taskMessage.first) {
                    "task" -> {
                        if (taskVisible) {
                            ViewUtils.show(primaryLayout)
                            setViewVisibility(false)
                            ViewUtils.show(progressLayout)
                            ViewUtils.hide(secondaryLayout)
                        }
                        // The avatar's top margin is updated even when taskVisible is false.
                        val layoutParams = avatarView.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = taskMessage.third as Int

                        avatarView.layoutParams = layoutParams
                    }
                    "mic" -> {
                        val layoutParams = micAvatar.layoutParams as ConstraintLayout.LayoutParams
                        // For example, second = 300 with 20 dp rounding to 60 px gives a top
                        // margin of 360. Third = 500 with 46 dp = 138 px gives 500 − 69 = 431,
                        // which shifts the avatar left by half of 46 dp.
                        layoutParams.topMargin = (taskMessage.second as Int) + AppUtils.dpToPxRounded(20)
                        layoutParams.marginStart =
                            (taskMessage.third as Int) - AppUtils.dpToPxRounded(46) / 2

                        // Assigning the params back makes the view pick up the new margins.
                        micAvatar.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
