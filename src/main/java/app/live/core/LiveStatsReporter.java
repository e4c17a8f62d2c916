/*
 * Coroutine run on each timer tick. It averages the collected bitrate samples, updates the miss
 * counter, ends the live session after too many missed intervals, and sends the average to the
 * server. It reads and writes LiveCountTracker's static state, so it relies on startReporting
 * having set the mode and reset the counter. While tracking, a tick with no samples or a zero
 * average counts as a miss, and a positive average resets the counter. In a video room a positive
 * average is also reported through LiveApi, suspending with label 1 until the reply arrives.
 * Exceptions from the body or the reply are logged, not propagated.
 */
package app.live.core;

import kotlinx.coroutines.CoroutineScope;
import app.audio2.AppLogger;
import app.audio2.ToastUtils;
import app.call3.CallStateTracker;
import kotlin.coroutines.Continuation;
import app.device2.RoomStateUtil;
import app.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.live.api.LiveApi;
import app.live.message.NotificationCmdAck;
import app.logformat.LogFormatter;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.session2.AppUtils;
import app.text.AppHelper;
import app.ui4.AnchorConfigHelper;

import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.ClientLiveConfig;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveStatsReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry and 1 after suspending in the quality report. Any other value is an invalid
     * resume.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LiveStatsReporter(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LiveStatsReporter) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        done: {
            Exception error;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // Resumed with the report reply. A failed call goes to the shared error
                        // log instead of failing the coroutine.
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    boolean isVideoRoom = RoomStateUtil.isVideoRoom();
                    int mode = LiveCountTracker.mode;
                    // Misses are only counted in modes 0 and 1 while in a video room
                    boolean tracking = (mode == 1 || mode == 0) && isVideoRoom;
                    AppLogger appLogger = AppLogger.INSTANCE;
                    String tag = AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort");
                    appLogger.debug(tag, AppHelper.removeMarkers("bit(rat)eCo*nsu+mer, ") + LiveCountTracker.missCount + '_' + isVideoRoom + '_' + (LiveCountTracker.mode == 1 || LiveCountTracker.mode == 0));
                    // Without a supported version the tick returns early. It counts no miss and
                    // does not clear the samples, so they keep accumulating until a later tick.
                    if (!AppUtils.isSupportedVersion()) {
                        appLogger.debug(AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort"), AppHelper.removeMarkers("anc(hor) no*t l+ive"));
                        return Unit.INSTANCE;
                    }
                    try {
                        CopyOnWriteArrayList<Integer> samples = LiveCountTracker.sampleCounts;
                        int size = samples.size();
                        int missCount = LiveCountTracker.missCount;
                        AnchorConfigData anchorConfig = AnchorConfigHelper.anchorConfig;
                        ClientLiveConfig liveConfig;
                        int counts;
                        // Same limit lookup as startReporting: the live config's count, or 5 by
                        // default.
                        if (anchorConfig != null && (liveConfig = anchorConfig.getLiveConfig()) != null) {
                            counts = liveConfig.getCounts();
                        } else {
                            counts = 5;
                        }
                        // Too many missed intervals end the live session
                        if (missCount >= counts && tracking) {
                            if (!CallStateTracker.Companion.getInstance().isAnyStateActive()) {
                                appLogger.debug(AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort"), AppHelper.removeMarkers("end( li)ve ") + LiveCountTracker.missCount);
                                LiveCountTracker.reportEvent(AppHelper.removeMarkers("end(_li)ve"), String.valueOf(LiveCountTracker.missCount));
                                // Cleared first, so the log in stopReporting shows 0.
                                // stopReporting then cancels the timer and no further ticks run.
                                LiveCountTracker.missCount = 0;
                                LiveCountTracker.stopReporting();
                                ToastUtils.showLongToast(AppHelper.removeMarkers("Bad( ne)two*rk.+ Pl,eas-e r.ech/eck0 yo1ur 2net3wor4k a5nd 6reo7pen8 th9e l:ive"));
                                EventBus.postEvent(new NotificationCmdAck(8197, AppHelper.removeMarkers("bad(_ne)two*rk")));
                                return Unit.INSTANCE;
                            }
                        }
                        // An interval with no samples counts as a miss while tracking, and no
                        // report is sent.
                        if (size <= 0) {
                            if (tracking) {
                                LiveCountTracker.missCount++;
                            }
                            appLogger.debug(AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort"), AppHelper.removeMarkers("cou(nt )emp*ty ") + LiveCountTracker.missCount);
                            break done;
                        }
                        Iterator<Integer> iterator = samples.iterator();
                        int sum = 0;
                        while (iterator.hasNext()) {
                            sum += iterator.next().intValue();
                        }
                        // Integer average, truncated. Samples 3, 4 and 4 sum to 11 and give 11 / 3
                        // = 3. size is positive here, so there is no division by zero.
                        int averageBitrate = sum / size;
                        // Cleared so that each tick averages only the samples gathered since the
                        // previous tick.
                        LiveCountTracker.sampleCounts.clear();
                        appLogger.debug(AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort"),
                                AppHelper.removeMarkers("bit(rat)e=") + averageBitrate + AppHelper.removeMarkers(" in(Pus)hRo*om=") + isVideoRoom
                                + AppHelper.removeMarkers(" mi(ssC)oun*t=") + LiveCountTracker.missCount);
                        // Outside tracking the counter is left unchanged, whatever the average.
                        if (tracking) {
                            if (averageBitrate > 0) {
                                LiveCountTracker.missCount = 0;
                            } else {
                                LiveCountTracker.missCount++;
                            }
                        }
                        // Only a positive average in a video room is sent. A mode outside 0 and 1
                        // can still be reported but never counts misses.
                        if (averageBitrate <= 0 || !isVideoRoom) {
                            break done;
                        }
                        appLogger.debug(AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort"), AppHelper.removeMarkers("rep(ort) ") + averageBitrate);
                        LiveApi liveApi = ServiceFactory.getService(LiveApi.class, true, true);
                        this.label = 1;
                        // The reply arrives here directly, or later through the label 1 branch if
                        // the call suspends.
                        result = liveApi.reportPushQuality(averageBitrate, this);
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    // An unsuccessful response is recorded as an analytics event carrying the
                    // server message. A successful one needs no action.
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (!baseResponse.isSuccess()) {
                        LiveCountTracker.reportEvent(AppHelper.removeMarkers("rep(ort)Err*or"), baseResponse.getMsg());
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Reached only by breaking out of the failed block. It logs the captured exception and
            // then returns Unit normally.
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag = AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort");
            LogFormatter.formatError("bit(rat)eCo*nsu+mer, ", new StringBuilder(), error, appLogger, tag);
        }
        return Unit.INSTANCE;
    }

    // Unused stub; always throws.
    public LiveStatsReporter() {
        super(throwBeforeSuper());
    }

    /** The no-argument constructor never yields an instance: this throws before super runs. */
    private static int throwBeforeSuper() {
        throw null;
    }

    public LiveStatsReporter(int arity, Continuation completion) {
        super(arity, completion);
    }
}
