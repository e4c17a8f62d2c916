package app.cache2;

import app.semaphore.is_2;

import hiw.EY_2;

public final class StartContinuation extends gYv.iq {
    public EY_2 block;
    public is_2 dispatcher;
    public Object key;
    public final AsyncCache<Object, Object> owner;
    public Object result;
    public int label;
    public AsyncCache cache;

    public StartContinuation(AsyncCache<Object, Object> asyncCache, gSL.is_2<? super StartContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.owner = asyncCache;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit tells loadCached this is a resume of an existing call; loadCached clears it
        // again.
        this.label |= 0x80000000;
        // Null arguments are fine: on resume loadCached reads loader and key from the saved
        // fields.
        return this.owner.loadCached(null, null, this);
    }
}
