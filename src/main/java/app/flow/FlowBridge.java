package app.flow;

import app.privateroom3.RoomEvent;

import hiw.EY_2;

import push.notify2.NotifyDispatcher;

public final class FlowBridge<IN, OUT> extends NotifyBus<RoomEvent, IN, OUT> {
    public FlowBridge(EY_2 first, EY_2 second) {
        super(0, first, second);
        // Every instance adds itself to NotifyDispatcher.apiListeners when it is constructed.
        NotifyDispatcher.apiListeners.add(this);
    }
}
