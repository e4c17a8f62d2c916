/*
 * Holds the suspended state of RecentContactManager2.collectP2pContacts. On resumption it saves
 * the incoming value, sets the sign bit of label, and enters that method again with this object as
 * its continuation and null for its two other arguments.
 */
package app.recent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionCacheContinuation extends ContinuationImpl {
    public int label;
    public int I$0;
    public Object result;
    public final RecentContactManager2 this$0;

    public SessionCacheContinuation(RecentContactManager2 recentContactManager2, Continuation<? super SessionCacheContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = recentContactManager2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RecentContactManager2.collectP2pContacts(this.this$0, null, null, this);
    }
}
