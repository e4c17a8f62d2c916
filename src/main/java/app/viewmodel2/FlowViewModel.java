/*
 * Concrete flow view model that holds one flow and, on request, starts collecting it through
 * collectFlow, returning itself for chaining. Each call starts a new collection.
 */
package app.viewmodel2;

import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;

import app.result2.EventChannel;

import kotlinx.coroutines.flow.Flow;

public final class FlowViewModel<T> extends BaseFlowViewModel<T> {
    public final Flow<T> flow;

    public FlowViewModel(Flow<? extends T> flow, EventChannel<T> askStateStore) {
        super(askStateStore);
        // The unchecked cast only narrows the generic type, and the flow object is kept as given.
        this.flow = (Flow<T>) flow;
    }

    /**
     * With an owner, collectFlow swaps GlobalScope for the lifecycle scope. Without one,
     * collection uses the IO scope.
     */
    public final FlowViewModel<T> bindLifecycle(LifecycleOwner lifecycleOwner, CoroutineStart dispatchMode) {
        Flow<T> pipeline = this.flow;
        if (lifecycleOwner == null) {
            collectFlow(pipeline, null, null, dispatchMode);
        } else {
            collectFlow(pipeline, lifecycleOwner, GlobalScope.INSTANCE, dispatchMode);
        }
        return this;
    }

    public final FlowViewModel<T> collectOn(CoroutineScope scope, CoroutineStart dispatchMode) {
        // A null scope here falls back to the IO scope in collectFlow.
        collectFlow(this.flow, null, scope, dispatchMode);
        return this;
    }
}
