/*
 * Runs one native crash report as a resumable coroutine in two phases. First it checks
 * GazeManager.instance once a second until it is non-null, giving up once its counter passes
 * manager.getAttempts(). Then it retries a report-then-upload sequence up to
 * manager.getMaxAttempts() times. The state field picks where invokeSuspend resumes, and the saved
 * fields carry its locals across each suspension; invoke always runs a fresh copy built by create.
 * Only an attempt in which both reportCrashStack and uploadCrashFile succeed calls
 * finisher.finish(); missing inputs or running out of attempts end the job without it.
 */
package app.crash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import app.cleanup.Finishable;
import app.config19.CrashReportConfig;
import app.crash.model.CrashData;
import org.acra.data.CrashReportData;
import app.gartatia.init.GazeManager;
import app.text.AppHelper;
import app.upload.Logger;

public final class HandleNativeCrashJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The saved fields mirror the locals of invokeSuspend and are written just before each
     * suspension, so the next call can restore them.
     */
    public CrashReportData savedEnvInfo;
    public Finishable savedFinisher;
    private Object savedScope;
    public int savedCount;
    public int savedIndex;
    /**
     * Resume point: 0 on the first run, 1 after the one-second delay, 2 after reportCrashStack and
     * 3 after uploadCrashFile; any other value throws.
     */
    public int state;
    public NativeCrashHandler savedManager;
    public CrashData savedCrashData;
    /**
     * These inputs are fixed at construction, and create copies them into every new instance.
     */
    public final NativeCrashHandler manager;
    public final CrashData crashData;
    public final CrashReportData envInfo;
    public final Finishable finisher;

    public HandleNativeCrashJob(NativeCrashHandler manager, CrashData crashData, CrashReportData envInfo, Finishable finisher, Continuation<? super HandleNativeCrashJob> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
        this.crashData = crashData;
        this.envInfo = envInfo;
        this.finisher = finisher;
    }

    /**
     * Builds a new job with the same four inputs and the given completion, and keeps value as its
     * scope.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        HandleNativeCrashJob job = new HandleNativeCrashJob(this.manager, this.crashData, this.envInfo, this.finisher, (Continuation) completion);
        job.savedScope = value;
        return (Continuation<Unit>) (Continuation) job;
    }

    /**
     * Starts a run from state 0 on a freshly created copy rather than on this instance.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HandleNativeCrashJob) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        Object scope;
        NativeCrashHandler manager;
        CrashData crashData;
        CrashReportData envInfo;
        Finishable finisher;
        int sizeLimit;
        int i;
        // On resuming after one of the crash calls, the saved locals are restored. Rethrowing that
        // call's failure then sends control to the catch, where it counts as a failed attempt.
        if (label == 2 || label == 3) {
            i = this.savedIndex;
            sizeLimit = this.savedCount;
            finisher = this.savedFinisher;
            envInfo = this.savedEnvInfo;
            crashData = this.savedCrashData;
            manager = this.savedManager;
            scope = this.savedScope;
            try {
                ResultKt.throwOnFailure(result);
                // After reportCrashStack the upload still has to run, so the state moves to 3
                // before uploadCrashFile is called.
                if (label == 2) {
                    this.savedScope = scope;
                    this.savedManager = manager;
                    this.savedCrashData = crashData;
                    this.savedEnvInfo = envInfo;
                    this.savedFinisher = finisher;
                    this.savedCount = sizeLimit;
                    this.savedIndex = i;
                    this.state = 3;
                    if (manager.uploadCrashFile(crashData, envInfo, this) == suspend) {
                        return suspend;
                    }
                }
                finisher.finish();
                return Unit.INSTANCE;
            } catch (Throwable t) {
                // this attempt failed, the next one follows
            }
            // Steps past the failed attempt and falls into the retry loop below with the restored
            // limit.
            i++;
        } else {
            int count;
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                scope = this.savedScope;
                // The counter counts readiness checks and starts at 1.
                count = 1;
            } else if (label == 1) {
                // On resume, the saved count already holds the value that was incremented before
                // the delay.
                count = this.savedCount;
                scope = this.savedScope;
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            // wait once a second until GazeManager is set up, giving up after the retry limit
            while (GazeManager.instance == null) {
                manager = this.manager;
                int next = count + 1;
                // For example, with getAttempts() returning 3, counts 1 to 3 each wait one second.
                // A fourth check that still finds GazeManager null returns at count 4.
                if (count > manager.getAttempts()) {
                    return Unit.INSTANCE;
                }
                Logger.INSTANCE.d(manager.tag, "1abab1bb41");
                this.savedScope = scope;
                this.savedCount = next;
                this.state = 1;
                if (DelayKt.delay(1000L, this) == suspend) {
                    return suspend;
                }
                count = next;
            }

            manager = this.manager;
            crashData = this.crashData;
            envInfo = this.envInfo;
            Logger.INSTANCE.d(manager.tag, "handle: nativeCrashData=" + String.valueOf(crashData) + ", envInfo=" + envInfo + ", config=" + CrashReportConfig.instance);
            // Missing inputs end the job after logging, so no attempt is made and finish is not
            // called.
            if (crashData == null || envInfo == null) {
                Logger.INSTANCE.e(manager.tag, "handle error: nativeCrashData=" + crashData + ", envInfo=" + envInfo);
                return Unit.INSTANCE;
            }

            // A limit of zero or less skips the loop entirely.
            sizeLimit = manager.getMaxAttempts();
            finisher = this.finisher;
            i = 0;
        }

        // each attempt reports the crash stack, uploads the crash file and finishes
        for (; i < sizeLimit; i++) {
            // One try covers both calls. If the upload fails after a successful stack report, the
            // next attempt sends the stack report again.
            try {
                this.savedScope = scope;
                this.savedManager = manager;
                this.savedCrashData = crashData;
                this.savedEnvInfo = envInfo;
                this.savedFinisher = finisher;
                this.savedCount = sizeLimit;
                this.savedIndex = i;
                this.state = 2;
                if (manager.reportCrashStack(crashData, envInfo, this) == suspend) {
                    return suspend;
                }
                this.savedScope = scope;
                this.savedManager = manager;
                this.savedCrashData = crashData;
                this.savedEnvInfo = envInfo;
                this.savedFinisher = finisher;
                this.savedCount = sizeLimit;
                this.savedIndex = i;
                this.state = 3;
                if (manager.uploadCrashFile(crashData, envInfo, this) == suspend) {
                    return suspend;
                }
                finisher.finish();
                return Unit.INSTANCE;
            } catch (Throwable t) {
                // this attempt failed, the next one follows
            }
        }
        // Reached when every attempt threw or the limit was not positive; finish is not called on
        // this path.
        return Unit.INSTANCE;
    }
}
