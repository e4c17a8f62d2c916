/*
 * Queues live-streaming engine operations, runs them one at a time and reports each result to
 * registered callbacks. processOperation puts an RtcOptions into a buffered channel, creating the
 * channel and a main-dispatcher consumer whenever none is usable. dispatchOperation runs a single
 * operation: it branches on the tag, calls RtcManager or its wrapper, updates the controller's
 * state fields, and sends the integer result to every callback. configureEngine applies audio,
 * video and role defaults after a successful init. VideoRenderer binds a local or remote video
 * view for a uid.
 */
package app.rtc2

import app.audio2.Logger
import app.live.stream.RtcLivePusher
import app.sound.SoundAssets
import app.text.StringDecoder
import app.user.SessionHolder
import app.video3.VideoEncoderConfigs
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import io.agora.rtc2.Constants
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 直播基础入口
 */
class RtcController {

    var channelJoined = false
    /**
     * Passed to renderVideo as the uid that counts as local: a requested uid equal to it gets
     * local video setup, and any other uid gets remote setup.
     */
    var anchorUid: Long = 0
    var previewing = false
    /** Whether the local mic is on; configureEngine starts it on and each mic_enable operation sets it. */
    var micEnabled = true
    /**
     * Pending operations; null until the first processOperation call, and replaced whenever it is
     * found closed.
     */
    var operationChannel: Channel<RtcOptions>? = null
    /**
     * The consumer that runs queued operations (started by processOperation); a pause of the
     * private room cancels and drops it (PrivateRoomPresenter).
     */
    @JvmField
    var operationJob: Job? = null
    /**
     * Sound id of the last effect played, with -1 meaning none. Only positive ids count as
     * playing, so switching away from -1 or 0 stops nothing.
     */
    private var currentEffectId = -1
    var channelInfo = LiveChannelInfo()
    /**
     * Notified after each dispatched operation; addCallback keeps this list free of duplicates.
     */
    val callbacks = ArrayList<ILiveCallback>()

