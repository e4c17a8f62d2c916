/*
 * Reports an upload whose target request returned a response that was not successful;
 * FileUploadCoordinator runs it on the main dispatcher. It marks the upload result false and
 * publishes the server message to liveData, or a string resource when that message is null. It
 * then sends an upload event with status "0", type, size and message. It completes in a single
 * invokeSuspend call.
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
import app.net4.BaseResponse;
import app.offline.resource.ListFormatter;
import app.text.StringDecoder.AppHelper;
import app.upload3.StatusViews;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;

public final class UploadErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UploadViewModel viewModel;
    public final BaseResponse<CheckUpload> response;
    public final String type;
    public final long size;

    public UploadErrorHandler(UploadViewModel model, BaseResponse<CheckUpload> baseResponse, String str, long j, Continuation<? super UploadErrorHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = model;
        this.response = baseResponse;
        this.type = str;
        this.size = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UploadErrorHandler(this.viewModel, this.response, this.type, this.size, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadErrorHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UploadViewModel model = this.viewModel;
        // resultLiveData and liveData are set with setValue, which is why the caller switches to
        // the main dispatcher first.
        model.resultLiveData.setValue(Boolean.FALSE);
        BaseResponse<CheckUpload> baseResponse = this.response;
        String msg = baseResponse.getMsg();
        // For example, a response whose msg is null shows the ffi string resource, while a
        // response with a message shows that message unchanged.
        if (msg == null) {
            msg = StatusViews.getStringRes(com.alnera.video.vibe.R.string.ffi);
        }
        model.liveData.setValue(msg);
        EventRecord record = new EventRecord(AppHelper.decode("upl(oad)_lo*g"));
        record.put(CallTextHelper.storeAndReturn("0", record, AppHelper.decode("sta(tus"), "typ(e"), this.type);
        String sizeKey = AppHelper.decode("siz(e");
        // The event takes the raw server message, which can be null, while liveData received the
        // fallback text in that case.
        record.put(ListFormatter.appendParam(this.size, record, sizeKey, "msg"), baseResponse.getMsg());
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        return Unit.INSTANCE;
    }
}
