/*
 * Flow wrapper that maps each upstream value to a BizGroupInfo by routing collection through a
 * UserInfoFlowCollector placed around the given collector. Nothing runs until it is collected.
 */
package app.user;

import app.group.model.BizGroupInfo;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UserInfoFlow implements Flow<BizGroupInfo> {

    public final Flow upstream;

    public UserInfoFlow(final Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector emitBlock, Continuation continuation2) {
        Object result = this.upstream.collect((FlowCollector)(new UserInfoFlowCollector(emitBlock)), continuation2);
        // Returns the suspend marker when upstream suspends, otherwise Unit, and drops upstream's
        // own return value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