    fun addCallback(callback: ILiveCallback?) {
        // Null and already-present callbacks are ignored, so adding the same callback twice never
        // registers it twice with RtcManager.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback)
            RtcManager.addCallBack(callback)
        }
    }

    /**
     * Only enqueues the operation and does not run it; send suspends just while the buffer is
     * full. A failed send is logged, not rethrown, so that operation is dropped.
     */
    suspend fun processOperation(operation: RtcOptions) {
        // Recreate the operation queue when it is missing or closed
        if (operationChannel?.isClosedForSend != false || operationChannel?.isClosedForReceive == true) {
            // onUndeliveredElement logs an operation that was sent but never received, such as one
            // still buffered when the channel is cancelled.
            operationChannel = Channel(
                Channel.BUFFERED,
                onUndeliveredElement = {
                    Logger.info(
                        StringDecoder.decode("xhs(-Rt)cUt*il"),
                        StringDecoder.decode("un (han)dle* op+era,tio-n:") + it
                    )
                }
            )
            // A single consumer on the main dispatcher runs operations one at a time, in send
            // order. The channel reference is read once, so this loop keeps draining the channel
            // it started with until that channel closes, even if the field is later replaced.
            // EventPollCoroutine is this launch's body: besides draining the queue in order (20 ms
            // apart), it drops the channel when the consumer is cancelled or fails, so the next
            // operation starts a fresh queue and consumer.
            operationJob = MainScope().launch(block = EventPollCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }

        try {
            operationChannel?.send(operation)
        } catch (e: Exception) {
            // A cancellation of the channel or of the calling coroutine is logged here and not
            // rethrown.
            if (e is CancellationException) {
                Logger.info(StringDecoder.decode("xhs(-Rt)cUt*il"), StringDecoder.decode("cha(nne)l c*los+e"))
            } else {
                Logger.info(
                    StringDecoder.decode("xhs(-Rt)cUt*il"),
                    StringDecoder.decode("eve(nt )sen*d e+:") + e + StringDecoder.decode(",op(era)tio*n:") + operation.tag
                )
            }
        }
    }

    companion object {
        internal var instanceId = 0

        /**
         * Applies engine defaults: communication profile as broadcaster, and volume reports every
         * 400 ms with smoothing 3. Audio is captured and sent, local video capture is off and its
         * stream muted until a preview is requested, and both volumes are 100. If the engine is
         * null, only the role option and the enabled flag are set.
         */
        private fun configureEngine() {
            RtcManager.getRtcEngine()?.let {
                it.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
                it.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                it.enableAudioVolumeIndication(400, 3, false)
                it.setParameters(StringDecoder.decode("{\"c(he.)aud*io.+use,Med-iaV.olu/meI0nHe1adS2et\"3: 04}"))
                it.setAudioProfile(FeatureFlags.getAudioProfile(), FeatureFlags.getAudioScenario())

                RtcManager.setVideoEnable(true)
                it.enableAudio()
                it.enableLocalAudio(true)
                it.enableLocalVideo(false)
                it.muteLocalVideoStream(true)
                it.muteLocalAudioStream(false)
                it.adjustPlaybackSignalVolume(100)
                it.adjustRecordingSignalVolume(100)

                val conf = VideoEncoderConfigs.hdConfig
                it.setVideoEncoderConfiguration(conf)
                it.setCameraCapturerConfiguration(
                    CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                        CameraCapturerConfiguration.CaptureFormat(640, 480, conf?.frameRate ?: 15)
                    )
                )
            }

            RtcManager.updateRoleOption {
                it?.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_ULTRA_LOW_LATENCY
            }

            RtcManager.enabled = true
        }

        /**
         * Runs one operation synchronously and keeps the engine's return code in result, where 0
         * means success. It then reports to callbacks and logs the elapsed milliseconds. Unknown
         * tags are logged and return before any callback runs. Any exception is caught and logged,
         * so the caller never sees it.
         */
        fun dispatchOperation(controller: RtcController, operation: RtcOptions) {
            val startTime = System.currentTimeMillis()
            val op = operation.tag
            val enabled = operation.enabled
            try {
                var result: Int? = null
                when (op) {
                    StringDecoder.decode("rtc(_in)it") -> {
                        controller.channelInfo.let {
                            result = RtcManager.wrapper.init(it)
                        }
                        // Defaults are applied only when init returns 0; a failing init is still
                        // reported with its code.
                        if (result == 0) {
                            configureEngine()
                        }
                    }

                    StringDecoder.decode("rtc(_jo)in_*cha+nne,l") -> {
                        // The channel is left first so that a repeated join starts from a clean
                        // state; only the join's code is reported.
                        RtcManager.leaveChannel()
                        result = RtcManager.wrapper.joinChannel(false)
                    }

                    StringDecoder.decode("rtc(_le)ave*_ch+ann,el") -> {
                        result = RtcManager.wrapper.leaveChannel()
                    }

                    StringDecoder.decode("cam(era)_pr*evi+ew") -> {
                        if (enabled) {
                            // The flag is set before the engine calls, so it reflects the request
                            // even when the preview fails.
                            controller.previewing = true
                            RtcManager.enableLocalVideo(true)
                            RtcManager.muteLocalVideoStream(false)
                            // The local view is bound before startPreview. renderVideo's own
                            // result is discarded here, so only startPreview decides success.
                            VideoRenderer.renderVideo(operation, controller.anchorUid.toInt())
                            result = RtcManager.wrapper.startPreview(null)
                        } else {
                            controller.previewing = false
                            RtcManager.enableLocalVideo(false)
                            RtcManager.muteLocalVideoStream(true)
                            result = RtcManager.wrapper.stopPreview()
                        }
                    }

                    StringDecoder.decode("mic(_en)abl*e") -> {
                        // Capture is switched and the stream muted to match, so a mic that is off
                        // neither records nor sends.
                        controller.micEnabled = enabled
                        RtcManager.enableLocalAudio(enabled)
                        result = RtcManager.wrapper.muteLocalAudioStream(!enabled)
                    }

                    StringDecoder.decode("rec(eiv)e_a*udi+o") -> {
                        // enabled is not read here; this branch always unmutes the anchor's audio.
                        val uid = controller.channelInfo.anchorUidInt
                        result = RtcManager.wrapper.muteRemoteAudioStream(uid, false)
                    }

                    StringDecoder.decode("pla(y_e)ffe*ct") -> {
                        // The retry field carries the sound id here, and version is passed through
                        // to playEffect.
                        val sId = operation.retry
                        val type = SoundAssets.getSoundPath(sId)
                        Logger.info(
                            StringDecoder.decode("xhs(-Rt)cUt*il"),
                            StringDecoder.decode("pla(y e)ffe*ct +sou,ndI-d:") + operation.retry +
                                StringDecoder.decode(",ef(fec)tTy*pe:") + type
                        )
                        // Playing effects are stopped only when a different id follows a positive
                        // one. For example, current 3 then 5 stops all effects, while current 3
                        // then 3, or current -1 then 5, stops nothing.
                        if (sId != controller.currentEffectId && controller.currentEffectId > 0) {
                            val res = RtcManager.wrapper.stopAllEffects()
                            Logger.info(
                                StringDecoder.decode("xhs(-Rt)cUt*il"),
                                StringDecoder.decode("sto(p a)ll *eff+ect, re-sul.t:") + res
                            )
                        }
                        controller.currentEffectId = sId
                        result = RtcManager.wrapper.playEffect(
                            sId, type, operation.version, 1.0, 0.0, 50.0, false, 0
                        )
                    }

                    StringDecoder.decode("rem(ote)_vi*deo") -> {
                        // priority carries the remote uid. Enabling unmutes the stream and then
                        // binds a view, reporting the render result. Disabling only mutes the
                        // stream and unbinds no view.
                        val uid = operation.priority
                        if (enabled) {
                            RtcManager.muteRemoteVideoStream(uid, false)
                            result = VideoRenderer.renderVideo(operation, controller.anchorUid.toInt())
                        } else {
                            result = RtcManager.wrapper.muteRemoteVideoStream(uid, true)
                        }
                    }

                    else -> {
                        Logger.e(StringDecoder.decode("xhs(-Rt)cUt*il"), StringDecoder.decode("non(e o)per*ati+on:") + op)
                        return
                    }
                }

                // On success every callback gets onOperation with 0, and on failure
                // onFailOperation with the code. Tags equal to the literal "rtc_init" or
                // "camera_preview" also trigger onSuccess(1) or localCameraPreview on success.
                for (callback in controller.callbacks) {
                    try {
                        if (result == 0) {
                            callback.onOperation(op, result!!)
                            if (op == "rtc_init") {
                                callback.onSuccess(1)
                            } else if (op == "camera_preview") {
                                callback.localCameraPreview(enabled)
                            }
                        } else {
                            callback.onFailOperation(op, result!!)
                        }
                    } catch (e: Exception) {
                        Logger.e(StringDecoder.decode("xhs(-lo)g"), StringDecoder.decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
                        // A throwing callback is skipped; delivery continues to every callback
                        // after it in the list.
                        continue
                    }
                }

                Logger.info(
                    StringDecoder.decode("xhs(-Rt)cUt*il"),
                    StringDecoder.decode("exe(cut)e o*per+ati,on=") + op + StringDecoder.decode(",co(de=") + result +
                        StringDecoder.decode(",en(abl)e:") + enabled + StringDecoder.decode(",ts(:") +
                        (System.currentTimeMillis() - startTime)
                )
            } catch (e: Exception) {
                Logger.e(StringDecoder.decode("xhs(-Rt)cUt*il"), StringDecoder.decode("exe(cut)e e*rro+r ") + e)
            }
        }
    }

    /**
     * Binds a video view to a uid through rtcLivePusher when one is given, and through
     * RtcManager.wrapper otherwise.
     */
    object VideoRenderer {
        /**
         * Returns the engine's code, or -1 when nothing was bound. The requested uid is
         * operation.priority; equality with uid selects local setup.
         */
        fun renderVideo(operation: RtcOptions, uid: Int = SessionHolder.instance.getUidAsInt(), rtcLivePusher: RtcLivePusher? = null): Int {
            val requestedUid = operation.priority
            val isCurrentUser = uid == requestedUid
            Logger.info(
                StringDecoder.decode("xhs(-Rt)cUt*il"),
                StringDecoder.decode("han(dle)Ren*der+UI ,ope-rat.ion/:") + operation.tag +
                    StringDecoder.decode(",ui(d:") + requestedUid + StringDecoder.decode(",en(abl)e:") + operation.enabled
            )
            var result = -1
            // Uid 0 is rejected with -1 before any view or canvas is touched.
            if (requestedUid == 0) {
                Logger.e(StringDecoder.decode("xhs(-Rt)cUt*il"), StringDecoder.decode("han(dle) vi*deo+ er,ror"))
                return result
            }

            val container = operation.layout
            // With no container, a canvas with a null view is set up for the uid, which the log
            // records as clearing that uid's video.
            if (container == null) {
                val videoCanvas = VideoCanvas(null, Constants.RENDER_MODE_HIDDEN, requestedUid)
                result = if (isCurrentUser) {
                    rtcLivePusher?.setupLocalVideo(videoCanvas) ?: RtcManager.wrapper.setupLocalVideo(videoCanvas)
                } else {
                    rtcLivePusher?.setupRemoteVideo(videoCanvas) ?: RtcManager.wrapper.setupRemoteVideo(videoCanvas)
                }
                Logger.info(
                    StringDecoder.decode("xhs(-Rt)cUt*il"),
                    StringDecoder.decode("cle(ar )vp *uid+:") + requestedUid + StringDecoder.decode(",is(Loc)al:") + isCurrentUser
                )
            } else {
                // The container is emptied first, so an earlier render view never stays beside the
                // new one.
                if (container.childCount != 0) container.removeAllViews()

                if (isCurrentUser) {
                    val view = rtcLivePusher?.createRenderView() ?: RtcManager.wrapper.createRendererView()
                    // If no render view can be created, the container is left empty and -1 is
                    // returned.
                    if (view != null) {
                        container.removeAllViews()
                        container.addView(view)

                        val videoCanvas = VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, requestedUid)
                        result = if (rtcLivePusher != null) {
                            rtcLivePusher.setupLocalVideo(videoCanvas)
                        } else {
                            RtcManager.wrapper.setupLocalVideo(videoCanvas)
                        }
                        Logger.info(
                            StringDecoder.decode("xhs(-Rt)cUt*il"),
                            StringDecoder.decode("loc(al )vid*eo +res,ult-:") + result + StringDecoder.decode(",ui(d:") + requestedUid
                        )
                    }
                } else {
                    // Remote video is handed the container itself, instead of a view created here.
                    result = if (rtcLivePusher != null) {
                        rtcLivePusher.setRemoteVideoRender(requestedUid, container, false)
                    } else {
                        RtcManager.wrapper.setRemoteVideoRender(requestedUid, container, false)
                    }
                    Logger.info(
                        StringDecoder.decode("xhs(-Rt)cUt*il"),
                        StringDecoder.decode("rem(ote) vi*deo+ re,sul-t:") + result + StringDecoder.decode(",ui(d:") + requestedUid + " "
                    )
                }
            }
            return result
        }
    }
}
