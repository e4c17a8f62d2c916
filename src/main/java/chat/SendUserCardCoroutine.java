package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body ActionTask kind 10 launches on the chat page's view lifecycle: a suspend
 * CoroutineScope.() -> Unit that runs sendUserCard (SendUserCardCoroutine.kt) for the page, which
 * puts the peer's card at the top of the list and keeps it in step until the scope ends.
 * label is the resume point: 0 starts sendUserCard, 1 resumes after it suspended.
 */
public final class SendUserCardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatFragment chatFragment;
    public int label;
    private Object scope;

    public SendUserCardCoroutine(ChatFragment chatFragment, Continuation<? super SendUserCardCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.chatFragment = chatFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SendUserCardCoroutine coroutine = new SendUserCardCoroutine(chatFragment, (Continuation) continuation);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SendUserCardCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            Object value = SendUserCardCoroutineKt.sendUserCard((CoroutineScope) scope, chatFragment, this);
            if (value == suspended) {
                return suspended;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
