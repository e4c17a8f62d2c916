/*
 * Keeps the delivered result, the label and the eventScene and userInfo locals between
 * suspensions. Each resume marks label's sign bit and re-enters checkCallAllowed with null and
 * zero arguments and this continuation.
 */
package app.call;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import callstate.Callback2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@code CallLauncherKt.checkCallAllowed}.
 */
public final class EndCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public EventScene eventScene;
    public Callback2 userInfo;

    public EndCallContinuation(kotlin.coroutines.Continuation continuation2) {
        super(continuation2);
    }

    public EndCallContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells checkCallAllowed this is a resumption; the lower bits hold
        // the state.
        this.label |= Integer.MIN_VALUE;
        return CallLauncherKt.checkCallAllowed(null, null, null, null, null, 0L, this);
    }
}
