package app.flow;

import app.privateroom3.RoomEvent;

import kotlin.jvm.functions.Function1;

import push.notify2.NotifyDispatcher;

public final class FlowBridge<IN, OUT> extends NotifyBus<RoomEvent, IN, OUT> {
    public FlowBridge(Function1 first, Function1 second) {
        super(0, first, second);
        // Every instance adds itself to NotifyDispatcher.apiListeners when it is constructed.
        NotifyDispatcher.apiListeners.add(this);
    }
}
