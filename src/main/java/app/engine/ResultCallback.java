package app.engine;

import app.callback.ResultListener;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CancellableContinuation;

import java.util.Map;

/**
 * Resumes a continuation with a handler's result, an empty map standing in for null.
 */
public final class ResultCallback implements ResultListener {

    public final CancellableContinuation<Map<?, ?>> continuation;





    public ResultCallback(CancellableContinuation<? super Map<?, ?>> cont) {
        this.continuation = (CancellableContinuation<Map<?, ?>>) (CancellableContinuation) cont;
    }

    @Override
    public final void onResult(Map<?, ?> result) {

        // Null becomes an empty map, so the caller gets null only when no handler exists.
        Map map = result == null ? MapsKt.emptyMap() : result;

        this.continuation.resumeWith(map);
    }

}
