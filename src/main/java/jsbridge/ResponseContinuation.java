package jsbridge;

import com.alnera.lib.js_bridge.model.JsBridgeResponseModel;

public final class ResponseContinuation extends gYv.iq {
    public int label;
    public Object m$result;
    public JsBridge pendingBridge;
    public JsBridgeResponseModel pendingModel;
    public final JsBridge bridge;

    public ResponseContinuation(JsBridge jsBridge, gSL.is_2<? super ResponseContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.bridge = jsBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.m$result = obj;
        // The sign bit in label marks this call as a resume, so handleRequest continues from its
        // stored state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return JsBridge.handleRequest(this.bridge, null, this);
    }
}
