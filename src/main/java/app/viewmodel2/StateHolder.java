/*
 * Holds the output side of a flow view model: an EventChannel store plus four lifecycle-aware
 * dispatchers for loading state, data, data pairs and errors. Subclasses push into them, and
 * postState sends each state both to the state channel and to stateLiveData. observeData and
 * observeError let a lifecycle owner subscribe to values and errors.
 */
package app.viewmodel2;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import app.result2.ErrorInfo;
import app.result2.EventChannel;

public abstract class StateHolder<T> {
    public final EventChannel<T> store;

    public final LifecycleDispatcher<EventChannel.LoadingState> stateLiveData = new LifecycleDispatcher<>();
    public final LifecycleDispatcher<T> dataLiveData = new LifecycleDispatcher<>();
    public final LifecycleDispatcher<Pair<T, T>> diffLiveData = new LifecycleDispatcher<>();
    public final LifecycleDispatcher<ErrorInfo> errorLiveData = new LifecycleDispatcher<>();

    public StateHolder(EventChannel<T> store) {
        this.store = store;
    }

    /**
     * Collects with CoroutineStart.DEFAULT in the given scope and returns the same instance for
     * chaining.
     */
    public static StateHolder collectIn(FlowViewModel flowViewModel, CoroutineScope scope) {
        flowViewModel.collectOn(scope, CoroutineStart.DEFAULT);
        return flowViewModel;
    }

    public abstract void cancel();

    public final void observeData(LifecycleOwner lifecycleOwner, Function1 onChanged) {
        this.dataLiveData.observe(lifecycleOwner, onChanged);
    }

    public final void observeError(LifecycleOwner lifecycleOwner, Function1 onChanged) {
        this.errorLiveData.observe(lifecycleOwner, onChanged);
    }

    public final void postState(EventChannel.LoadingState state) {
        // Each state goes to the store's state channel and then to stateLiveData, and every state
        // change in this package passes through here.
        this.store.getStateChannel().send(state);
        this.stateLiveData.dispatch(state);
    }
}
