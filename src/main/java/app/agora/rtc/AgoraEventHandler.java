/*
 * Receives RTC engine callbacks and turns selected ones into reflective calls on annotated methods
 * of target, each run through GlobalScope on the main dispatcher. Generic events go through
 * dispatchEvent with a numeric type, matched against @Timeout or @Priority depending on eventMode.
 * Network type, connection-state reason and audio route codes go through three mapping tables,
 * matched against @Version, @Retry and @Order respectively, and each table keeps its own method
 * cache. Every path scans target's public methods once, caches the match under a key built from
 * target's string form and a code, and reuses it afterwards. A connection change with reason 3
 * also launches ChannelTeardown, so the concrete instance must be a VideoCallController.
 */
package app.agora.rtc;

import app.rtc.SuspendMethodInvoker;
import app.rtc.SuspendMethodCaller;
import app.rtc.NetworkTypeMap;
import app.rtc.SuspendMethodDispatcher;
import app.rtc.QualityErrorMap;
import app.rtc.ConnectionStateMap;
import app.rtc.SuspendMethodForwarder;
import app.rtc.NullableArgsContinuation;
import app.rtc.SuspendMethodExecutor;
import app.call3.GazeManager;
import app.call.annotations.Order;
import app.call.annotations.Priority;
import app.call.annotations.Retry;
import app.call.annotations.Timeout;
import app.call.annotations.Version;
import app.text.AppHelper;
import app.audio2.Logger;
import app.rtc2.RtcEventListener;
import app.rtc2.RtcManager;
import app.call3.LiveSidebarUseType;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.logging.LogFormatter;
import app.log.LogFormat;
import app.format.ErrorLogHelper2;
import app.session.SessionEvents;
import app.startup.StartupReporter;

import android.content.Context;
import android.util.ArrayMap;

import kotlinx.coroutines.GlobalScope;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * A table-driven Agora RTC event handler that forwards events to annotated methods of the target.
 */
public abstract class AgoraEventHandler implements RtcEventListener {

    public static int sequence;
    public SessionEvents.Handler handler;
    public SessionEvents.Observer observer;

    /**
     * Receiver of all forwarded events; while it is null, dispatchEvent, onAudioRouteChanged,
     * onNetworkTypeChanged and the reason forwarding in onConnectionStateChanged only log. Its
     * toString() is part of every cache key, so a target that prints differently starts fresh
     * lookups.
     */
    public Object target;
    public Context context;

    public boolean joined;
    public int eventMode = 1;

    // --------- Mapping tables ----------
    public final NetworkTypeMap             networkStateMap     = new NetworkTypeMap();
    /**
     * Keyed by the reason argument of onConnectionStateChanged, not by its state.
     */
    public final ConnectionStateMap         connectionStateMap  = new ConnectionStateMap();
    public final QualityErrorMap               audioVolumeMap         = new QualityErrorMap();

    public int localUid;
    public String localName;
    public String channelId;
    public RtcEngine engine;
    /**
     * The uid whose remote audio and video onJoinSuccess unmutes.
     */
    public int remoteUid;
    /** The token of the last join; the video call preloads and reports with it. */
    public String token;
    /** Per-channel connection stats reporter, created on the first join and kept across joins. */
    public StartupReporter.NamedCountdownTimer connectionCallback;
    /** Playback stats reporter, created on the first join and kept across joins. */
    public StartupReporter.CountdownTimer networkCallback;
    /**
     * Used by dispatchEvent only, since the mapping tables keep their own caches; entries are
     * added on a first match and never removed.
     */
    public final ArrayMap<String, Method> methodCache = new ArrayMap<>();


    /**
     * Final with an empty body, like most callbacks below: the event is ignored and subclasses
     * cannot override it.
     */
    @Override
    public final void onFirstLocalAudioFrame() {
    }

    @Override
    public final void onFirstVideoFrame(int first, int second) {}

    @Override
    public final void onVideoSizeChanged(int first, int second) {
    }

    @Override
    public final void onVideoPublishStateChanged(Constants.VideoSourceType type, String channel, int oldState, int newState, int elapsed) {
    }

    @Override
    public final void onAudioMixingStateChanged(int state, int reason) {
        // Forwarded as generic event type 999 with state and reason.
        dispatchEvent(999, new Integer[]{state, reason});
    }

