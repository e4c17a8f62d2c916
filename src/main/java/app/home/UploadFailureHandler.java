/*
 * Runs without suspending: it shows a fixed error through the view model, then records an
 * analytics event named by the constructor argument, with that same message as a parameter.
 * VideoUploadTask runs it on the main dispatcher through withContext and passes its file name as
 * the event name.
 */
package app.home;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.EventParams;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Shows the video upload error and records a failure event.
public final class UploadFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaUploadViewModel viewModel;
    public final String eventName;

    public UploadFailureHandler(MediaUploadViewModel viewModel, String eventName, Continuation<? super UploadFailureHandler> $completion) {
        super(2, (Continuation) $completion);
        this.viewModel = viewModel;
        this.eventName = eventName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UploadFailureHandler(this.viewModel, this.eventName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadFailureHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start result is rethrown before any side effect.
        ResultKt.throwOnFailure(obj);
        String msg = StringDecoder.removeMarkers("upl(oad) vi*deo+ fa,il.-206");
        this.viewModel.showError(msg, null);
        // The event name is whatever the caller supplied, whereas CloudUploadFailureReporter uses
        // a fixed event name.
        EventRecord event = new EventRecord(this.eventName);
        EventParams.put("upl(oad)_fa*ile+d", event, StringDecoder.removeMarkers("typ(e"), "err(Msg", msg);
        // Uses the same dispatch arguments as CloudUploadFailureReporter.
        FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
        return Unit.INSTANCE;
    }
}
