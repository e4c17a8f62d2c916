/*
 * Connects trace monitoring to the module framework. init builds the two monitors from the shared
 * TraceConfig, start switches on method-beat tracing and the enabled monitors on the main thread,
 * and detectIssue handles issue requests as a suspending call. detectIssue first defers to the
 * base module. It then reports kind 1538 through a FeedbackSubmitter coroutine and turns the
 * resulting Result2 into a status, and reports kind 1537 as an event with its parameters turned
 * into strings. Monitors are created only by init, so start skips any monitor that init has not
 * built yet.
 */
package app.feedback2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tracer.CameraController;
import tracer.FetchResult;

import app.upload.HandlerThreadManager;

import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.detect.EventTracker;
import app.module.BaseModule;
import app.module.ModuleListener;
import app.module.ModuleState;
import app.result2.Result2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.collections.MapsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.text.StringDecoder.AppHelper;

import app.empty.AppUtils;

import looper.monitor.MethodBeatMonitor;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TraceCanaryPlugin extends BaseModule {

    /**
     * Shared with both monitors and read by start on every call to decide which tracing to switch
     * on.
     */
    public final TraceConfig config;
    /**
     * Null until init runs, and start skips it while it is null; secondaryMonitor follows the same
     * lifecycle.
     */
    public FetchResult primaryMonitor;
    public CameraController secondaryMonitor;

    /**
     * enableDetect goes straight to BaseModule and is not kept here.
     */
    public TraceCanaryPlugin(TraceConfig config, boolean enableDetect) {
        super(enableDetect);
        this.config = config;
    }

    @Override
    public void onStateChanged(boolean state) {
        ModuleState.Phase phase = ModuleState.Phase.GAZE_CREATE;
    }

    @Override
    public void init(Application application, ModuleListener moduleListener) {
        // The base init runs first, and then both monitors are built from the same config object.
        super.init(application, moduleListener);
        this.primaryMonitor = new FetchResult(this.config);
        this.secondaryMonitor = new CameraController(this.config);
    }

    @Override
    public String getTag() {
        return AppHelper.removeMarkers("tra(ce_)can*ary");
    }

    @Override
    public String getTag2() {
        return "GE#".concat(AppHelper.removeMarkers("Tra(ceG)aze"));
    }

    /**
     * Works as a resumable state machine whose step is stored in the label. Step 0 is the first
     * entry, 1 resumes after the base module's detectIssue and 2 resumes after feedback
     * submission, while any other label throws IllegalStateException. The method returns either a
     * DetectIssueStatus or the suspended marker while it waits on the submitter.
     */
    @Override
    public Object detectIssue(DetectIssue detectIssue, Continuation<? super DetectIssueStatus> continuation) {
        // Keeps the state of this suspending call between resumptions
        final class DetectContinuation extends ContinuationImpl {
            /**
             * savedState holds the plugin at step 1 and the issue at step 2, and savedIssue holds
             * the issue only at step 1.
             */
            public Object savedState;
            public DetectIssue savedIssue;
            public Object result;
            public int label;

            public DetectContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the top bit marks this object as a resumption, so the re-entry below
                // reuses it instead of wrapping it in a new one.
                label |= 0x80000000;
                return TraceCanaryPlugin.this.detectIssue(null, this);
            }
        }
        DetectContinuation state;
        resolve:
        {
            // A continuation of this type with the top bit set counts as a resumption and keeps
            // its label. Anything else, including the caller's own continuation, gets a new state
            // object that wraps it.
            if ((Object) continuation instanceof DetectContinuation) {
                state = (DetectContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    // Subtracting Integer.MIN_VALUE clears the top bit, so a label of 0x80000002
                    // becomes 2.
                    state.label = label - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            state = new DetectContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int step = state.label;
        int code;
        String str;
        feedback:
        {
            TraceCanaryPlugin plugin;
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    detectIssue = (DetectIssue) state.savedState;
                    // throwOnFailure rethrows when the resumed value is a failure, so a failed
                    // submission leaves as an exception and not as a status.
                    ResultKt.throwOnFailure(result);
                    break feedback;
                }
                detectIssue = state.savedIssue;
                plugin = (TraceCanaryPlugin) state.savedState;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // These are saved before the base call so that a resumption at step 1 can restore
                // the plugin and the issue.
                state.savedState = this;
                state.savedIssue = detectIssue;
                state.label = 1;
                super.detectIssue(detectIssue, state);
                plugin = this;
                // Clearing result means that on the first pass the null check below always falls
                // through to the dispatch on kind.
                result = null;
            }
            DetectIssueStatus detectIssueStatus = (DetectIssueStatus) result;
            // On a step-1 resumption, a non-null status from the base module ends the call with
            // that status.
            if (detectIssueStatus != null) {
                return detectIssueStatus;
            }
            int type = detectIssue.kind;
            LinkedHashMap<String, Object> params = detectIssue.params;
            if (type == 1537) {
                // Each value is stored as its toString() form, and a null value throws
                // NullPointerException.
                LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(params.size()));
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    linkedHashMap.put(entry.getKey(), entry.getValue().toString());
                }
                EventTracker.reportAction(AppHelper.removeMarkers("fl_(apm)_ap*p_f+ram,e_r-ate"), linkedHashMap);
                str = AppHelper.removeMarkers("suc(ces)s");
                // Kind 1537 ends with code 0, while unknown kinds and missing content end with
                // code -1.
                return new DetectIssueStatus(detectIssue, 0, str);
            }
            if (type != 1538) {
                str = AppHelper.removeMarkers("unk(now)n i*ssu+e t,ype");
                return new DetectIssueStatus(detectIssue, -1, str);
            }
            // A content value that is missing or is not a String is treated as null and ends with
            // code -1.
            Object obj = params.get(AppHelper.removeMarkers("con(ten)t"));
            if (!(obj instanceof String)) {
                obj = null;
            }
            String str2 = (String) obj;
            if (str2 == null) {
                str = AppHelper.removeMarkers("con(ten)t i*s n+ull");
                return new DetectIssueStatus(detectIssue, -1, str);
            }
            // The step-2 state is saved before launching, so a later resumption can restore the
            // issue.
            state.savedState = detectIssue;
            state.savedIssue = null;
            state.label = 2;
            // Mode 1 together with initCancellability makes the wait cancellable. The continuation
            // ey is handed to FeedbackSubmitter, which is launched from MainScope on the default
            // dispatcher. getResult returns the value at once if ey was already resumed, and
            // otherwise returns the suspended marker.
            CancellableContinuationImpl ey = new CancellableContinuationImpl(IntrinsicsKt.intercepted(state), 1);
            ey.initCancellability();
            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new FeedbackSubmitter(ey, null, plugin, str2));
            result = ey.getResult();
            if (result == suspended) {
                return suspended;
            }
        }
        // A successful Result2 maps to code 0, and a failure uses its status, or -3 when that
        // status is null. The message comes from the result in both cases.
        Result2 result2 = (Result2) result;
        if (result2.isSuccess()) {
            code = 0;
        } else {
            Integer status = result2.getStatus();
            code = status != null ? status.intValue() : -3;
        }
        str = result2.getMsg();
        return new DetectIssueStatus(detectIssue, code, str);
    }

    @Override
    public void start() {
        // The base start runs on the calling thread. The switch-on below always runs on the main
        // thread, directly when already there and otherwise posted to the main handler.
        super.start();
        Runnable r = new Runnable() {

                @Override
                public void run() {
                    // With method tracing enabled, the shared status moves to 2 under statusLock
                    // only from values -2 through 1, after the pending handler and worker-thread
                    // tasks are cancelled. Any other status is left as it is and only logged.
                    if (config.appMethodEnabled) {
                        Object o = MethodBeatMonitor.statusLock;
                        synchronized (o) {
                            if (MethodBeatMonitor.status < 2 && MethodBeatMonitor.status >= -2) {
                                MethodBeatMonitor.handler.removeCallbacks(MethodBeatMonitor.handlerTask);
                                HandlerThreadManager.INSTANCE.getHandler().removeCallbacks(MethodBeatMonitor.threadTask);
                                // A null buffer throws RuntimeException inside the runnable before
                                // the status changes.
                                if (MethodBeatMonitor.buffer == null) {
                                    throw new RuntimeException("AppMethodBeat sBuffer == null");
                                }
                                Log.i("AppMethodBeat", "[onStart] preStatus:" + MethodBeatMonitor.status + " " + AppUtils.stackTraceString());
                                MethodBeatMonitor.status = 2;
                            } else {
                                Log.w("AppMethodBeat", "[onStart] current status:%s".concat(String.valueOf(MethodBeatMonitor.status)));
                            }
                        }
                    } else {
                        // With method tracing disabled, the method-beat monitor is stopped
                        // instead.
                        MethodBeatMonitor.stop();
                    }
                    // Each monitor starts only when its flag is set and init has created it.
                    if (config.appStartEnabled) {
                        FetchResult fetchResult = primaryMonitor;
                        if (fetchResult != null) {
                            fetchResult.startTrace();
                        }
                    }
                    if (config.pageLoadEnabled) {
                        CameraController cameraController = secondaryMonitor;
                        if (cameraController != null) {
                            cameraController.startTrace();
                        }
                    }
                }
            };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            Handler handler;
            // The main handler is read while holding the manager's lock, and the post happens
            // after that lock is released.
            synchronized (HandlerThreadManager.INSTANCE) {
                handler = HandlerThreadManager.INSTANCE.getMainHandler();
            }
            handler.post(r);
        }
    }

}
