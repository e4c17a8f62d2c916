/*
 * Does the suspending work that the worker runs under withTimeout. It first checks that the launch
 * file exists and that the dump directory has at least one entry. If not, it logs the state,
 * cleans up and resumes with Failure. Otherwise it gives a CrashCallback the crash data and a
 * CrashUploadCallback, then suspends until that callback's finish resumes it with Success. If no
 * CrashCallback is available, it resumes with Failure and skips cleanup.
 */
package com.alnera.lib.optimization.crashpad.core.handle;

import app.cleanup.Finishable;
import app.crash.model.CrashCallback;
import app.crash.model.CrashData;
import app.text.AppHelper;

import android.util.Log;

import androidx.work.ListenableWorker;

import com.alnera.lib.ralratia.RalraTia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class CrashUploadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final File launchFile;
    public final File dumpFile;
    public final Finishable finishable;
    public final CrashData crashData;
    public final org.acra.data.CrashReportData extras;


    public CrashUploadJob(File file, File file2, Finishable finishable, CrashData crashData, org.acra.data.CrashReportData json, Continuation<? super CrashUploadJob> completion) {
        super(2, (Continuation) completion);

        this.launchFile = file;
        this.dumpFile = file2;
        this.finishable = finishable;
        this.crashData = crashData;
        this.extras = json;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The scope argument is ignored; the new instance copies every field and binds to the
        // given completion.
        return (Continuation<Unit>) (Continuation) new CrashUploadJob(launchFile, dumpFile, finishable, crashData, extras, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a bound copy and starts it at label 0 with Unit.
        return ((CrashUploadJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        // Label 1 means a resumption after getResult suspended. Here result is the Result passed
        // to resumeWith, which is returned as is.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            File file = launchFile;
            File file2 = dumpFile;
            Finishable cleanup = finishable;
            CrashData d = crashData;
            org.acra.data.CrashReportData json2 = extras;
            // Set before any suspension so a resumption takes the label 1 branch.
            label = 1;

            // Suspends until the crash callback reports that handling is done.
            CancellableContinuationImpl<Object> cancellableContinuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(this), 1);
            // Links the wait to the coroutine's Job so the worker's timeout can cancel it.
            cancellableContinuationImpl.initCancellability();
            boolean pass = false;

            // dumpFile is treated as a directory. listFiles returns null for a non-directory, and
            // an empty directory also fails the check.
            if (file != null && file.exists()) {
                File[] dumpFiles = file2 != null ? file2.listFiles() : null;
                if (dumpFiles != null && dumpFiles.length != 0)
                    pass = true;
            }

            if (!pass) {
                String tag = AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice");
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.removeMarkers("fil(e e)rro*r: +lau,nch-Fil.e="));
                // Logs null when there is no launch path at all and false when the file is
                // missing.
                builder.append(file != null ? Boolean.valueOf(file.exists()) : null).append(" du(mpF)ile*=");
                Object dumpCount = null;
                if (file2 != null) {
                    File[] dumpFiles = file2.listFiles();
                    if (dumpFiles != null) {
                        dumpCount = Integer.valueOf(dumpFiles.length);
                    }
                }
                Log.e(tag, builder.append(dumpCount).toString());
                cleanup.finish();
                cancellableContinuationImpl.resumeWith(new ListenableWorker.Result.Failure());
            } else {
                RalraTia.Companion.getClass();
                // Yields the callback to hand the crash to, or null, which fails the run.
                CrashCallback crashCallback = (CrashCallback) RalraTia.instance.exit(CrashCallback.class);
                if (crashCallback != null) {
                    // The callback must call finish on the CrashUploadCallback. Until it does, the
                    // wait lasts until the one-minute timeout, which the worker turns into Retry.
                    crashCallback.onHandlerReady(d, json2, new CrashUploadCallback(cleanup, cancellableContinuationImpl, json2));
                    pass = true;
                } else {
                    pass = false;
                }
                if (!pass) {
                    cancellableContinuationImpl.resumeWith(new ListenableWorker.Result.Failure());
                }
            }
            // On the failure paths the continuation is already resumed, so getResult returns
            // Failure at once; otherwise it returns the suspension marker.
            Object result2 = cancellableContinuationImpl.getResult();
            if (result2 == coroutineSuspended) {
                return coroutineSuspended;
            }
            return result2;
        }
        return result;
    }
}
