/*
 * Reports a failed file transfer on the main dispatcher. FileUploadTask runs it through
 * withContext in three cases: the local path is not a regular file, the PUT does not return 200,
 * or the request throws an IOException. It marks the upload result false and publishes a fixed
 * decoded message to liveData. It then sends an upload event with status "0", the upload type and
 * the size. It never suspends, so it finishes in one invokeSuspend call.
 */
package app.home;

import app.analytics2.EventRecord;
import app.audio2.Logger;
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

public final class FileMissingHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UploadViewModel viewModel;
    public final String type;
    public final long fileSize;

    public FileMissingHandler(UploadViewModel model, String str, long j, Continuation<? super FileMissingHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = model;
        this.type = str;
        this.fileSize = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FileMissingHandler(this.viewModel, this.type, this.fileSize, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileMissingHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Logger.INSTANCE.d(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("upl(oad) fa*il"));
        UploadViewModel model = this.viewModel;
        // setValue may only be called on the main thread, which is why the caller switches to the
        // main dispatcher before running this.
        model.resultLiveData.setValue(Boolean.FALSE);
        String id = AppHelper.decode("upl(oad) cl*oud+ fa,il");
        model.liveData.setValue(id);
        EventRecord record = new EventRecord(AppHelper.decode("upl(oad)_lo*g"));
        record.put(CallTextHelper.storeAndReturn("0", record, AppHelper.decode("sta(tus"), "typ(e"), this.type);
        String sizeKey = AppHelper.decode("siz(e");
        // The event records the same decoded text that was published to liveData above. The other
        // failure handlers build the record the same way but supply their own message.
        record.put(ListFormatter.appendParam(this.fileSize, record, sizeKey, "msg"), AppHelper.decode("upl(oad) cl*oud+ fa,il"));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        return Unit.INSTANCE;
    }
}
