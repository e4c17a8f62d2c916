/*
 * Reports an exception thrown in FileUploadCoordinator's upload steps; the coordinator runs it on
 * the main dispatcher. It marks the upload result false and shows the exception message through
 * liveData, or a string resource when the message is null. It then sends an upload event with
 * status "0", type, size and the message. It completes in one invokeSuspend call.
 */
package app.home;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.log3.FlagDefaults;
import app.offline.resource.ListFormatter;
import app.text.StringDecoder.AppHelper;
import app.upload3.StatusViews;

public final class UploadExceptionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UploadViewModel viewModel;
    /**
     * This is any Exception caught by FileUploadCoordinator, including ones rethrown from
     * FileUploadTask or UploadErrorHandler.
     */
    public final Exception exception;
    public final String type;
    public final long size;

    public UploadExceptionHandler(UploadViewModel model, Exception exc, String str, long j, Continuation<? super UploadExceptionHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = model;
        this.exception = exc;
        this.type = str;
        this.size = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UploadExceptionHandler(this.viewModel, this.exception, this.type, this.size, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadExceptionHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UploadViewModel model = this.viewModel;
        model.resultLiveData.setValue(Boolean.FALSE);
        Throwable error = this.exception;
        String message = error.getMessage();
        if (message == null) {
            // An exception built without a message returns null here, and the user sees the ffi
            // string resource instead.
            message = StatusViews.getStringRes(com.alnera.video.vibe.R.string.ffi);
        }
        model.liveData.setValue(message);
        EventRecord record = new EventRecord(AppHelper.decode("upl(oad)_lo*g"));
        record.put(CallTextHelper.storeAndReturn("0", record, AppHelper.decode("sta(tus"), "typ(e"), this.type);
        String sizeKey = AppHelper.decode("siz(e");
        // getMessage is read again for the event, so a null message stays null in the record.
        record.put(ListFormatter.appendParam(this.size, record, sizeKey, "msg"), error.getMessage());
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        return Unit.INSTANCE;
    }
}
