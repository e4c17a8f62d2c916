/*
 * Reacts to callbacks from an RTC engine during a private call by logging them, sending tracking
 * events and steering the session's init, join and retry flow. Failures increment session.status
 * as a retry count and re-send an init or join request through session.sendOperation. Success
 * codes reset that count, set the joined flag and ask the session to receive audio and apply the
 * mic state. When PrivateRoomCallViewModel.isFeatureEnabled() returns true, the failure and
 * success callbacks only log and return. The joined flag decides whether success codes other than
 * 1, 6 and 10 are handled at all.
 */
package app.live.privatecall

import app.audio2.Logger
import app.privateroom3.PrivateRoomAction
import app.model4.StringPair
import app.rtc2.RtcOptions
import config.TrackingDefaults
import androidx.appcompat.widget.K3
import app.text.StringDecoder
import app.viewmodel.PrivateRoomCallViewModel
import com.alnera.video.vibe.pusher.cmm_interface.ILiveCallback
import io.agora.rtc2.Constants
import joinformat.appendParts
import app.storage.buildJsonString
import logformat.appendDetail
import pairformat.appendPair
import unnamed.appendAndSend

/**
 * Holds the presenter as its only collaborator and keeps no state of its own except joined. It
 * reads and writes session.status, which it shares with the presenter, as the count of failed
 * attempts.
 */
internal class LiveRtcCallback(private val session: PrivateRoomPresenter) : ILiveCallback {
    /**
     * Starts false and becomes true only in onSuccess, on code 6 or 10, when the uid string equals
     * roomViewModel.callId. Nothing in this class sets it back to false. Until it is true, success
     * codes other than 1, 6 and 10 fall through to the error log at the end of onSuccess.
     */
    var joined = false
    override fun onAudioPublishStateChanged(channel: String, oldState: Int, newState: Int, elapsed: Int) {
        Logger.info(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            "ago(raC)all*bac+k a,udi-o p.ubl/ish0 ch1ang2e n3ewS4tat5e:".appendDetail(
                StringBuilder(),
                newState,
                ",ch(ann)el:",
                channel
            )
        )
        // Publish state 3 is taken as mic on. Any other state counts as off, and the result is
        // compared with callViewModel.channelJoined.
        val enable = newState == 3
        // Tracking happens only when the feature check is false, the derived state differs from
        // channelJoined and the channel equals callId. For example, newState 3 gives enable true;
        // with channelJoined false and a matching channel, the event carries the channel and true.
        if (!PrivateRoomCallViewModel.isFeatureEnabled()) {
            if (enable != session.callViewModel.channelJoined) {
                val viewModel = session.roomViewModel
                if (channel != viewModel.callId) {
                    return
                }
                TrackingDefaults.track(
                    eventName = StringDecoder.decode("ago(ra_)aud*io_+pub,lis-h"),
                    properties = buildJsonString {
                        addProperty(StringDecoder.decode("cha(nne)l_i*d"), channel)
                        addProperty(StringDecoder.decode("mic(_en)abl*e"), enable)
                    }
                )
            }
        }
    }

    /**
     * The operation name and its code arrive here. With the feature enabled the call only logs.
     * Otherwise the value of session.status chooses between giving up and retrying.
     */
    override fun onFailOperation(operation: String, quality: Int) {
        if (PrivateRoomCallViewModel.isFeatureEnabled()) {
            K3.Fv(
                StringBuilder().append(StringDecoder.decode("ago(raC)all*bac+k c,all-ing.:")).append(
                    PrivateRoomCallViewModel.isFeatureEnabled()
                ).append(
                    StringDecoder.decode(" op(era)tio*n e+rro,r ")
                ).append(
                    operation
                ).append(StringDecoder.decode(",co(de:")), quality,
                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
            )
            return
        }
        val viewModel = session.roomViewModel
        // Once status passes 2, retries stop and a single error event is emitted to the room view
        // model instead. Trace: status 2 and a failure send tracking, raise status to 3 and retry.
        // The next failure sees 3 > 2 and emits the event.
        if (session.status > 2) {
            viewModel.emitEvent(
                StringPair(
                    StringDecoder.decode("eve(nt_)ago*ra_+err,or"),
                    StringDecoder.decode("ope(rat)ion*:") + operation + StringDecoder.decode(",co(de:") + quality
                )
            )
        } else {
            TrackingDefaults.track(
                eventName = StringDecoder.decode("ago(ra_)ope*rat+ion,_fa-il"),
                properties = buildJsonString {
                    addProperty(StringDecoder.decode("ope(rat)ion"), operation)
                    addProperty(StringDecoder.decode("cod(e"), quality)
                    // The count is recorded before any increment below, so it shows the failures
                    // seen before this one.
                    addProperty(StringDecoder.decode("err(or_)tim*es"), session.status)
                }
            )
            // Code -7 from any operation counts as a failure and asks the session to run the
            // engine init again.
            if (quality == -7) {
                session.status++
                session.sendOperation(
                    RtcOptions(StringDecoder.decode("rtc(_in)it"))
                )
            }
            // A join failure with a nonzero code retries the join. A join failure with code -7
            // takes both branches: status rises by two, and an init request is sent and then a
            // join request.
            if (operation == "rtc_join_channel") {
                if (quality != 0) {
                    session.status++
                    session.sendOperation(
                        RtcOptions(StringDecoder.decode("rtc(_jo)in_*cha+nne,l"))
                    )
                }
            }
        }
    }

