/*
 * Runs on the main dispatcher to tell the user a picked file is too large to upload and then close
 * the upload dialog. It shows a short toast made of a string resource, a comma and the size in
 * whole megabytes, then dismisses the controller's dialog and emits its dismiss event.
 */
package app.chat2;

import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import builders.LongAppender;
import app.upload3.StatusViews;
import app.audio2.ToastUtils;

public final class OversizeNotice extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * File size in bytes as measured by the caller.
     */
    public final long $origin;
    public final VideoUploadController this$0;

    public OversizeNotice(long j, VideoUploadController videoUploadController, Continuation<? super OversizeNotice> continuation) {
        super(2, (Continuation) continuation);
        this.$origin = j;
        this.this$0 = videoUploadController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OversizeNotice(this.$origin, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OversizeNotice) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Toast text is built as the resource string, a comma, then the megabyte count with an M
        // suffix.
        StringBuilder builder = new StringBuilder().append(StatusViews.getStringRes(R.string.f4q)).append(',');
        // Bytes are divided by 1024 twice with integer division, which truncates: 25,000,000 bytes
        // gives 24414 and then 23, shown as 23M.
        long unit = 1024;
        // File size in megabytes
        String text = LongAppender.appendLongWithSuffix(builder, this.$origin / unit / unit, 'M');
        ToastUtils.showShortToast(text);
        VideoUploadController videoUploadController = this.this$0;
        videoUploadController.getDialog().dismiss();
        videoUploadController.emitDismiss();
        return Unit.INSTANCE;
    }
}
