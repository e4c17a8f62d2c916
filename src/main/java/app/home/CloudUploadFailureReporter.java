/*
 * Runs to completion in a single invokeSuspend pass: a fixed message goes to the view model's
 * error display, then an analytics event is built carrying the file URL, the size and that same
 * message, and is dispatched. CloudUploadTask builds it with a null completion and runs it through
 * withContext on the main dispatcher. That makes create and invoke the entry points the coroutine
 * machinery calls.
 */
package app.home;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.offline.resource.ListFormatter;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Shows the cloud upload error and records a failure event with the file size.
public final class CloudUploadFailureReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaUploadViewModel viewModel;
    public final String fileUrl;
    public final long size;

    /**
     * Arity 2 in the super call matches the scope-and-continuation pair that invoke receives.
     */
    public CloudUploadFailureReporter(MediaUploadViewModel viewModel, String fileUrl, long size, Continuation<? super CloudUploadFailureReporter> $completion) {
        super(2, (Continuation) $completion);
        this.viewModel = viewModel;
        this.fileUrl = fileUrl;
        this.size = size;
    }

    /**
     * Builds a fresh instance bound to the new completion, carrying over the same three captured
     * values; the scope argument is not stored.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloudUploadFailureReporter(this.viewModel, this.fileUrl, this.size, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudUploadFailureReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start result is rethrown here, before any UI or analytics side effect happens.
        ResultKt.throwOnFailure(obj);
        String msg = StringDecoder.removeMarkers("upl(oad) cl*oud+ fa,il");
        this.viewModel.showError(msg, null);
        EventRecord event = new EventRecord(StringDecoder.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"));
        event.putParam(CallTextHelper.storeAndReturn("0", event, StringDecoder.removeMarkers("sta(tus"), "typ(e"), this.fileUrl);
        String sizeKey = StringDecoder.removeMarkers("siz(e");
        event.putParam(ListFormatter.putLongAndGet(this.size, event, sizeKey, "msg"), StringDecoder.removeMarkers("upl(oad) cl*oud+ fa,il"));
        // This method never suspends and always returns Unit.INSTANCE.
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
        return Unit.INSTANCE;
    }
}
