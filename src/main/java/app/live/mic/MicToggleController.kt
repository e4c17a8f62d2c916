/*
 * Runs the current user's mic-mute icon in a live room. initViews shows the icon only when the
 * user holds a seat with a positive micId, and marks it selected when the seat's sound is not
 * "on". A click posts the icon's selected state as event 77839. In live-room types, for an
 * interviewee whose icon is not selected, the click starts a timer sized by the largest stored
 * duration and reports a client event at each listed mark. EventBus codes show, hide or reselect
 * the icon and can cancel the timer.
 */
package app.live.mic

import app.user.UserManager
import app.user.ext.matchesName
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.lazy.MediaUtils
import app.storage.AppUtils
import app.storage.KvStore
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import app.audio2.ClickListeners
import app.audio2.FlowTimer
import app.model4.TaggedValueC
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as EventBusSubscriber
import app.device5.JsonUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import app.live.api.LiveApi
import app.live.model.LiveMicInfo
import app.logging.ServiceFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.util.DialogUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.common.CommonUtils
import app.text.AppHelper
import app.viewmodel.MicSeatManager

@EventBusSubscriber
internal class MicToggleController(
    view: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(view, lifecycleOwner) {

    /**
     * Obtained from the host's ViewModelProvider; here it only supplies the scope that report
     * requests are collected in.
     */
    lateinit var viewModel: MicSeatManager
    var micIcon: ImageView? = null
    /**
     * At most one timer is kept: every start cancels the previous job first.
     */
    var animJob: Job? = null

    override fun initViews(view: View) {
        viewModel = ViewModelProvider(host).get(MicSeatManager::class.java)
        micIcon = view.findViewById(R.id.o25)

        val roomInfo = roomViewModel.roomInfo.value
        val myMic = roomInfo?.findMicUser(UserManager.uid, null)

        if (myMic != null && myMic.micId > 0) {
            micIcon?.let { AppUtils.setVisible(it, true) }
            // A selected icon means the seat's sound status is anything other than "on".
            micIcon?.isSelected = myMic.soundStatus != "on"
        } else {
            micIcon?.let { AppUtils.setVisible(it, false) }
        }

        micIcon?.let { imageView ->
            ClickListeners.setClickListener(imageView) {
                // The posted value is the icon's current selected state; nothing in this handler
                // changes that state.
                val toggledMuted = micIcon?.isSelected ?: return@setClickListener Unit
                AppEventBus.postEvent(TaggedValueC(77839, toggledMuted))

                if (!roomViewModel.isLiveRoomType) return@setClickListener Unit

                // When the icon is selected or the user is not an interviewee, the running timer
                // is cancelled and no new one starts.
                if (toggledMuted || !CommonUtils.isInterviewee()) {
                    animJob?.cancel(null)
                } else {
                    val durationKey = AppHelper.removeMarkers("anc(hor)_mi*c_o+ff_,dur-ati.on")
                    val durationJson = KvStore.getStringOrEmpty(durationKey)
                    // An empty, missing or unparseable JSON value gives an empty list, and the
                    // maxOrNull below then exits without starting a timer.
                    val durations: List<Int> = try {
                        if (durationJson.isNullOrEmpty()) {
                            emptyList()
                        } else {
                            JsonUtils.fromJsonArray(Int::class.java, durationJson) as List<Int>
                        }
                    } catch (e: Exception) {
                        emptyList()
                    }

                    val max = durations.maxOrNull() ?: return@setClickListener Unit

                    // Reports once the remaining time reaches one of the configured durations.
                    animJob?.cancel(null)
                    animJob = FlowTimer.start(max, lifecycleOwner.lifecycleScope) { second ->
                        val index = second.toInt()
                        // Example: with durations [60, 300], max is 300; second 240 gives 60,
                        // which is in the list and sends a report with 60.
                        val mirrorIndex = max - index
                        if (mirrorIndex in durations) {
                            val seatManager = viewModel
                            val roomNo = roomViewModel.roomNo
                            val request = MediaUtils.createBufferedFlow(
                                LiveApi.DefaultImpls.reportClientEvent(
                                    ServiceFactory.create(LiveApi::class.java, true, true),
                                    AppHelper.removeMarkers("kee(p_m)ic_*off"),
                                    mirrorIndex,
                                    roomNo,
                                    // Flag 8: itemId takes its default.
                                    null,
                                    8
                                )
                            )
                            // The request is collected in the view model's scope rather than the
                            // lifecycle scope that drives the timer, and onCleanup does not cancel
                            // it.
                            request.collectOn(seatManager.viewModelScope, CoroutineStart.DEFAULT)
                            DialogUtils.resetState(request)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it changes the icon's visibility and selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        val data = event.payload
        when (event.code) {
            77825 -> micIcon?.let { AppUtils.setVisible(it, true) }
            // Hiding the icon on this code also stops the timer.
            77826 -> {
                micIcon?.let { AppUtils.setVisible(it, false) }
                animJob?.cancel(null)
            }

            77828 -> {
                if (data is LiveMicInfo) {
                    // A LiveMicInfo sets selection from its change type, while a Boolean payload
                    // is applied as is; any other payload is ignored.
                    micIcon?.isSelected = data.changeEvent?.changeType != "on"
                } else if (data is Boolean) {
                    micIcon?.isSelected = data
                }
            }

            77830 -> {
                // Acts only when the change's uid matches the current user; changes for other
                // users are ignored.
                if (data is LiveMicInfo && UserManager.matchesName(data.changeEvent?.changeUid)) {
                    micIcon?.let { AppUtils.setVisible(it, false) }
                    animJob?.cancel(null)
                }
            }

            77835 -> {
                if (data is LiveMicInfo) {
                    val roomInfo = roomViewModel.roomInfo.value
                    // The current user's seat is looked up in the event's micList. If it is
                    // absent, the icon is hidden and the timer stopped; otherwise selection and
                    // visibility are refreshed.
                    val mine = roomInfo?.findMicUser(UserManager.uid, data.micList)
                    if (mine == null) {
                        micIcon?.let { AppUtils.setVisible(it, false) }
                        animJob?.cancel(null)
                    } else {
                        micIcon?.isSelected = mine.soundStatus != "on"
                        micIcon?.let { AppUtils.setVisible(it, true) }
                    }
                }
            }
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {}

    override fun onCleanup() {
        animJob?.cancel(null)
    }
}
