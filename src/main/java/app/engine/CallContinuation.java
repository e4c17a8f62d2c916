/*
 * Holds the suspended state of ScriptBridge.dispatch: the label telling where to resume, the
 * callback to deliver to, and the value the handler resumed with.
 */
package app.engine;

import app.callback.ResultListener;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state of {@link ScriptBridge#dispatch}.
 */
public final class CallContinuation extends ContinuationImpl {

    public final ScriptBridge bridge;

    public Object result;

    public int label;

    public ResultListener callback;









    public CallContinuation(ScriptBridge bridge, kotlin.coroutines.Continuation<? super CallContinuation> $completion) {

        super((kotlin.coroutines.Continuation) $completion);

        this.bridge = bridge;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;

        // The high bit tells dispatch to reuse this object rather than wrap it; dispatch clears
        // the bit before switching on the label.
        this.label |= Integer.MIN_VALUE;

        return bridge.dispatch(null, null, null, this);

    }
}
