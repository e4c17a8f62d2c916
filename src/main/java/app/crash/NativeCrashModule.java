/*
 * Sets up native crash handling as a module and routes detected crash issues to the shared
 * reporters. The constructor fixes the config and the log tag. init resolves a data directory,
 * wraps it in a FileHolder and starts the native handler through HandlerSetup, logging instead of
 * throwing if that fails. detectIssue is written as a suspend state machine. It first calls the
 * base module; if that gives no status, it sends kind 2561 to the report handler and kind 2562 to
 * the file handler, and answers any other kind or any Exception with status -1.
 */
package app.crash;

import app.api4.ApplicationProvider;
import app.crash.launch.HandlerSetup;
import app.belvotia.NativeBelvoTiaConfig;
import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.detect.EventTracker;
import app.file.FileHolder;
import app.module.BaseModule;
import app.module.ModuleListener;
import app.text.AppHelper;
import app.upload.AppUtils;
import app.upload.Logger;

import android.app.Application;
import android.util.Log;

import com.alnera.lib.ralratia.RalraTia;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class NativeCrashModule extends BaseModule {
    /**
     * Holds either the caller's config or, when bit 0 of flags is set, a fresh one.
     */
    public final NativeBelvoTiaConfig config;
    public final String logTag;

    // bit 0 of flags: use a default config, bit 1: passed on to the base module
    public NativeCrashModule(NativeBelvoTiaConfig config, int flags) {
        super((flags & 2) != 0);
        // When this bit is set the passed config is replaced, so its value has no effect.
        if ((flags & 1) != 0) {
            config = new NativeBelvoTiaConfig();
            ApplicationProvider provider = (ApplicationProvider) RalraTia.instance.iZ(ApplicationProvider.class);
            // The base data path is set only when a non-null provider comes back; otherwise the
            // new config keeps whatever path it starts with.
            if (provider != null) {
                config.baseDataPath = provider.getApplication().getCacheDir().getAbsolutePath();
            }
        }
        this.config = config;
        // Tag for this module's own Logger output, also returned by getTag2.
        this.logTag = "GE#".concat(AppHelper.removeMarkers("Nat(ive)Cra*shC+ana,ryG-aze"));
    }

    @Override
    public final void onStateChanged(boolean enabled) { }

    /**
     * The init event is reported only from the main process, but the handler is started in every
     * process that calls init.
     */
    @Override
    public final void init(final Application app, final ModuleListener listener) {
        final NativeBelvoTiaConfig config = this.config;
        Logger.INSTANCE.i(this.logTag, "init: " + config);
        super.init(app, listener);
        if (AppUtils.isMainProcess(app)) {
            EventTracker.reportActionNow(AppHelper.removeMarkers("fl_(apm)_na*tiv+e_c,ras-h_i.nit"), MapsKt.emptyMap());
        }
        final String baseDataPath = config.baseDataPath;
        String dataPath = baseDataPath;
        // An empty base path falls back to the application's cache directory.
        if (baseDataPath.length() == 0) {
            dataPath = app.getCacheDir().getAbsolutePath();
        }
        final FileHolder holder = new FileHolder(new File(dataPath));
        Object value;
        // Any Throwable from startHandler is captured as a Result failure, so this step never
        // makes init throw.
        try {
            HandlerSetup.startHandler(app, holder);
            value = Unit.INSTANCE;
        } catch (Throwable t) {
            value = new Result.Failure(t);
        }
        final Throwable exceptionOrNull = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        // Failures go to the Android log with the holder and the message, not to Logger.
        if (exceptionOrNull != null) {
            Log.e(AppHelper.removeMarkers("cra(shp)ad-*cor+e"), AppHelper.removeMarkers("ini(t e)rro*r: +con,fig-=") + holder + AppHelper.removeMarkers(" ms(g=") + exceptionOrNull.getMessage());
        }
    }

    @Override
    public final String getTag() {
        return AppHelper.removeMarkers("nat(ive)_cr*ash+_ca,nar-y");
    }

    /**
     * Returns the same tag used for this module's Logger messages.
     */
    @Override
    public final String getTag2() {
        return logTag;
    }

    /**
     * Written in continuation-passing form: completion is either the caller's continuation or, on
     * resumption, this method's own DetectIssueContinuation.
     */
    @Override
    public final Object detectIssue(DetectIssue issue, Continuation<? super DetectIssueStatus> completion) {
        final class DetectIssueContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public NativeCrashModule outer;
            public DetectIssue issue;

            public DetectIssueContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit marks the next call as a resumption, so the check below
                // reuses this continuation instead of wrapping it again.
                this.label |= Integer.MIN_VALUE;
                // The null issue is replaced by the saved one when the state machine resumes.
                return NativeCrashModule.this.detectIssue(null, this);
            }
        }

        DetectIssueContinuation continuation;
        resume: {
            if (completion instanceof DetectIssueContinuation) {
                continuation = (DetectIssueContinuation) completion;
                if ((continuation.label & Integer.MIN_VALUE) != 0) {
                    // Adding MIN_VALUE clears the sign bit again and restores the real label.
                    continuation.label += Integer.MIN_VALUE;
                    break resume;
                }
            }

            // On a first call, or with a foreign continuation, a new state machine starts at label
            // 0.
            continuation = new DetectIssueContinuation(completion);
        }

        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        NativeCrashModule outer;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saves this instance and the issue, so a resume at label 1 can restore them.
                continuation.outer = this;
                continuation.issue = issue;
                continuation.label = 1;
                // the base implementation completes without a status of its own
                super.detectIssue(issue, continuation);
                // Clearing result lets the null-status check below fall through to the issue
                // dispatch.
                result = null;
                outer = this;
                break;
            // Labels 1 to 3 are resumptions. Only label 1 rethrows a failure here; labels 2 and 3
            // rethrow inside the try, so an Exception from a handler becomes a -1 status.
            case 1:
            case 2:
            case 3:
                issue = continuation.issue;
                outer = continuation.outer;
                if (label == 1) {
                    ResultKt.throwOnFailure(result);
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // label holds the entry value, so this covers the first run and a resume after the base
        // call: a non-null base status is returned as it is.
        if (label <= 1) {
            DetectIssueStatus status = (DetectIssueStatus) result;
            if (status != null) {
                return status;
            }
        }

        try {
            if (label >= 2) {
                ResultKt.throwOnFailure(result);
                return (DetectIssueStatus) result;
            }

            // For kinds 2561 and 2562 the label is stored before handleCrash, so a suspended
            // handler resumes at label 2 or 3 and its status is returned directly.
            int kind = issue.kind;
            switch (kind) {
                case 2561:
                    RetryingCrashReporter reportHandler = IssueHandlers.reportHandler;
                    String tag = outer.logTag;
                    String reportTag = AppHelper.removeMarkers("nat(ive)_cr*ash+_re,por-t");
                    continuation.outer = outer;
                    continuation.issue = issue;
                    continuation.label = 2;
                    result = reportHandler.handleCrash(tag, issue, reportTag, continuation);
                    return result == suspended ? suspended : (DetectIssueStatus) result;
                case 2562:
                    RetryingCrashReporter fileHandler = IssueHandlers.fileHandler;
                    String fileTag = outer.logTag;
                    String fileKey = AppHelper.removeMarkers("nat(ive)_cr*ash+_fi,le");
                    continuation.outer = outer;
                    continuation.issue = issue;
                    continuation.label = 3;
                    result = fileHandler.handleCrash(fileTag, issue, fileKey, continuation);
                    return result == suspended ? suspended : (DetectIssueStatus) result;
                default:
                    // Unknown kinds get status code -1 with the kind in the message.
                    return new DetectIssueStatus(issue, -1, "onDetectIssue: unknow issue type(" + kind + ')');
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(outer.logTag, "onDetectIssue error:" + e.getMessage(), e);
            return new DetectIssueStatus(issue, -1, e.getMessage());
        }
    }

    /**
     * Only delegates to the base module's start.
     */
    @Override
    public final void start() {
        super.start();
    }
}
