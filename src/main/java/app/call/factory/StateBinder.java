/*
 * Holds a LifecycleListener and, on bind, replaces it with the delegate the given ViewModelBinder
 * creates from it.
 */
package app.call.factory;

import component.LifecycleListener;
import component.ViewModelBinder;

public final class StateBinder<T> {
    public LifecycleListener<T> flow;

    public final void bind(ViewModelBinder eventFlowBinder) {
        this.flow = eventFlowBinder.createDelegate(this.flow);
    }
}
