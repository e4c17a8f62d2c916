/*
 * Coroutine body that waits for SaveImageCommand.saveToGallery to finish with the downloaded cache
 * file, deletes that file whatever the result, and resumes the bridge continuation with an OK or
 * 20002 response. It is a two-state machine driven by label: state 0 starts the save and may
 * suspend, and state 1 picks up the Boolean result when it resumes. create and invoke let launch
 * build a fresh instance and run it from state 0.
 */
package app.jsbridge.command;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.collections.MapsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.response.ResponseFactory;
import app.text.AppHelper;

import java.io.File;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DownloadSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the bridge continuation across the suspension so state 1 can resume it.
     */
    public CancellableContinuationImpl L$0;
    /**
     * 0 before the first run and 1 after saveToGallery has been called; any other value throws
     * below.
     */
    public int label;
    public final CancellableContinuationImpl<JsResponseBody> continuation;
    public final SaveImageCommand this$0;
    public final File file;

    public DownloadSaveContinuation(CancellableContinuationImpl<? super JsResponseBody> cont, SaveImageCommand saveImageCommand, File file, Continuation<? super DownloadSaveContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.continuation = (CancellableContinuationImpl<JsResponseBody>) cont;
        this.this$0 = saveImageCommand;
        this.file = file;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        JsResponseBody jsrespbody;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        File file = this.file;
        CancellableContinuationImpl cont;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                cont = this.continuation;
                SaveImageCommand saveImageCommand = this.this$0;
                this.L$0 = cont;
                // label must be set before the call, so a later resume carrying the Boolean lands
                // in case 1 instead of starting the save again.
                this.label = 1;
                $result = SaveImageCommand.saveToGallery(saveImageCommand, file, this);
                // When the save suspends, this call returns at once and invokeSuspend runs again
                // with the result.
                if ($result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                cont = this.L$0;
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // True comes from MediaScanListener after a completed scan; false comes from a null URI, a
        // null output stream or a thrown error in MediaStoreSaveCoroutine.
        if (((Boolean) $result).booleanValue()) {
            // The cache copy is deleted in both branches so the cache directory does not keep
            // downloaded images; the return value of delete is ignored.
            file.delete();

            String k1 = AppHelper.decode("img(Fil)eNa*me");
            String s1 = file.getName();
            // The OK payload holds only the cache file's name, for example pic.png, under a single
            // key.
            jsrespbody = ResponseFactory.buildOkResponse(MapsKt.mapOf(new Pair<>(k1, s1)), null);
        } else {
            file.delete();
            jsrespbody = ResponseFactory.buildResponse(null, 20002, AppHelper.decode("Fai(led) to* sa+ve ,to -gal.ler/y."));
        }

        cont.resumeWith(jsrespbody);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        DownloadSaveContinuation jsrespbody = new DownloadSaveContinuation(this.continuation, this.this$0, this.file, (Continuation) $completion);
        return (Continuation<Unit>) (Continuation) jsrespbody;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every invoke builds a new instance through create and starts it in state 0, passing Unit
        // as the first result.
        return ((DownloadSaveContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
