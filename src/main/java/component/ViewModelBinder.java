/*
 * Takes an EventLogger and builds a ComponentDelegate from a LifecycleListener; T appears in no
 * member.
 */
package component;

import app.ui6.ComponentDelegate;

public interface ViewModelBinder<T> {

    void bind(EventLogger eventLogger);

    ComponentDelegate createDelegate(LifecycleListener<?> lifecycle);
}