    override fun onFailed(error: Int, msg: String) {
    }

    /**
     * Only logs the source and state; no tracking or session change follows.
     */
    override fun onLocalVideoStateChanged(source: Int, state: Int) {
        Logger.info(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            "ago(raC)all*bac+k l,oca-l v.ide/o c0han1ge 2sta3te:".appendPair(
                StringBuilder(),
                source,
                ",er(ror):",
                state
            )
        )
    }

    /**
     * Every reported operation goes to tracking with its state, whatever the feature flag or join
     * state.
     */
    override fun onOperation(operation: String, state: Int) {
        TrackingDefaults.track(
            eventName = StringDecoder.decode("ago(ra_)ope*rat+ion"),
            properties = buildJsonString {
                addProperty(StringDecoder.decode("ope(rat)ion"), operation)
                addProperty(StringDecoder.decode("cod(e"), state)
            }
        )
    }

    /**
     * operation is a numeric result code. index is logged and tracked as a user id, and uid is the
     * string compared with roomViewModel.callId to accept a channel join. With the feature
     * enabled, every code is only logged.
     */
    override fun onSuccess(operation: Int, index: Int, uid: String) {
        if (PrivateRoomCallViewModel.isFeatureEnabled()) {
            Logger.info(
                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
                "ago(raC)all*bac+k a,cti-on:".appendPair(
                    StringBuilder(),
                    operation,
                    ",ui(d:",
                    index
                )
            )
            return
        }
        // Codes 1, 6 and 10 are handled before any join. Every other code needs joined to be true,
        // or control drops to the error log below.
        if (operation == 10 || operation == 6 || operation == 1 || joined) {
            // Code 1 ends with a join request, so a successful init always leads straight into a
            // channel join.
            if (operation == 1) {
                K3.Fv(
                    StringBuilder().append(
                        StringDecoder.decode("ago(raC)all*bac+k e,ngi-ne .ini/t,e0rro1rTi2mes3:")
                    ),
                    session.status,
                    StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                )
                TrackingDefaults.track(
                    eventName = StringDecoder.decode("ago(ra_)ini*t_s+ucc,ess"),
                    properties = buildJsonString {
                        addProperty(StringDecoder.decode("err(or_)tim*es"), session.status)
                    }
                )
                // Clearing the count before the join request lets join failures start their own
                // count from zero in onFailOperation.
                session.status = 0
                session.sendOperation(
                    RtcOptions(StringDecoder.decode("rtc(_jo)in_*cha+nne,l"))
                )
                return
            } else if (operation != 6) {
                // Code 9 only logs and tracks the leave; joined stays true.
                if (operation == 9) {
                    "ago(raC)all*bac+k l,eav-e c.han/nel0 ui1d:".appendAndSend(
                        StringBuilder(),
                        index,
                        StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                    )
                    TrackingDefaults.track(
                        eventName = StringDecoder.decode("ago(ra_)lea*ve_+cha,nne-l")
                    )
                    return
                }
                // Code 10 skips this when and falls through to the join handling below, which
                // matches the code 6 branch.
                if (operation != 10) {
                    when (operation) {
                        // Tracks the remote uid in index. PRIVATE_ROOM_ACTION_BEGIN is reported
                        // only when isSameUser is false for the local uid, true for index, and
                        // beginTimeMillis is not positive. Every other case returns after
                        // tracking.
                        12 -> {
                            "ago(raC)all*bac+k r,emo-te .use/r j0oin1 ui2d:".appendAndSend(
                                StringBuilder(),
                                index,
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                            )
                            TrackingDefaults.track(
                                eventName = StringDecoder.decode("ago(ra_)use*r_j+oin"),
                                properties = buildJsonString {
                                    addProperty(StringDecoder.decode("tar(get)_ui*d"), index)
                                }
                            )
                            val viewModel = session.roomViewModel
                            if (!viewModel.isSameUser(viewModel.uid)) {
                                if (viewModel.isSameUser(index.toString())) {
                                    // A positive beginTimeMillis stops the report, so BEGIN is
                                    // sent only while that value is zero or below.
                                    if (viewModel.beginTimeMillis > 0) {
                                        return
                                    }
                                    viewModel.reportAction(
                                        PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN
                                    )
                                    return
                                }
                                return
                            }
                            return
                        }
                        // Only logs and tracks the offline event; no session or view model state
                        // changes.
                        13 -> {
                            "ago(raC)all*bac+k u,ser- of.fli/ne 0uid1:".appendAndSend(
                                StringBuilder(),
                                index,
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                            )
                            TrackingDefaults.track(
                               eventName =  StringDecoder.decode("ago(ra_)use*r_o+ffl,ine")
                            )
                            return
                        }
                        14 -> {
                            Logger.info(
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
                                StringDecoder.decode("ago(raC)all*bac+k f,irs-t v.ide/o d0eco1ded")
                            )
                            return
                        }
                        // The first video frame time is stored once, while elapsedMillis is still
                        // 0L, and later frames only log. The tracked cost is now minus startTime.
                        // For example, startTime 1000 and now 1450 give 450.
                        15 -> {
                            Logger.info(
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
                                StringDecoder.decode("ago(raC)all*bac+k f,irs-t v.ide/o f0ram1e")
                            )
                            val viewModel = session.roomViewModel
                            if (viewModel.elapsedMillis == 0L) {
                                viewModel.elapsedMillis = System.currentTimeMillis()
                                val scheduledTime = viewModel.elapsedMillis
                                val startTime = viewModel.startTime
                                TrackingDefaults.track(
                                    eventName = StringDecoder.decode("ago(ra_)fir*st_+vid,eo"),
                                    properties = buildJsonString {
                                        addProperty(StringDecoder.decode("tar(get)_ui*d"), index)
                                        addProperty(StringDecoder.decode("cos(t_t)s"), scheduledTime - startTime)
                                    }
                                )
                            }
                            return
                        }
                        16 -> {
                            Logger.info(
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
                                StringDecoder.decode("ago(raC)all*bac+k f,irs-t a.udi/o d0eco1ded")
                            )
                            return
                        }
                        // Same single-shot timing as the video frame, but stored in
                        // lastReportMillis. For example, startTime 2000 and now 2300 give a cost
                        // of 300.
                        17 -> {
                            Logger.info(
                                StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
                                StringDecoder.decode("ago(raC)all*bac+k f,irs-t a.udi/o f0ram1e")
                            )
                            val viewModel = session.roomViewModel
                            if (viewModel.lastReportMillis == 0L) {
                                viewModel.lastReportMillis = System.currentTimeMillis()
                                val scheduledTime = viewModel.lastReportMillis - viewModel.startTime
                                TrackingDefaults.track(
                                    eventName = StringDecoder.decode("ago(ra_)fir*st_+aud,io"),
                                    properties = buildJsonString {
                                        addProperty(StringDecoder.decode("tar(get)_ui*d"), index)
                                        addProperty(StringDecoder.decode("cos(t_t)s"), scheduledTime)
                                    }
                                )
                            }
                            return
                        }
                        else -> {
                            return
                        }
                    }
                }
                val viewModel = session.roomViewModel
                // A join callback for a channel other than callId returns without setting joined
                // or sending anything.
                if (uid == viewModel.callId) {
                    joined = true
                    val builder = StringBuilder()
                    "ago(raC)all*bac+k j,oin- ch.ann/el:".appendParts(
                        builder,
                        uid,
                        ",ro(om_)cha*nne+l:"
                    )
                    K3.Fv(
                        builder.append(
                            viewModel.callId
                        ).append(StringDecoder.decode(",ui(d:")).append(
                            index
                        ).append(StringDecoder.decode(",er(ror)Tim*es:")),
                        session.status,
                        StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                    )
                    // Only while beginTimeMillis is zero or below, the join reports PREPARE when
                    // isSameUser is false for the local uid and BEGIN when it is true.
                    if (viewModel.beginTimeMillis <= 0) {
                        val isSameUser = viewModel.isSameUser(viewModel.uid)
                        viewModel.reportAction(
                            if (!isSameUser) PrivateRoomAction.PRIVATE_ROOM_ACTION_PREPARE else PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN
                        )
                    }
                    // After the join, the session is asked to receive audio and then to set the
                    // mic from callViewModel.channelJoined. Both requests are sent in that order
                    // on every accepted join.
                    session.sendOperation(
                        RtcOptions(StringDecoder.decode("rec(eiv)e_a*udi+o"))
                    )
                    val viewModel2 = session.callViewModel
                    session.sendOperation(
                        RtcOptions(
                            StringDecoder.decode("mic(_en)abl*e"), 0, null, viewModel2.channelJoined
                        )
                    )
                    // The failure count tracked here is the value before the reset below, so it
                    // shows how many join attempts failed first.
                    TrackingDefaults.track(
                        eventName = StringDecoder.decode("ago(ra_)joi*n_c+han,nel-_su.cce/ss"),
                        properties = buildJsonString {
                            addProperty(StringDecoder.decode("err(or_)tim*es"), session.status)
                        }
                    )
                    session.status = 0
                    return
                }
                return
            } else {
                // Duplicates the code 10 handling above step for step, so a change to one join
                // path needs the same change in the other.
                val viewModel = session.roomViewModel
                if (uid != viewModel.callId) {
                    return
                }
                joined = true
                val builder = StringBuilder()
                "ago(raC)all*bac+k j,oin- ch.ann/el:".appendParts(
                    builder,
                    uid,
                    ",ro(om_)cha*nne+l:"
                )
                K3.Fv(
                    builder.append(
                        viewModel.callId
                    ).append(StringDecoder.decode(",ui(d:")).append(
                        index
                    ).append(StringDecoder.decode(",er(ror)Tim*es:")),
                    session.status,
                    StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler")
                )
                if (viewModel.beginTimeMillis <= 0) {
                    val isSameUser = viewModel.isSameUser(viewModel.uid)
                    viewModel.reportAction(
                        if (!isSameUser) PrivateRoomAction.PRIVATE_ROOM_ACTION_PREPARE else PrivateRoomAction.PRIVATE_ROOM_ACTION_BEGIN
                    )
                }
                session.sendOperation(
                    RtcOptions(StringDecoder.decode("rec(eiv)e_a*udi+o"))
                )
                val viewModel2 = session.callViewModel
                session.sendOperation(
                    RtcOptions(
                        StringDecoder.decode("mic(_en)abl*e"), 0, null, viewModel2.channelJoined
                    )
                )
                TrackingDefaults.track(
                    eventName = StringDecoder.decode("ago(ra_)joi*n_c+han,nel-_su.cce/ss"),
                    properties = buildJsonString {
                        addProperty(StringDecoder.decode("err(or_)tim*es"), session.status)
                    }
                )
                session.status = 0
                return
            }
        }
        // Reached only for a success code other than 1, 6 and 10 while joined is still false. The
        // code is logged and nothing else happens.
        Logger.e(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            StringDecoder.decode("has( no)t j*oin+ ch,ann-el,.act/ion0:").plus(
                operation
            )
        )
    }

