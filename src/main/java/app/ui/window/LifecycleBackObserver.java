/*
 * Forwards every lifecycle event from the observed owner to HostActivity's static handler. The
 * back dispatcher and host activity captured at construction are passed along, so the handler has
 * both for each event.
 */
package app.ui.window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleBackObserver implements androidx.lifecycle.abu_2 {
    public final BackDispatcher dispatcher;
    public final HostActivity activity;

    /**
     * The constructor takes the activity first and the dispatcher second, but the handler receives
     * the dispatcher first.
     */
    public LifecycleBackObserver(HostActivity hostActivity, BackDispatcher backDispatcher) {
        this.dispatcher = backDispatcher;
        this.activity = hostActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.iZ event) {
        HostActivity.onLifecycleEvent(this.dispatcher, this.activity, owner, event);
    }
}
