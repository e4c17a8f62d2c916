/*
 * Packs log files into a zip and uploads it as feedback, written as a hand-built suspend function.
 * packLogs first suspends on UploadFileUtil.uploadFeedback, with a zip name based on a random
 * UUID, to obtain a feedback id. It then runs ZipLogCoroutine on the IO dispatcher to zip the
 * listed files into the app's external files directory and upload them. Its state lives in a local
 * continuation class, so the function can leave at either suspension point and be re-entered at
 * the right step.
 */
package app.upload;

import android.content.Context;

import app.core3.AppBootstrap;
import app.text.AppHelper;

import java.io.File;
import java.util.List;
import java.util.UUID;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class UploadLogUtil {

    public static final UploadLogUtil INSTANCE;

    public static final String TAG;

    static {
        UploadLogUtil uploadLogUtil = new UploadLogUtil();
        INSTANCE = uploadLogUtil;
        // This tag is also used by ZipLogCoroutine for its own log lines.
        TAG = "GE#".concat(AppHelper.removeMarkers("Upl(oad)Log*Uti+l"));
    }

    public final Object packLogs(Context context, String str, List<String> list, String str2, String str3, String str4, Continuation<? super String> continuation) {
        // Holds the state of this call across suspensions.
        final class PackLogsContinuation extends ContinuationImpl {
            public String appId;
            public String appVersion;
            public String userId;
            public String zipName;
            public int label;
            public Object result;
            public Context context;
            public List files;

            public PackLogsContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                result = obj;
                // Setting the sign bit tells packLogs that this continuation is being resumed
                // rather than passed in by a new caller.
                label |= 0x80000000;
                // The arguments are null on resumption; packLogs reads everything it needs from
                // the fields saved before it suspended.
                return UploadLogUtil.this.packLogs(null, null, null, null, null, null, this);
            }
        }

        PackLogsContinuation cont;
        // Reuses the continuation only when it is of this class and has the resume bit set;
        // otherwise it wraps the caller's continuation in a new one.
        if ((Object) continuation instanceof PackLogsContinuation
                && (((PackLogsContinuation) (Object) continuation).label & 0x80000000) != 0) {
            cont = (PackLogsContinuation) (Object) continuation;
            // Subtracting Integer.MIN_VALUE clears the sign bit; for example, 0x80000001 becomes
            // label 1.
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new PackLogsContinuation(continuation);
        }

        Object result = cont.result;
        final Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        String zipName;
        Context ctx;
        String appId;
        String appVersion;
        String userId;
        List files;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The zip name comes from a random UUID plus the .zip suffix. The same name goes
                // to uploadFeedback and later names the local archive.
                zipName = AppBootstrap.concat(UUID.randomUUID().toString(), ".zip");
                final UploadFileUtil uploadFileUtil = UploadFileUtil.INSTANCE;
                ctx = context;
                // Arguments are copied into the continuation before the call that may suspend,
                // because case 1 restores them from there.
                cont.context = context;
                cont.files = list;
                appId = str2;
                cont.appId = str2;
                appVersion = str3;
                cont.appVersion = str3;
                userId = str4;
                cont.userId = str4;
                cont.zipName = zipName;
                cont.label = 1;
                result = uploadFileUtil.uploadFeedback(str, zipName, str2, str3, str4, cont);
                if (result == coroutine_suspended) {
                    return coroutine_suspended;
                }
                files = list;
                break;
            case 1:
                zipName = cont.zipName;
                userId = cont.userId;
                appVersion = cont.appVersion;
                appId = cont.appId;
                files = cont.files;
                ctx = cont.context;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        final String feedbackId = (String) result;
        // An empty id stops here, without zipping or uploading anything.
        if (feedbackId.length() == 0) {
            return AppHelper.removeMarkers("");
        }
        final File externalFilesDir = ctx.getExternalFilesDir(null);
        // The archive path is the external files directory plus the zip name.
        final String absolutePath = new File(externalFilesDir + File.separator, zipName).getAbsolutePath();
        final DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
        // The feedback id fills the constructor slot that ZipLogCoroutine uploads to, and the
        // archive path fills the slot it writes the zip to.
        final ZipLogCoroutine zipLogCoroutine = new ZipLogCoroutine(files, absolutePath, feedbackId, appId, appVersion, userId, zipName, null);
        // Saved fields are cleared before the last suspension because case 2 returns its result
        // directly and needs none of them.
        cont.context = null;
        cont.files = null;
        cont.appId = null;
        cont.appVersion = null;
        cont.userId = null;
        cont.zipName = null;
        cont.label = 2;
        // Runs the zipping and uploading on the IO dispatcher; its string result becomes the
        // result of packLogs.
        final Object withContext = BuildersKt.withContext(dispatcher, zipLogCoroutine, cont);

        if (withContext == coroutine_suspended) {
            return coroutine_suspended;
        }
        return withContext;
    }
}
