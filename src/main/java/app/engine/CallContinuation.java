package app.engine;

import app.callback.ResultListener;

/**
 * Continuation state of {@link ScriptBridge#dispatch}.
 */
public final class CallContinuation extends gYv.iq {

    public final ScriptBridge bridge;

    public Object result;

    public int label;

    public ResultListener callback;









    public CallContinuation(ScriptBridge bridge, gSL.is_2<? super CallContinuation> $completion) {

        super((gSL.is_2) $completion);

        this.bridge = bridge;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;

        // The sign bit tells dispatch to reuse this state instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;

        // Method, args and callback are null here; case 1 reads the callback from this state.
        return bridge.dispatch(null, null, null, this);

    }
}