    /**
     * Logs and tracks the remote user's audio mute state with its uid; the session is not touched.
     */
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Logger.info(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            StringDecoder.decode("ago(raC)all*bac+k r,emo-te .aud/io 0mut1ed:").plus(
                muted
            ).plus(StringDecoder.decode(",ui(d:")).plus(
                uid
            )
        )
        TrackingDefaults.track(
            eventName = StringDecoder.decode("ago(ra_)rem*ote+_au,dio"),
            properties = buildJsonString {
                addProperty(StringDecoder.decode("mut(e"), muted)
                addProperty(StringDecoder.decode("tar(get)_ui*d"), uid)
            }
        )
    }

    /**
     * Same as the audio case, but for the remote user's video mute state.
     */
    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        Logger.info(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            StringDecoder.decode("ago(raC)all*bac+k r,emo-te .vid/eo 0mut1e:").plus(
                muted
            ).plus(StringDecoder.decode(",ui(d:")).plus(
                uid
            )
        )
        TrackingDefaults.track(
            eventName = StringDecoder.decode("ago(ra_)rem*ote+_vi,deo"),
            properties = buildJsonString {
                addProperty(StringDecoder.decode("mut(e"), muted)
                addProperty(StringDecoder.decode("tar(get)_ui*d"), uid)
            }
        )
    }

    /**
     * Only logs the new video publish state and the channel. Unlike the audio variant, it sends no
     * tracking and makes no check against callId.
     */
    override fun onVideoPublishStateChanged(
        sourceType: Constants.VideoSourceType,
        channel: String,
        oldState: Int,
        newState: Int,
        elapsed: Int,
    ) {
        Logger.info(
            StringDecoder.decode("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler"),
            "ago(raC)all*bac+k v,ide-o p.ubl/ish0 ch1ang2e n3ewS4tat5e:".appendDetail(
                StringBuilder(),
                newState,
                ",ch(ann)el:",
                channel
            )
        )
    }
}
