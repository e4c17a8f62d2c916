package app.jsbridge;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The block of makeBridgeCall (JsBridgeNativeCallImpl.kt) that JsBridgeInvoker runs on the main
 * dispatcher: the converted params go to the web page through the invoker's web view under its
 * bridge name. The invoker's responses are untyped (Any), which makeBridgeCall answers with null
 * right away without parsing, so the page's answer is not waited for and the result is null.
 */
public final class BridgeCallBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JsBridgeInvoker invoker;
    public final Map params;

    public BridgeCallBlock(JsBridgeInvoker invoker, Map params, Continuation continuation) {
        super(2, continuation);
        this.invoker = invoker;
        this.params = params;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BridgeCallBlock(this.invoker, this.params, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BridgeCallBlock) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        JsBridgeInvoker invoker = this.invoker;
        // The page's answer needs no parsing for an untyped response, so the callback keeps nothing.
        invoker.webView.callNative(invoker.bridgeName, this.params, new Function1<Map<String, ?>, Unit>() {
            @Override
            public Unit invoke(Map<String, ?> response) {
                return Unit.INSTANCE;
            }
        });
        return null;
    }
}
