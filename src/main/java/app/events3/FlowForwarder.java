package app.events3;

import api.notify.BalanceNotice;

import gFD.ahz;
import gSL.is_2;
import gVS.iZ;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowForwarder<T> implements FlowCollector {
    public static final FlowForwarder instance = new FlowForwarder<>();

    @Override
    public final Object emit(Object value, is_2 continuation) {
        // Casts every value to BalanceNotice, so any other type throws ClassCastException.
        // COROUTINE_SUSPENDED is passed through so the caller suspends.
        BalanceNotice notice = (BalanceNotice) value;
        Object result = LiveEventHub.emitEvents.emit(notice, continuation);
        return result != iZ.COROUTINE_SUSPENDED ? ahz.iZ : result;
    }
}
