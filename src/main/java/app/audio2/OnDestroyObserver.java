/*
 * Lifecycle observer that runs an action when its Lifecycle is destroyed and then removes itself
 * from that Lifecycle. All the other lifecycle callbacks are empty.
 */
package app.audio2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnDestroyObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final Function0<Unit> action;
    public final Lifecycle owner;

    /**
     * Registration is not done here: the caller must add the observer to the same Lifecycle passed
     * in, or removeObserver in onDestroy targets a different one.
     */
    public OnDestroyObserver(Lifecycle lifecycle, Function0 function0) {
        this.action = function0;
        this.owner = lifecycle;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // The action runs before owner.removeObserver is called, so an exception thrown by the action skips
        // that call.
        this.action.invoke();
        this.owner.removeObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
