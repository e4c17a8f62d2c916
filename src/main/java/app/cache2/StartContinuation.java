/*
 * Holds loadCached's label and saved locals between suspensions. When the lock or the await
 * completes, invokeSuspend stores the outcome, sets the label's top bit and re-enters loadCached,
 * which reads everything else from this object, so the null loader and key passed there are never
 * used.
 */
package app.cache2;

import kotlinx.coroutines.sync.Mutex;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public Function1 block;
    public Mutex dispatcher;
    public Object key;
    public final AsyncCache<Object, Object> owner;
    public Object result;
    public int label;
    public AsyncCache cache;

    public StartContinuation(AsyncCache<Object, Object> asyncCache, Continuation<? super StartContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = asyncCache;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= 0x80000000;
        return this.owner.loadCached(null, null, this);
    }
}
