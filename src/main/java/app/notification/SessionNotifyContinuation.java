/*
 * Carries a suspended ChatListInterceptor.handle call. On resume it stores the value, sets the
 * sign bit of resumeFlags to mark the resumption, and re-invokes handle with null arguments.
 */
package app.notification;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionNotifyContinuation extends ContinuationImpl {

    public final ChatListInterceptor handler;
    public int resumeFlags;
    public Object result;

    public SessionNotifyContinuation(ChatListInterceptor handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return handler.handle(null, null, false, this);
    }

    /**
     * Context saved before suspending, since the resumed call receives null in its place.
     */
    public Context context;
}
