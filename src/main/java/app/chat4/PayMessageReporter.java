/*
 * Runs as a coroutine body with no suspension point. It hands the stored IMMessage to
 * MessageSenderSourceReporter.reportMessageBeforePay and completes with Unit. There is no state
 * field, so each invokeSuspend rethrows any failure in its argument and then reports once.
 */
package app.chat4;

import com.netease.nim.base.common.util.MessageSenderSourceReporter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PayMessageReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMMessage message;

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MessageSenderSourceReporter.INSTANCE.reportMessageBeforePay(this.message);
        return Unit.INSTANCE;
    }

    public PayMessageReporter(IMMessage iMMessage, Continuation<? super PayMessageReporter> continuation) {
        super(2, (Continuation) continuation);
        this.message = iMMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the message is copied into the new instance; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new PayMessageReporter(this.message, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PayMessageReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
