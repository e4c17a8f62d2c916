/*
 * Continuation that resumes JsBridge.Companion.handleRequest for one bridge. On resumption it
 * stores the result, sets the sign bit of label and calls handleRequest again with a null model
 * and itself.
 */
package jsbridge;

import com.alnera.lib.js_bridge.model.JsBridgeResponseModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResponseContinuation extends ContinuationImpl {
    public int label;
    public Object m$result;
    public JsBridge pendingBridge;
    public JsBridgeResponseModel pendingModel;
    public final JsBridge bridge;

    public ResponseContinuation(JsBridge jsBridge, Continuation<? super ResponseContinuation> continuation) {
        super((Continuation) continuation);
        this.bridge = jsBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.m$result = obj;
        // The sign bit follows the Kotlin coroutine convention that marks a continuation as
        // resumed rather than freshly started.
        this.label |= Integer.MIN_VALUE;
        return JsBridge.Companion.handleRequest(this.bridge, null, this);
    }
}
