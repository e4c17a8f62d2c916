/*
 * Holds the resume state of PushNotifier.buildNotification, keeping notification data, text, four
 * untyped slots and an index as fields across suspension. invokeSuspend stores the resumed result
 * and calls buildNotification again with two nulls and this object.
 */
package app.call12;

import app.notification.NotificationData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    // synthetic outer instance
    public final PushNotifier self;

    public Object result;
    public NotificationData notificationData;
    public String text;
    public Object owner, value, item, extra;
    public int index;
    public int state;

    public OwnerContinuation(PushNotifier notifier, Continuation<? super OwnerContinuation> completion) {
        super((Continuation) completion);
        this.self = notifier;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Marks the continuation as resumed for the suspend function's state machine
        this.state |= Integer.MIN_VALUE;
        return self.buildNotification(null, null, this);
    }
}
