/*
 * Coroutine body that handles one message arriving over the JS bridge. A response message goes to
 * the callback registered under its id, and that entry is then removed. Any other message is
 * passed to JsBridge.Companion.handleRequest, which may suspend. Errors in either branch are
 * swallowed, and the coroutine ends with Unit.
 */
package jsbridge;

import com.alnera.lib.js_bridge.model.JsBridgeResponseModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResponseHandlerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JsBridgeResponseModel $response;
    /**
     * 0 before the first run and 1 after handing off to handleRequest; any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final JsBridge bridge;

    public ResponseHandlerLambda(JsBridge jsBridge, JsBridgeResponseModel jsBridgeResponseModel, Continuation continuation) {
        super(2, continuation);
        this.$response = jsBridgeResponseModel;
        this.bridge = jsBridge;
    }

    /**
     * Builds a fresh instance for the same bridge and message, so each launch starts at label 0;
     * the scope argument is not kept.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        JsBridgeResponseModel jsBridgeResponseModel = this.$response;
        return (Continuation<Unit>) (Continuation) new ResponseHandlerLambda(this.bridge, jsBridgeResponseModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResponseHandlerLambda) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after handleRequest suspended: a failed result is rethrown here and caught
            // at once, so it is dropped.
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Throwable th) {
                // Failures while handling a message are ignored.
            }
        } else {
            ResultKt.throwOnFailure(obj);
            JsBridgeResponseModel jsBridgeResponseModel = this.$response;
            JsBridge jsBridge = this.bridge;
            try {
                if (jsBridgeResponseModel.isResponse()) {
                    // If the callback throws, the catch below skips the removal and the entry
                    // stays in the map.
                    Function1 orDefault = jsBridge.getCallbacks().get(jsBridgeResponseModel.getId());
                    if (orDefault != null) {
                        orDefault.invoke(jsBridgeResponseModel.getData());
                    }
                    // Removed even when no callback was registered under this id.
                    jsBridge.getCallbacks().remove(jsBridgeResponseModel.getId());
                    return Unit.INSTANCE;
                }
                // Set before the call so that a later resume lands in the label 1 branch.
                this.label = 1;
                if (JsBridge.Companion.handleRequest(jsBridge, jsBridgeResponseModel, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Throwable th) {
                // Failures while handling a message are ignored.
            }
        }
        // Every path that does not suspend returns Unit.INSTANCE, including paths where a failure was
        // swallowed.
        return Unit.INSTANCE;
    }
}
