package jsbridge;

import com.alnera.lib.js_bridge.model.JsBridgeResponseModel;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.EY_2;
import hiw.Wt_2;

import app.text.AppHelper;

/**
 * Handles one incoming bridge message. A response is routed to its registered callback; anything
 * else goes to handleRequest.
 */
public final class ResponseHandlerLambda extends Fv implements Wt_2 {
    public final JsBridgeResponseModel $response;
    public int label;
    public final JsBridge bridge;

    public ResponseHandlerLambda(JsBridge jsBridge, JsBridgeResponseModel jsBridgeResponseModel, gSL.is_2 continuation) {
        super(2, continuation);
        this.$response = jsBridgeResponseModel;
        this.bridge = jsBridge;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        JsBridgeResponseModel jsBridgeResponseModel = this.$response;
        return (gSL.is_2<ahz>) (gSL.is_2) new ResponseHandlerLambda(this.bridge, jsBridgeResponseModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResponseHandlerLambda) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            // Only states 0 and 1 exist, and any other label throws.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // State 1 is the resume after handleRequest suspended, and any throwable raised here
            // is dropped.
            try {
                Kw.iZ(obj);
            } catch (Throwable th) {
                // Failures while handling a message are ignored.
            }
        } else {
            Kw.iZ(obj);
            JsBridgeResponseModel jsBridgeResponseModel = this.$response;
            JsBridge jsBridge = this.bridge;
            try {
                if (jsBridgeResponseModel.isResponse()) {
                    EY_2 orDefault = jsBridge.callbacks.get(jsBridgeResponseModel.getId());
                    if (orDefault != null) {
                        orDefault.invoke(jsBridgeResponseModel.getData());
                    }
                    // The id is removed whether or not a callback was registered, so a repeated
                    // response finds nothing. If the callback throws, the catch skips this
                    // removal.
                    jsBridge.callbacks.remove(jsBridgeResponseModel.getId());
                    return ahz.iZ;
                }
                // label is set before the call, so a suspension resumes into the state 1 branch.
                this.label = 1;
                // Passing COROUTINE_SUSPENDED up tells the caller this coroutine is paused.
                if (JsBridge.handleRequest(jsBridge, jsBridgeResponseModel, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Throwable th) {
                // Failures while handling a message are ignored.
            }
        }
        // Every path that does not suspend returns ahz.iZ, including paths where a failure was
        // swallowed.
        return ahz.iZ;
    }
}
