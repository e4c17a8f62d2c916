/*
 * Runs a feedback log submission as a two-step suspending job and reports the outcome to a waiting
 * continuation. It reports a start event, builds a batch id, splits the given files into log files
 * and crash files, uploads the log files through uploadFeedback, then passes the crash files to
 * compressFiles. Either call may suspend; state and the saved fields let invokeSuspend pick up at
 * the right step when it is resumed. The job ends by resuming client with a Result2 holding status
 * 1 and a success message, or status -1 and the exception message.
 */
package app.logs;

import app.result2.Result2;
import app.text.AppHelper;
import app.upload.Logger;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.random.Random;

public final class SubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before any work, 1 after uploadFeedback, 2 after compressFiles; any other
     * value throws.
     */
    public int state;
    public final CancellableContinuation client;
    public Result2 callback;
    public String batchId;
    public ArrayList uploadedFiles;
    public final LogUploader uploader;
    public final String feedbackId;
    public final List files;

    public SubmitCoroutine(CancellableContinuation cb, Continuation continuation, LogUploader uploader, String feedbackId, List files) {
        super(2, continuation);
        this.client = cb;
        this.uploader=uploader;
        this.feedbackId=feedbackId;
        this.files=files;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Each invocation gets a fresh copy at state 0 that shares the same captured client,
        // uploader, feedbackId and files.
        return (Continuation<Unit>) (Continuation) new SubmitCoroutine(client,continuation2,uploader,feedbackId, files);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList;
        String str;
        Result2 result;
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;

        Result2 result3;
        Exception e;

        Result2 result2;
        if (i == 0) {
            // A failed start value is thrown here, before the try, so it propagates and client is
            // not resumed.
            ResultKt.throwOnFailure(obj);
            result3 = new Result2();
            try {
                String reportEventTag = AppHelper.removeMarkers("fl_(apm)_st*art");
                ChatUtils.reportEvent(reportEventTag, new Pair(AppHelper.removeMarkers("fee(dba)ck_*id"), feedbackId), new Pair(AppHelper.removeMarkers("pag(e_f)rom"), AppHelper.removeMarkers("1")));
                StringBuilder builder = new StringBuilder();
                // The bound 9999 is exclusive, so the random prefix lies in 1000 to 9998; a
                // separator and the current milliseconds follow it.
                builder.append(Random.Default.nextInt(1000, 9999));
                builder.append(AppHelper.removeMarkers("_"));
                builder.append(System.currentTimeMillis());
                String str2 = builder.toString();

                // Log files go to the upload step; crash files are held for the compress step.
                ArrayList arrayList2 = uploader.collectLogFiles(files);
                ArrayList uploadedFiles = uploader.collectCrashFiles(files);
                // Saved before the call so that, if it suspends, the resume at state 1 can find
                // them.
                this.callback = result3;
                this.batchId = str2;
                this.uploadedFiles = uploadedFiles;
                this.state = 1;

                // A COROUTINE_SUSPENDED return means the job continues later through invokeSuspend
                // at state 1; any other return goes straight on to the compress step.
                if (uploader.uploadFeedback(arrayList2, str2, feedbackId, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                arrayList = uploadedFiles;
                result2 = result3;
                str=str2;
            } catch (Exception e3) {
                e = e3;
                result = result3;
                Logger.INSTANCE.e(uploader.getTag(), "72989b" + e.getMessage(), e);
                result.setMsg(e.getMessage());
                result.setStatus(-1);
                client.resumeWith(result);
                return Unit.INSTANCE;
            }
        } else {
            result = this.callback;
            if (i != 1) {
                if (i != 2) {
                    // Reached only when resumed in a state this lambda never sets.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // State 2: compressFiles finished after suspending; a failure in its result
                    // becomes status -1, otherwise status 1.
                    ResultKt.throwOnFailure(obj);
                    result.setStatus(new Integer(1));
                    result.setMsg(AppHelper.removeMarkers("suc(ces)s"));
                } catch (Exception e5) {
                    e = e5;
                    Logger.INSTANCE.e(uploader.getTag(), "72989b" + e.getMessage(), e);
                    result.setMsg(e.getMessage());
                    result.setStatus(-1);
                }
                client.resumeWith(result);
                return Unit.INSTANCE;
            }
            // State 1: restores the saved crash files and batch id, then, unless the upload result
            // failed, joins the compress step below.
            ArrayList arrayList3 = this.uploadedFiles;
            str = this.batchId;
            try {
                ResultKt.throwOnFailure(obj);
                result2 = result;
                arrayList = arrayList3;
            } catch (Exception e4) {
                e = e4;
                Logger.INSTANCE.e(uploader.getTag(), "72989b" + e.getMessage(), e);
                result.setMsg(e.getMessage());
                result.setStatus(-1);
                client.resumeWith(result);
                return Unit.INSTANCE;
            }
        }
        result = result2;
        try {
            // Only callback is still needed once compressFiles starts, so the other saved locals
            // are cleared.
            this.callback = result2;
            this.batchId = null;
            this.uploadedFiles = null;
            this.state = 2;

            if (uploader.compressFiles(arrayList, str, feedbackId,this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            // Reached when compressFiles completed without suspending.
            result.setStatus(new Integer(1));
            result.setMsg(AppHelper.removeMarkers("suc(ces)s"));
        } catch (Exception e6) {
            e = e6;
            Logger.INSTANCE.e(uploader.getTag(), "72989b" + e.getMessage(), e);
            result.setMsg(e.getMessage());
            result.setStatus(-1);
        }
        // Every path that produces a result resumes client exactly once; a suspension returns
        // without resuming it.
        client.resumeWith(result);
        return Unit.INSTANCE;
    }
}
