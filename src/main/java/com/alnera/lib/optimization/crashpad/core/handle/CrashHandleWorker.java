/*
 * Runs crash handling as a WorkManager job in RemoteWorkerService's process. Scheduler.enqueue
 * builds the input data, lets the caller add its own entries, requires a network connection and
 * enqueues a one-time request. doRemoteWork reads the native crash info, environment info and
 * launch file path from that data and parses them. It wraps the launch and dump files in a
 * FileCleanup and runs a CrashUploadJob under a one-minute timeout, whose result becomes the
 * worker's result. doRemoteWork follows the Kotlin continuation protocol, so the same method is
 * entered once fresh (label 0) and again on resumption (label 1).
 */
package com.alnera.lib.optimization.crashpad.core.handle;

import app.cleanup.FileCleanup;
import app.cleanup.Finishable;
import app.crash.launch.LaunchExtrasFiller;
import app.crash.model.CrashData;
import app.crash.report.CrashReporter;
import app.crash.report.ResponseParser;
import app.text.AppHelper;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.multiprocess.RemoteCoroutineWorker;
import androidx.work.multiprocess.RemoteWorkerService;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.TimeoutKt;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class CrashHandleWorker extends RemoteCoroutineWorker {

    public final CrashReporter strategy;
    /**
     * Turns the native crash JSON from the input data into CrashData.
     */
    public final ResponseParser nativeParser;
    /**
     * Kept so doRemoteWork can read the input data and the run attempt count.
     */
    private final WorkerParameters workerParams;


    public CrashHandleWorker(Context context, WorkerParameters zq) {
        super(context, zq);
        this.workerParams = zq;
        this.strategy = CrashReporter.INSTANCE;
        this.nativeParser = new ResponseParser();
    }

    @Override
    public final Object doRemoteWork(Continuation<? super ListenableWorker.Result> completion) {
        WorkerParameters params = workerParams;

        // Keeps the state of this suspend function between suspension and resumption.
        final class DoRemoteWorkContinuation extends ContinuationImpl {
            /**
             * 0 on a fresh call and 1 after withTimeout suspended; invokeSuspend also sets the
             * sign bit to mark a resumption.
             */
            public int label;
            public Object result;

            public DoRemoteWorkContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The sign bit tells the re-entered doRemoteWork that this object is its own
                // resumed frame and not a caller's continuation.
                label |= Integer.MIN_VALUE;
                return CrashHandleWorker.this.doRemoteWork(this);
            }
        }

        DoRemoteWorkContinuation continuation;
        // A continuation is reused only when it is this method's own frame with the resumption bit
        // set. Subtracting the bit restores the real label, 1.
        if ((Object) completion instanceof DoRemoteWorkContinuation
                && (((DoRemoteWorkContinuation) (Object) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (DoRemoteWorkContinuation) (Object) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new DoRemoteWorkContinuation(completion);
        }

        Object result = continuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        // For label 0, throwOnFailure rethrows if the coroutine was started with a failure; any
        // label other than 0 or 1 is invalid.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
        } else if (label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            // On resumption the result holds withTimeout's outcome. throwOnFailure rethrows a job
            // exception into the catch blocks below, so a timeout still becomes Retry.
            if (label == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                Log.d(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"),
                        AppHelper.removeMarkers("doR(emo)teW*ork+: p,id=") + android.os.Process.myPid() + AppHelper.removeMarkers(" ru(nAt)tem*ptC+oun,t=") + params.getRunAttemptCount());
                String nativeJson = params.getInputData().getString(AppHelper.removeMarkers("cra(sh_)nat*ive+_in,fo"));
                CrashData crashData = null;
                // Without native info, crashData stays null and so does dumpFile, which makes the
                // job's file check fail.
                if (nativeJson != null) {
                    crashData = nativeParser.parseResponse(nativeJson);
                }
                org.acra.data.CrashReportData extra = null;
                String json = params.getInputData().getString(AppHelper.removeMarkers("cra(sh_)env*_in+fo"));
                // A missing key leaves extra null, while JSON that cannot be parsed falls back to
                // an empty CrashReportData.
                if (json != null)
                    try {
                        extra = new org.acra.data.CrashReportData(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        extra = new org.acra.data.CrashReportData();
                    }

                Log.d(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"),
                        AppHelper.removeMarkers("doR(emo)teW*ork+: n,ati-veI.nfo/=") + crashData + AppHelper.removeMarkers(", e(nvI)nfo*=") + (extra != null ? extra.toMap() : null));

                String launchPath = params.getInputData().getString(AppHelper.removeMarkers("cra(sh_)lau*nch+_fi,le"));
                File launchFile = launchPath != null ? new File(launchPath) : null;
                File dumpFile = (crashData != null && crashData.getDumpPath() != null) ? new File(crashData.getDumpPath()) : null;
                // Either file may be null. This cleanup runs on the attempt limit, on the job's
                // file error, or from the crash callback.
                Finishable finishable = new FileCleanup(launchFile, dumpFile);

                // WorkManager counts attempts from 0, so the eleventh run (count 10) cleans up and
                // gives up instead of handling again.
                if (params.getRunAttemptCount() >= 10) {
                    Log.e(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"),
                            AppHelper.removeMarkers("doR(emo)teW*ork+: m,ax -ret.ry,/fai0led"));
                    finishable.finish();
                    return new ListenableWorker.Result.Failure();
                }

                // The null completion is replaced when withTimeout calls create.
                CrashUploadJob uploadJob = new CrashUploadJob(launchFile, dumpFile, finishable, crashData, extra, null);
                continuation.label = 1;
                // A handling run that takes longer than a minute is retried later.
                result = TimeoutKt.withTimeout(60000L, uploadJob, continuation);
                // Returning the marker hands control back; the coroutine machinery later re-enters
                // through invokeSuspend with label 1.
                if (result == suspended) {
                    return suspended;
                }
            }
            // Success comes from the crash callback and Failure from the job's own checks.
            return (ListenableWorker.Result) result;
        } catch (TimeoutCancellationException e) {
            return new ListenableWorker.Result.Retry();
        } catch (Throwable e) {
            Log.e(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"), AppHelper.removeMarkers("err(or:) ") + e.getMessage());
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }
    }

    public static final class Scheduler {

        /**
         * Each call enqueues a new, non-unique request, so calling it twice schedules two handling
         * runs.
         */
        public static void enqueue(Context context, LaunchExtrasFiller extras) {
            // The worker runs inside RemoteWorkerService; its component is handed over in the input data.
            ComponentName remoteService = new ComponentName(context.getApplicationContext(),
                    RemoteWorkerService.class);

            Data.Builder dataBuilder = new Data.Builder();

            dataBuilder
                    .putString(AppHelper.removeMarkers("and(roi)dx.*wor+k.i,mpl-.wo.rke/rs.0Rem1ote2Lis3ten4abl5eWo6rke7r.A8RGU9MEN:T_P;ACK<AGE=_NA>ME"), remoteService.getPackageName())
                    .putString(AppHelper.removeMarkers("and(roi)dx.*wor+k.i,mpl-.wo.rke/rs.0Rem1ote2Lis3ten4abl5eWo6rke7r.A8RGU9MEN:T_C;LAS<S_N=AME"), remoteService.getClassName())
            ;

            // Runs after the component entries, so a caller entry with the same key overwrites
            // them. The caller also supplies the crash keys that doRemoteWork reads.
            extras.invoke(dataBuilder);

            Data data = dataBuilder.build();


            // The worker starts only while some network connection is available.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // Failed runs are retried with a linear backoff of 10 seconds.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CrashHandleWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .build();

            WorkManager.getInstance(context)
                    .enqueue(Collections.singletonList(request));

            Log.d(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"),
                    AppHelper.removeMarkers("lau(nch) se*rvi+ce"));
        }
    }
}
