package app.engine;

import app.callback.ResultListener;
import gEW.axY;
import hWJ.EW;

import java.util.Map;

/**
 * Resumes a continuation with a handler's result, an empty map standing in for null.
 */
public final class ResultCallback implements ResultListener {

    public final EW<Map<?, ?>> continuation;





    public ResultCallback(EW<? super Map<?, ?>> cont) {
        this.continuation = (EW<Map<?, ?>>) (EW) cont;
    }

    @Override
    public final void onResult(Map<?, ?> result) {

        // Null becomes an empty map, so the caller gets null only when no handler exists.
        Map map = result == null ? axY.INSTANCE : result;

        this.continuation.resumeWith(map);
    }

}
