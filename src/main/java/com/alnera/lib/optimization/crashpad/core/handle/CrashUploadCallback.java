/*
 * Bridges a crash callback's completion back to the suspended CrashUploadJob. finish first runs
 * the wrapped cleanup, then resumes the waiting continuation with Success, and finally logs the
 * report ID taken from the extras when they are present.
 */
package com.alnera.lib.optimization.crashpad.core.handle;

import app.cleanup.Finishable;
import app.text.AppHelper;

import android.util.Log;

import androidx.work.ListenableWorker;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.acra.ReportField;

public final class CrashUploadCallback implements Finishable {

    public final Finishable finishable;
    public final CancellableContinuation<ListenableWorker.Result> continuation;
    public final org.acra.data.CrashReportData extras;

    public CrashUploadCallback(Finishable finishable, CancellableContinuationImpl continuation, org.acra.data.CrashReportData extras) {
        this.finishable = finishable;
        this.continuation = continuation;
        this.extras = extras;
    }

    @Override
    public final void finish(){
        // Cleanup comes before resuming, so the files are already removed when the worker returns
        // Success. Call finish at most once, because a second resume of the same continuation
        // throws.
        finishable.finish();
        continuation.resumeWith(new ListenableWorker.Result.Success());
        Log.d(AppHelper.removeMarkers("Cra(shH)and*leS+erv,ice"),
                AppHelper.removeMarkers("fin(ish) cr*ash+ pr,oce-ss:. ") + (extras != null ? extras.get(ReportField.REPORT_ID.toString()) : null));
    }
}
