package app.lifecycle7;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The INIT/ON/OFF state of a LifecycleOwnerBase. Each state names the observer callback it stands
 * for: ON is onActive, OFF is onInactive, and INIT, the state before the first activate or
 * deactivate, has none (a null handler, so a new observer hears nothing yet).
 */
public enum LifecycleState {
    INIT(null),
    ON(new Function1<LifecycleObserver, Unit>() {
        @Override
        public Unit invoke(LifecycleObserver observer) {
            observer.onActive();
            return Unit.INSTANCE;
        }
    }),
    OFF(new Function1<LifecycleObserver, Unit>() {
        @Override
        public Unit invoke(LifecycleObserver observer) {
            observer.onInactive();
            return Unit.INSTANCE;
        }
    });

    private final Function1<LifecycleObserver, Unit> handler;

    LifecycleState(Function1<LifecycleObserver, Unit> handler) {
        this.handler = handler;
    }

    /** The callback an observer gets for this state, or null when the state has none. */
    public Function1<LifecycleObserver, Unit> getHandler() {
        return handler;
    }
}
