/*
 * NotifyBus over ApiNotify, built with 0 and two mapping functions, that adds itself to
 * NotifyDispatcher's API listeners each time it is constructed.
 */
package app.flow;

import app.privateroom3.ApiNotify;

import kotlin.jvm.functions.Function1;

import push.notify2.NotifyDispatcher;

public final class FlowBridge<IN, OUT> extends NotifyBus<ApiNotify, IN, OUT> {
    public FlowBridge(Function1<? super ApiNotify, ? extends IN> first, Function1<? super IN, ? extends OUT> second) {
        super(0, first, second);
        NotifyDispatcher.INSTANCE.getApiListeners().add(this);
    }
}
