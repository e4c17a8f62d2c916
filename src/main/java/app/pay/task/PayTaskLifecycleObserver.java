/*
 * Ties a pay task's downstream link to an owner's lifecycle. On ON_DESTROY it clears the task's
 * next dispatcher and unregisters itself, so later task events stop reaching that callback; other
 * events are ignored.
 */
package app.pay.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PayTaskLifecycleObserver implements LifecycleEventObserver {
    public final BasePayTask task;
    public final LifecycleOwner owner;

    public PayTaskLifecycleObserver(BasePayTask task, LifecycleOwner owner) {
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            task.next = null;
            owner.getLifecycle().removeObserver(this);
        }
    }
}