    @Override
    public final void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapsed) {
    }

    @Override
    public final void onReconnecting() {
    }

    /**
     * Unlike its empty neighbours this callback is not final, so a subclass may handle leaving the
     * channel.
     */
    @Override
    public void onLeaveChannel() {
    }

    @Override
    public final void onReconnected() {
    }

    @Override
    public final void onStreamStopped() {
    }

    @Override
    public final void onPlayingStarted() {
    }

    @Override
    public final void onTokenWillExpire(int first, int second, int third, int fourth) {
        // Forwarded as generic event type 37 with all four values in order.
        dispatchEvent(37, new Integer[]{first, second, third, fourth});
    }

    @Override
    public final void onAudioRouteChanged(int routing, int firstAudioValue, int secondAudioValue) {
        // Read back by index below, so networkVolume holds routing, audioVolLevel holds
        // firstAudioValue and volumeValue holds secondAudioValue.
        Integer[] data = {routing, firstAudioValue, secondAudioValue};
        QualityErrorMap mapInfo = this.audioVolumeMap;
        Object T = this.target;

        ArrayMap<String, Method> cache = mapInfo.methodsByName;
        int remote = mapInfo.remoteCode;
        int local = mapInfo.localCode;
        Integer[] quality = mapInfo.codes;
        ArrayMap<Integer, QualityErrorMap.QualityEntry> type = mapInfo.entries;

        // Only a firstAudioValue listed in the table's entries is forwarded; any other value is
        // dropped without logging.
        if (type.containsKey(firstAudioValue) && T != null) {
            try {
                int networkVolume = data[0];
                int audioVolLevel = data[1];
                int volumeValue = data[2];

                // Default when neither value appears in the code list: the caption and entry of
                // firstAudioValue itself.
                String caption = mapInfo.getDescription(firstAudioValue);
                int codeReal = firstAudioValue;

                // a value from the threshold list switches to the local (uid 0) or remote entry
                if (ArraysKt.contains(quality, audioVolLevel) || ArraysKt.contains(quality, volumeValue)) {
                    // Example: routing 0 with secondAudioValue found in codes forwards (0,
                    // description of localCode) and uses localCode's entry; routing 5 forwards (5,
                    // description of remoteCode) instead. A missing description falls back to a
                    // fixed string.
                    if (networkVolume == 0) {
                        String description = mapInfo.getDescription(local);
                        caption = description == null ? AppHelper.removeMarkers("") : description;
                        codeReal = local;
                    } else {
                        String description = mapInfo.getDescription(remote);
                        caption = description == null ? AppHelper.removeMarkers("") : description;
                        codeReal = remote;
                    }
                }

                Object[] objectRouting = {networkVolume, caption};
                // After a switch the entry is looked up by localCode or remoteCode; if that code
                // has no entry, the key ends in null and the scan below can match nothing.
                QualityErrorMap.QualityEntry entry = type.get(codeReal);
                String key = T + AppHelper.removeMarkers(":Ne(two)rkQ*ual+ity,Eve-ntS.tat/e:t0ype")
                        + (entry != null ? Integer.valueOf(entry.code) : null);
                // A hit launches the cached method through SuspendMethodCaller, so only the first
                // event per key pays for the reflective scan.
                Method invoker = cache.get(key);

                GlobalScope scope = GlobalScope.INSTANCE;
                if (invoker != null) {
                    BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new SuspendMethodCaller(invoker, T, objectRouting, null));
                    return;
                }

                // Scans the target class's public methods, inherited ones included, for an @Order
                // equal to the entry's code; getMethods has no defined order, so with two matching
                // methods either may win. The match is cached and launched through
                // SuspendMethodInvoker.
                for (Method methodQuality : T.getClass().getMethods()) {
                    Order action = methodQuality.getAnnotation(Order.class);

                    if (action != null) {
                        int requiredCode = action.value();

                        QualityErrorMap.QualityEntry current = type.get(codeReal);
                        Integer code = current != null ? Integer.valueOf(current.code) : null;
                        if (code != null && requiredCode == code.intValue()) {
                            cache.put(key, methodQuality);
                            BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new SuspendMethodInvoker(methodQuality, T, objectRouting, null));
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                // Exceptions raised while building the key or launching are printed and not
                // rethrown to the engine callback.
                ex.printStackTrace();
            }
        }
    }

    // Looks up the target method annotated for this event type, caches it and invokes it on the main dispatcher.
    public final void dispatchEvent(int index, Object[] args) {
        ArrayMap<String, Method> cache = methodCache;
        Object T = this.target;

        // Without a target nothing is looked up or launched.
        if (T == null) return;

        try {

            // The key joins target's string form, a fixed marker, eventMode, another marker and
            // index, so the same index maps to separate methods per target and per mode.
            String key =
                    T + AppHelper.removeMarkers(":Au(dio)Vid*eoE+ven,tVa-lue") +
                            eventMode + AppHelper.removeMarkers(":ty(pe") + index;

            // Cek apakah sudah ada method index tsb
            Method method = cache.get(key);

            GlobalScope scope = GlobalScope.INSTANCE;

            // Jika metode ditemukan di MAPS
            if (method != null) {
                // Cached hits run through MethodInvoker, which logs exceptions from the call,
                // whereas the first hit below runs through UncheckedMethodInvoker, which rethrows
                // them.
                BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new MethodInvoker(method, T, args, null));
                return;
            }

            Method[] methodAnnotation = T.getClass().getMethods();

            for (Method it : methodAnnotation) {
                Timeout timeOut = it.getAnnotation(Timeout.class);
                Priority priority = it.getAnnotation(Priority.class);

                // Example: with eventMode 1 and index 37, a method annotated @Timeout(37) matches
                // and one annotated @Priority(37) is skipped; with eventMode 2 the reverse holds.
                boolean checkTimeOut = (timeOut != null && timeOut.value() == index && this.eventMode == 1);
                boolean checkPriority = (priority != null && priority.value() == index && this.eventMode == 2);

                if (checkTimeOut || checkPriority) {
                    // Cached before launching, so the next event of this type skips the scan; a
                    // type with no matching method is scanned again on every event.
                    cache.put(key, it);
                    BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                            new UncheckedMethodInvoker(it, T, args, null));
                    return;
                }

            }
        } catch (Exception e) {

            // Reflection or launch failures are printed and swallowed, so the engine callback
            // returns normally.
            e.printStackTrace();
        }


    }

    @Override
    public final void onWarning(String channel, int first, int second) {

    }


    @Override
    public final void onAudioDeviceReady() {
        // Records an analytics event carrying the current channel id, writes a log line, then
        // forwards generic event type 39 with no arguments.
        EventRecord streamAnlytic = new EventRecord(AppHelper.removeMarkers("on_(con)nec*tio+n_l,ost"));
        streamAnlytic.putParam(AppHelper.removeMarkers("cha(nne)l"), this.channelId);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(streamAnlytic, false, 3);

        String str = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
        LogFormat.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("onC(onn)ect*ion+Los,t ")), this.channelId, str);
        dispatchEvent(39, new Object[0]);
    }

    @Override
    public final void onEncryptionError(int first, int second, int third, int fourth) {
        // Forwarded as generic event type 35 with all four values.
        dispatchEvent(35, new Integer[]{first, second, third, fourth});
    }


    @Override
    public final void onRemoteVideoPaused(int first, int second) {
    }

    @Override
    public final void onCameraReady() {
    }

    @Override
    public final void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
    }

    @Override
    public final void onFacePositions(int code, int height, IRtcEngineEventHandler.AgoraFacePositionInfo[] info) {

        // Only the number of faces is forwarded, not the array; a null array counts as zero, so
        // the handler receives (code, height, count).
        int size = 0;
        if (info != null) {
            size = info.length;
        }
        dispatchEvent(36, new Integer[]{code, height, size});
    }

    @Override
    public final void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
    }

    @Override
    public final void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        Logger logger = Logger.INSTANCE;

        // Logs the received bitrate; null stats log null instead of failing.
        logger.d(AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
                new StringBuilder().append(AppHelper.removeMarkers("onR(emo)teA*udi+oSt,ats-,re.cei/ved0Bit1rat2e="))
                        .append(remoteAudioStats != null ? Integer.valueOf(remoteAudioStats.receivedBitrate) : null).toString());
    }

    @Override
    public final void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public final void onChannelMediaRelayStateChanged(int state, int code) {
    }

    @Override
    public final void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Null stats are ignored; otherwise sent and received byte counts are reported for the
        // current channel as video-call usage, with a fixed fallback when no channel id is set.
        if (stats != null) {
            String channelId = this.channelId;
            GazeManager.INSTANCE.reportAgoraTraffic(channelId == null ? AppHelper.removeMarkers("") : channelId, stats.txBytes, stats.rxBytes, LiveSidebarUseType.VIDEO_CALL);
        }
    }


    @Override
    public final void onJoinSuccess(String channel, int uid, int elapsed) {

        // Forwarded first as event type 2; a null channel is replaced with a fixed string so the
        // handler gets no null there.
        dispatchEvent(2, new Object[]{channel != null ? channel : AppHelper.removeMarkers(""), uid, elapsed});

        // Stored as given, so a null channel also ends up here as null.
        RtcManager.currentRoomId = channel;
        RtcEngine mRtcEngine = this.engine;

        // With an engine set, unmutes both remote audio and remote video for remoteUid; only the
        // video call's return code goes into the log.
        if (mRtcEngine != null) {
            int remote = remoteUid;

            mRtcEngine.muteRemoteAudioStream(remote, false);
            int muteRemoteVideoStream = mRtcEngine.muteRemoteVideoStream(remote, false);
            String str2 = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
            StringBuilder sb = new StringBuilder();
            LogFormatter.appendValue("onJ(oin)Cha*nne+lSu,cce-ss .mut/eRe0mot1eAu2dio3Str4eam5 vi6deo7 ", sb, muteRemoteVideoStream, ",mT(arg)etU*ser+Id=");
            androidx.appcompat.widget.K3.Fv(sb, remote, str2);
        }
    }

    @Override
    public final void onUserOffline(int uid) {
    }

    @Override
    public final void onUserJoined(int uid) {
        Logger.info(AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine"), AppHelper.removeMarkers("onA(udi)oEf*fec+tFi,nis-hed. so/und0Id 1: ") + uid + " ");
        // Forwarded as generic event type 34 with the uid alone, after the log line.
        dispatchEvent(34, new Integer[]{uid});

    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onNetworkTypeChanged(int type) {
        int i = this.localUid;

        NetworkTypeMap networkMap = this.networkStateMap;
        NetworkTypeMap.NetworkEntry entry = networkMap.entries.get(type);
        // The table's description for the type, or a fixed fallback, becomes the second handler
        // argument after localUid.
        String str = entry != null ? entry.description : null;

        if (str == null) str = AppHelper.removeMarkers("");
        Object[] objects = {i, str};
        Logger.info(AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
                ErrorLogHelper2.formatStatus("onN(etw)ork*Typ+eCh,ang-ed .typ/e :0 ", new StringBuilder(), type, " re(aso)n :* ", str));

        Object T = this.target;
        ArrayMap<String, Method> methodsByName = networkMap.methodsByName;
        ArrayMap<Integer, NetworkTypeMap.NetworkEntry> entries = networkMap.entries;

        // Only types listed in the network table are forwarded; others are just logged.
        if (entries.containsKey(type) && T != null) {
            try {
                NetworkTypeMap.NetworkEntry current = entries.get(type);
                // Key is target's string form, a fixed marker and the entry's code, so two types
                // sharing a code share one cached method.
                String key = T + AppHelper.removeMarkers(":Ne(two)rkE*ven+tSt,ate-:ty.pe")
                        + (current != null ? Integer.valueOf(current.code) : null);
                Method T2 = methodsByName.get(key);

                GlobalScope scope = GlobalScope.INSTANCE;
                // A hit launches the cached method through SuspendMethodDispatcher without
                // scanning.
                if (T2 != null) {
                    BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new SuspendMethodDispatcher(T2, T, objects, null));
                    return;
                }

                // First event for this code: the first public method whose @Version equals the
                // entry's code is cached and launched through SuspendMethodExecutor.
                for (Method qualityMethod : T.getClass().getMethods()) {

                    Version qualityOrder = qualityMethod.getAnnotation(Version.class);
                    if (qualityOrder != null) {
                        int code = qualityOrder.value();

                        NetworkTypeMap.NetworkEntry matched = entries.get(type);
                        Integer entryCode = matched != null ? Integer.valueOf(matched.code) : null;

                        if (entryCode != null && code == entryCode.intValue()) {
                            methodsByName.put(key, qualityMethod);
                            BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new SuspendMethodExecutor(qualityMethod, T, objects, null));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onUserMuteAudio(int uid, boolean muted) {
    }

    @Override
    public final void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public final void onConnectionStateChanged(int state, int reason) {
        Logger.info(AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine"),
                ErrorLogHelper2.appendParts("onC(onn)ect*ion+Sta,teC-han.ged/ st0ate1 : ", new StringBuilder(), state, " re(aso)n :* ", reason));
        // Every change is forwarded as generic type 1 before the reason-specific handling below.
        dispatchEvent(1, new Integer[]{state, reason});

        GlobalScope scope = GlobalScope.INSTANCE;

        // Reason 3 tears the channel down: ChannelTeardown is launched on the main dispatcher,
        // then generic type 10 is dispatched. The cast requires this handler to be a
        // VideoCallController, and the connection-state table is not consulted on this path.
        if (reason == 3) {
            VideoCallController controller = (VideoCallController) this;
            ChannelTeardown resetAllState = new ChannelTeardown(controller, null);
            BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, resetAllState);
            dispatchEvent(10, new Integer[]{state, reason});

            String str3 = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
            StringBuilder sb4 = new StringBuilder();
            androidx.appcompat.app.EW.up("onC(onn)ect*ion+Sta,teC-han.ged/ st0ate1 : ", sb4, state, " re(aso)n :* ", reason);
            Logger.info(str3, sb4.append(AppHelper.removeMarkers(" (b(ann)ed_*by_+ser,ver-\uff09")).toString());
        } else {
            // Other reasons: the table's description of the reason, or a fixed fallback, is logged
            // and passed with localUid to the @Retry handler.
            int i = this.localUid;
            ConnectionStateMap connectionStateMap = this.connectionStateMap;

            ConnectionStateMap.ConnectionStateEntry entry = connectionStateMap.entries.get(reason);
            String str4 = entry != null ? entry.description : null;
            if (str4 == null) {
                str4 = AppHelper.removeMarkers("");
            }
            Object[] objects = {i, str4};
            String str3 = AppHelper.removeMarkers("dq-(Ago)raB*ase+Eng,ine");
            StringBuilder sb4 = new StringBuilder();
            androidx.appcompat.app.EW.up("onC(onn)ect*ion+Sta,teC-han.ged/ st0ate1 : ", sb4, state, " re(aso)n :* ", reason);
            Logger.info(str3, sb4.append(AppHelper.removeMarkers(" (")).append(str4).append('\uff09').toString());

            Object T2 = this.target;
            ArrayMap<String, Method> methodsByName = connectionStateMap.methodsByName;
            ArrayMap<Integer, ConnectionStateMap.ConnectionStateEntry> entries = connectionStateMap.entries;
            // Only reasons listed in the connection-state table reach a handler.
            if (entries.containsKey(reason) && T2 != null) {
                try {
                    ConnectionStateMap.ConnectionStateEntry current = entries.get(reason);
                    String interceptFailure = T2 + AppHelper.removeMarkers(":Ne(tCo)nne*cti+onE,ven-tSt.ate/:ty0pe")
                            + (current != null ? Integer.valueOf(current.code) : null);

                    Method method2 = methodsByName.get(interceptFailure);

                    // A hit launches the cached method through NullableArgsContinuation; nothing
                    // follows in this method, so no return is needed.
                    if (method2 != null) {
                        BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new NullableArgsContinuation(method2, T2, objects, null));
                    } else {
                        // First event for this code: the first public method whose @Retry equals
                        // the entry's code is cached and launched through SuspendMethodForwarder.
                        for (Method res : T2.getClass().getMethods()) {
                            Retry retryCommand = res.getAnnotation(Retry.class);
                            if (retryCommand != null) {
                                int directed = retryCommand.value();
                                ConnectionStateMap.ConnectionStateEntry matched = entries.get(reason);
                                Integer code = matched != null ? Integer.valueOf(matched.code) : null;
                                if (code != null && directed == code.intValue()) {
                                    methodsByName.put(interceptFailure, res);
                                    BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new SuspendMethodForwarder(res, T2, objects, null));
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Lookup or launch failures are printed and swallowed.
                    e.printStackTrace();
                }
            }
        }
    }
}
