package app.chat5;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The coroutine MessageObserver launches when the channel rejects a message list at once: it hands
 * the list over through MessageListDeliveryCoroutine.kt's suspending send, waiting for room in the
 * channel.
 */
public final class MessageListDeliveryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ProducerScope producerScope;
    public final List<IMMessage> messages;

    public MessageListDeliveryCoroutine(ProducerScope producerScope, List<IMMessage> messages, Continuation<? super MessageListDeliveryCoroutine> completion) {
        super(2, (Continuation) completion);
        this.producerScope = producerScope;
        this.messages = messages;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MessageListDeliveryCoroutine(this.producerScope, this.messages, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageListDeliveryCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (MessageListDeliveryCoroutineKt.MessageListDeliveryCoroutine(this.producerScope, this.messages, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
