package app.call12;

import app.notification2.PushPayload;

import chat.message.MessageInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for PushNotifier.showNotification. The message, payload and notifier fields hold
 * values across suspensions.
 */
public final class AbContinuation extends ContinuationImpl {

    public Object result;
    public MessageInfo message;
    public PushPayload payload;
    public PushNotifier notifier;
    public int state;
    // outer this reference
    public final PushNotifier self;

    public AbContinuation(PushNotifier notifier, Continuation<? super AbContinuation> completion) {
        super((Continuation) completion);
        this.self = notifier;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Marks the continuation as resumed for the suspend function's state machine
        this.state |= Integer.MIN_VALUE;
        // Arguments are passed as null; the call's state travels in this continuation.
        return self.showNotification(null, null, null, null, null, this);
    }
}
