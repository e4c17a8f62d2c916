/*
 * Coroutine body that sends one image file into the current chat session. With a file, it builds
 * an image message for the container's session, lets the picker's onMediaChosen callback fill the
 * message's remote extension map, and sends the message through the container's proxy. Without a
 * file, it shows a long error toast instead. It never suspends, so it finishes within a single
 * invokeSuspend call.
 */
package app.chat.media;

import app.audio2.ToastUtils;
import com.alnera.video.vibe.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;

public final class SendImageFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final MediaPicker host;

    public SendImageFileJob(File file, MediaPicker mediaPicker, Continuation<? super SendImageFileJob> continuation) {
        super(2, (Continuation) continuation);
        this.file = file;
        this.host = mediaPicker;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start copies file and host into a fresh instance bound to the new continuation, and
        // the receiver object is ignored.
        return (Continuation<Unit>) (Continuation) new SendImageFileJob(this.file, this.host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendImageFileJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the job was resumed with a failure result, before any work is done.
        ResultKt.throwOnFailure(obj);
        File file = this.file;
        if (file != null) {
            MediaPicker mediaPicker = this.host;
            Container container = mediaPicker.getContainer();
            IMMessage iMMessageCreateImageMessage = MessageBuilder.createImageMessage(container.sessionId, container.sessionType, file, file.getName());
            Map<String, Object> remoteExtension = iMMessageCreateImageMessage.getRemoteExtension();
            // Falls back to an empty HashMap so the callback always receives a mutable map, which
            // is then written back onto the message before sending.
            if (remoteExtension == null) {
                remoteExtension = new HashMap<>();
            }
            mediaPicker.getOnMediaChosen().invoke(remoteExtension);
            iMMessageCreateImageMessage.setRemoteExtension(remoteExtension);
            container.proxy.sendMessage(iMMessageCreateImageMessage, false);
        } else {
            Lazy holder = ToastUtils.holder;
            ToastUtils.showLongToastRes(R.string.fw2);
        }
        return Unit.INSTANCE;
    }
}
