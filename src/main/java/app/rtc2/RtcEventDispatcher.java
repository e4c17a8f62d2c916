/*
 * Receives RTC engine callbacks, writes a log line for some of them, and relays most of them to
 * the objects held in the public listeners list, calling one RtcEventListener method per callback.
 * Each override that calls super runs the base IRtcEngineEventHandler method first, then builds
 * any log message, then walks the list with a fresh iterator. onJoinChannelSuccess and
 * onLeaveChannel write their log line after delivery instead of before. The list is the only
 * state, and callers register or remove listeners by changing it directly. Every relaying method
 * repeats the same try, catch and break shape, so a change to that shape has to be made in each of
 * them.
 */
package app.rtc2;

import app.buttons.ButtonHelpers;
import logging.Logger;
import app.format.LogUtils;
import app.logformat.LogFormatter;
import app.text.StringDecoder;
import unnamed.MiscUtils;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Forwards engine callbacks to the registered listeners. A listener that throws is logged
 * and stops delivery of that callback to the remaining listeners.
 */
public final class RtcEventDispatcher extends IRtcEngineEventHandler {
    /**
     * A raw, public ArrayList whose elements are cast to RtcEventListener only at delivery time,
     * so a wrong element fails only when a callback reaches it. With [A, "x", C], A is notified,
     * the cast on "x" throws ClassCastException, that exception is caught and logged, and C is
     * skipped. Its iterator is fail-fast, so listeners must not add or remove entries while being
     * notified. With [A, B, C], if B removes itself, the cursor is 2 and the size becomes 2, so
     * hasNext is false and C silently misses the callback.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Runs the base method and then passes soundId as the single int argument of the listener
     * call. Nothing is logged for this callback unless a listener throws.
     */
    @Override
    public final void onAudioEffectFinished(int soundId) {
        // super runs before any listener is touched, so the base handler's work is done even when
        // the list is empty or every listener fails.
        super.onAudioEffectFinished(soundId);
        // Each callback creates its own iterator, so a break only ends this one delivery. The next
        // engine callback starts again at the first listener.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            // The try covers iterator.next() and the cast as well as the listener call.
            // ConcurrentModificationException and ClassCastException are therefore handled exactly
            // like a listener's own exception. Errors are not caught and propagate to whoever
            // invoked this callback.
            try {
                ((RtcEventListener) iterator.next()).onUserJoined(soundId);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                // logWithError receives the first literal as written, without
                // StringDecoder.decode. It also gets a fresh StringBuilder, the caught exception,
                // the logger, and a tag decoded from the second literal.
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                // Leaving the loop instead of continuing means one failing listener hides this
                // callback from every listener after it in list order. With [A, B, C] and B
                // throwing, only A is notified and the failure is logged once.
                break;
            }
        }
    }

    /**
     * Relays state and reasonCode unchanged to the listener method of the same name, with no
     * logging of its own.
     */
    @Override
    public final void onAudioMixingStateChanged(int state, int reasonCode) {
        super.onAudioMixingStateChanged(state, reasonCode);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onAudioMixingStateChanged(state, reasonCode);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs all four arguments before delivering, so the log line appears even when the list is
     * empty or the first listener throws.
     */
    @Override
    public final void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapsed) {
        super.onAudioPublishStateChanged(channel, oldState, newState, elapsed);
        Logger logger = Logger.INSTANCE;
        // The tag literal is decoded again on every call. Each logging method in this class
        // decodes the same literal for its tag.
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        StringBuilder builder = new StringBuilder();
        // The message is built in two appendLabeled steps on one builder. The first step is given
        // the channel and oldState with their labels, and the second newState and elapsed. A
        // trailing space is then added before the text goes to Logger.info.
        app.format.LogFormatter.appendLabeled("aud(io )pub*lis+h c,han-ge .cha/nne0l:", builder, channel, ",ol(dSt)ate*:", oldState);
        app.format.LogFormatter.appendLabeled(",ne(wSt)ate*:", builder, newState, ",el(aps)ed:", elapsed);
        Logger.info(tag, builder.append(' ').toString());
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onAudioPublishStateChanged(channel, oldState, newState, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Only logs the routing value. No listener is called for this callback, so registering a
     * listener has no effect on it.
     */
    @Override
    public final void onAudioRouteChanged(int routing) {
        super.onAudioRouteChanged(routing);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        // No other call in this method writes a log line, so the message depends entirely on
        // appendAndSend. It receives the label, a new builder, the routing value and the tag.
        MiscUtils.appendAndSend("aud(io )rou*tin+g:", new StringBuilder(), routing, tag);
    }

    /**
     * Logs channel, uid, both states and elapsed, then notifies listeners through a method that
     * takes no arguments. Listeners therefore learn only that the callback happened.
     */
    @Override
    public final void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapsed) {
        super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapsed);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        StringBuilder builder = new StringBuilder();
        // Each of the two appendLabeled calls is given two label and value pairs on the same
        // builder. elapsed is then appended directly with its own decoded label and a trailing
        // space.
        app.format.LogFormatter.appendLabeled("aud(io )sub*scr+ibe, ch-ang.e c/han0nel1:", builder, channel, ",ui(d:", uid);
        app.format.LogFormatter.appendLabeled(",ol(dSt)ate*:", builder, oldState, ",ne(wSt)ate*:", newState);
        Logger.info(tag, builder.append(StringDecoder.decode(",el(aps)ed:")).append(elapsed).append(' ').toString());
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onStopped();
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The speakers array is passed as the same reference to every listener. If a listener changes
     * its contents, later listeners see the changed array for this callback.
     */
    @Override
    public final void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onAudioVolumeIndication(speakers, totalVolume);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs state and code in one message and then relays both values to the listener method of the
     * same name.
     */
    @Override
    public final void onChannelMediaRelayStateChanged(int state, int code) {
        super.onChannelMediaRelayStateChanged(state, code);
        Logger logger = Logger.INSTANCE;
        // The log text is the String returned by appendPair, built on a fresh builder, so nothing
        // from an earlier callback can leak into it.
        Logger.info(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onC(han)nel*Med+iaR,ela-ySt.ate/Cha0nge1d s2tat3e=", new StringBuilder(), state, ",co(de=", code));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onChannelMediaRelayStateChanged(state, code);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * After the base method, listeners are notified through a no-argument call. Nothing is logged
     * unless a listener throws.
     */
    @Override
    public final void onConnectionLost() {
        super.onConnectionLost();
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onAudioDeviceReady();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays state and reason unchanged. No log line is written here, so connection changes reach
     * the log only through listeners or the catch path.
     */
    @Override
    public final void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onConnectionStateChanged(state, reason);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs the error code through the e method before delivery. It then passes err as the single
     * int argument of the listener call.
     */
    @Override
    public final void onError(int err) {
        super.onError(err);
        // The message is the decoded label concatenated with err, so an err of 17 gives the label
        // immediately followed by 17.
        Logger.INSTANCE.e(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), StringDecoder.decode("onE(rro)r e*rr=") + err);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onUserOffline(err);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays the image size and the faces array. As with the volume callback, the same array
     * reference reaches every listener in turn.
     */
    @Override
    public final void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faces) {
        super.onFacePositionChanged(imageWidth, imageHeight, faces);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onFacePositions(imageWidth, imageHeight, faces);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Calls the base method and then a listener method that takes no arguments. source, width,
     * height and elapsed therefore reach only the base handler.
     */
    @Override
    public final void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(source, width, height, elapsed);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onStreamStopped();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Same pattern, with a listener call that takes no arguments. source and elapsed are seen only
     * by the base method.
     */
    @Override
    public final void onFirstLocalVideoFramePublished(Constants.VideoSourceType source, int elapsed) {
        super.onFirstLocalVideoFramePublished(source, elapsed);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onPlayingStarted();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs only uid, while both uid and elapsed go to the listener call.
     */
    @Override
    public final void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        super.onFirstRemoteAudioDecoded(uid, elapsed);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        // A new builder is created per call, so each callback's message starts empty.
        MiscUtils.appendAndSend("onF(irs)tRe*mot+eAu,dio-Dec.ode/d u0id:", new StringBuilder(), uid, tag);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRemoteVideoPaused(uid, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Same shape as the decoded-audio callback. uid is logged, and uid together with elapsed is
     * delivered.
     */
    @Override
    public final void onFirstRemoteAudioFrame(int uid, int elapsed) {
        super.onFirstRemoteAudioFrame(uid, elapsed);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        MiscUtils.appendAndSend("onF(irs)tRe*mot+eAu,dio-Fra.me /uid0:", new StringBuilder(), uid, tag);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onFirstVideoFrame(uid, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs uid through LogUtils.logToSink, which, unlike the Logger.info paths, is also handed the
     * logger instance. width, height and elapsed are not logged, but all four values reach
     * listeners.
     */
    @Override
    public final void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        LogUtils.logToSink("onF(irs)tRe*mot+eVi,deo-Dec.ode/d,u0id=", new StringBuilder(), uid, logger, tag);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onTokenWillExpire(uid, width, height, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs uid and elapsed but not the dimensions, then delivers all four values in the engine's
     * argument order.
     */
    @Override
    public final void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        Logger logger = Logger.INSTANCE;
        // appendPair is given the two labels and the two values in alternating order, and its
        // return value is the whole message.
        Logger.info(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onF(irs)tRe*mot+eVi,deo-Fra.me,/uid0=", new StringBuilder(), uid, ",el(aps)ed=", elapsed));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onEncryptionError(uid, width, height, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The base method is not called here. The order is also reversed from most methods: listeners
     * are notified first and the log line is written afterwards.
     */
    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onJoinSuccess(channel, uid, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }

        // Because the catch only breaks the loop, control always reaches this logging step,
        // whether or not a listener threw.
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        StringBuilder builder = new StringBuilder();
        app.format.LogFormatter.appendLabeled("onJ(oin)Cha*nne+lSu,cce-ss .cha/nne0l=", builder, channel, ",ui(d=", uid);
        // listeners.size() is read after delivery, so it counts the entries left once listeners
        // have run. With three registered and none removed, the message ends with 3.
        Logger.info(tag,
                builder.append(StringDecoder.decode(",el(aps)ed=")).append(elapsed)
                .append(StringDecoder.decode(" mE(ven)tHa*ndl+ers,.si-ze=")).append(this.listeners.size()).toString());
    }

    /**
     * Passes quality as the single int argument of the listener call, without logging.
     */
    @Override
    public final void onLastmileQuality(int quality) {
        super.onLastmileQuality(quality);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRoleChanged(quality);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The stats object reaches only the base method. Listeners get a call that takes no arguments,
     * and a debug line is written after the loop.
     */
    @Override
    public final void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        super.onLeaveChannel(stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onFirstLocalAudioFrame();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }

        // This line is reached even when a listener throws, because the catch breaks out of the
        // loop instead of returning.
        Logger.INSTANCE.d(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), StringDecoder.decode("onL(eav)eCh*ann+el"));
    }

    /**
     * Logs at debug level with error placed before state, then passes state and error to the
     * listener in the engine's order. Reordering one of the two does not reorder the other.
     */
    @Override
    public final void onLocalAudioStateChanged(int state, int error) {
        super.onLocalAudioStateChanged(state, error);
        Logger.INSTANCE.d(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onL(oca)lAu*dio+Sta,teC-han.ged/ er0ror1=", new StringBuilder(), error, ",st(ate)=", state));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onVideoSizeChanged(state, error);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The stats object reaches only the base method. Listeners receive a no-argument call for
     * every stats report.
     */
    @Override
    public final void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        super.onLocalAudioStats(stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onReconnecting();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Logs and relays state and reason. The listener method takes only those two values, so the
     * source type stays with the base method.
     */
    @Override
    public final void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int reason) {
        super.onLocalVideoStateChanged(source, state, reason);
        Logger logger = Logger.INSTANCE;
        // The message pairs state first and reason second, the same order the listener receives
        // them.
        Logger.info(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onL(oca)lVi*deo+Sta,teC-han.ged/ st0ate1=", new StringBuilder(), state, ",re(aso)n=", reason));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onLocalVideoStateChanged(state, reason);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Delivers the stats object to each listener. source is consumed only by the base method, so
     * listeners cannot tell sources apart from this call.
     */
    @Override
    public final void onLocalVideoStats(Constants.VideoSourceType source, IRtcEngineEventHandler.LocalVideoStats stats) {
        super.onLocalVideoStats(source, stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onLocalVideoStats(stats);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays uid and both quality values in their original order, with no logging.
     */
    @Override
    public final void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onAudioRouteChanged(uid, txQuality, rxQuality);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays type unchanged to the listener method of the same name.
     */
    @Override
    public final void onNetworkTypeChanged(int type) {
        super.onNetworkTypeChanged(type);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onNetworkTypeChanged(type);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Writes a debug line with uid and state, then makes a listener call that takes no arguments.
     */
    @Override
    public final void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        // Debug level is used here through the d method, while most other state-change logs in
        // this class use Logger.info.
        Logger.INSTANCE.d(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onR(emo)teA*udi+oSt,ate-Cha.nge/d u0id=", new StringBuilder(), uid, ",st(ate)=", state));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onCameraReady();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Hands the same stats object to each listener in turn. If one listener changes its fields,
     * later listeners read the changed values.
     */
    @Override
    public final void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        super.onRemoteAudioStats(stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRemoteAudioStats(stats);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Builds one message across two helpers on a shared builder.
     */
    @Override
    public final void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        Logger logger = Logger.INSTANCE;
        String tag = StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy");
        StringBuilder builder = new StringBuilder();
        // appendLabeled must run first, because appendAndSend is the last call given this builder
        // and the only one given the tag. Values appended after it would not be part of the
        // message.
        app.format.LogFormatter.appendLabeled("onR(emo)teV*ide+oSt,ate-Cha.nge/d,u0id=", builder, uid, ",st(ate)=", state);
        MiscUtils.appendAndSend(",re(aso)n=", builder, reason, tag);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onStreamError(uid, state, reason);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Delivers each stats report to every listener without logging.
     */
    @Override
    public final void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRemoteVideoStats(stats);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The base method runs first, then listeners get a call that takes no arguments. No token is
     * passed or returned here.
     */
    @Override
    public final void onRequestToken() {
        super.onRequestToken();
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onReconnected();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays the stats object unchanged. onLeaveChannel does not pass its stats on, so this is the
     * only method that hands RtcStats to listeners.
     */
    @Override
    public final void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        super.onRtcStats(stats);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRtcStats(stats);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * url, state and errorCode go to the listener in the engine's order. This class does not log
     * them unless a listener throws.
     */
    @Override
    public final void onRtmpStreamingStateChanged(String url, int state, int errorCode) {
        super.onRtmpStreamingStateChanged(url, state, errorCode);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onWarning(url, state, errorCode);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * The token string reaches only the base method. Listeners get a call that takes no arguments,
     * so the token is never handed to them from here.
     */
    @Override
    public final void onTokenPrivilegeWillExpire(String token) {
        super.onTokenPrivilegeWillExpire(token);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onLeaveChannel();
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Does not call the base method. It logs uid and elapsed first and then delivers both to
     * listeners.
     */
    @Override
    public final void onUserJoined(int uid, int elapsed) {
        Logger logger = Logger.INSTANCE;
        // The log line is written before any listener runs, so it records the join even if the
        // first listener throws.
        Logger.info(StringDecoder.decode("dq-(Rtc)Eng*ine+Eve,ntH-and.ler/Pro0xy"), ButtonHelpers.appendPair("onU(ser)Joi*ned+ ui,d=", new StringBuilder(), uid, ",el(aps)ed=", elapsed));
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onRemoteJoined(uid, elapsed);
            } catch (Exception e) {
                Logger errorLogger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, errorLogger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays uid and the muted flag unchanged after the base method, with no logging.
     */
    @Override
    public final void onUserMuteAudio(int uid, boolean muted) {
        super.onUserMuteAudio(uid, muted);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onUserMuteAudio(uid, muted);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Relays uid and muted after the base method, mirroring the audio mute relay, again without
     * logging.
     */
    @Override
    public final void onUserMuteVideo(int uid, boolean muted) {
        super.onUserMuteVideo(uid, muted);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onUserMuteVideo(uid, muted);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Skips the base method and logging. uid and reason go straight to listeners in their original
     * order.
     */
    @Override
    public final void onUserOffline(int uid, int reason) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onNetworkQualityChanged(uid, reason);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }

    /**
     * Skips the base method and logging. It is the only relay that forwards all five engine
     * arguments, including the source type, to listeners.
     */
    @Override
    public final void onVideoPublishStateChanged(Constants.VideoSourceType sourceType, String channel, int oldState, int newState, int elapsed) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            try {
                ((RtcEventListener) iterator.next()).onVideoPublishStateChanged(sourceType, channel, oldState, newState, elapsed);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                LogFormatter.logWithError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, StringDecoder.decode("xhs(-lo)g"));
                break;
            }
        }
    }
}
