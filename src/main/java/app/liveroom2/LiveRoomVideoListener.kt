/*
 * Live room controller that subscribes on the main thread to event bus events with code 94208 and
 * applies their RtcOptions payload to video. A "remote_video" tag only renders, while
 * "camera_preview" also turns the local camera and stream on or off. Nothing happens while any
 * call state is active.
 */
package app.liveroom2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.audio2.AppLogger
import app.call3.CallStateTracker
import app.eventbus.Subscribe as EventSubscriber
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.model4.TaggedValueA
import app.rtc2.RtcController.VideoRenderer as RelationSyncer
import app.rtc2.RtcManager
import app.rtc2.RtcOptions
import app.text.AppHelper
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class LiveRoomVideoListener(view: View, lifecycleOwner: LifecycleOwner, partyMode: Boolean) : LiveRoomController(view,
    lifecycleOwner, partyMode
) {

    companion object{
        val logTag = LiveRoomVideoListener::class.simpleName ?: AppHelper.removeMarkers("")
    }

    override fun initViews(view: View) {

    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyVideoEvent(event: TaggedValueA) {

        if (event.code == 94208) {

            // Skips video changes while a call is active, logging the skip.
            if (CallStateTracker.instance.isAnyStateActive()) {
                AppLogger.ErrorLogger.info(LiveRoomVideoListener.Companion.logTag, AppHelper.removeMarkers("ago(ra )ope*rat+ion,,in- ca.ll"))
                return
            }
            val arg = event.payload
            // Payloads that are not RtcOptions, and tags other than the two below, are ignored.
            if (arg is RtcOptions) {
                when (arg.tag) {
                    "remote_video" -> {
                        RelationSyncer.renderVideo(arg)
                    }

                    "camera_preview" -> {
                        val enable = arg.enabled
                        // The first enable turns RtcManager on and switches the camera; later
                        // enables skip this because the flag stays true.
                        if (enable && !RtcManager.enabled) {
                            RtcManager.enabled = true
                            RtcManager.switchCamera()
                        }
                        RelationSyncer.renderVideo(arg)
                        // The two calls are opposite: enable true turns local video on and unmutes
                        // its stream, false does the reverse.
                        RtcManager.enableLocalVideo(enable)
                        RtcManager.muteLocalVideoStream(!enable)
                    }
                }
            }
        }
    }


}
