/*
 * Base for back-handling callbacks. Subclasses implement handleOnBack and may override the event
 * and enable hooks, while the registry keeps Cancellables so they can be cancelled together.
 */
package app.ui.window;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public abstract class CallbackRegistry {
    /**
     * Copy-on-write, so cancelAll iterates over a snapshot, and adds or removes made during that
     * pass do not affect it.
     */
    public final CopyOnWriteArrayList<Cancellable> callbacks;
    public boolean enabled;
    public Function0<Unit> cancelCallback;

    public CallbackRegistry(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    public abstract void handleOnBack();

    public void onHandle(BackEventData backEvent) {
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public final void cancelAll() {
        Iterator<Cancellable> it = callbacks.iterator();
        while (it.hasNext()) {
            Cancellable callback = it.next();
            callback.cancel();
        }
    }
}
