package app.audio2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs action when the lifecycle is destroyed; all other lifecycle callbacks are deliberately
 * empty.
 */
public final class OnDestroyObserver implements androidx.lifecycle.n0 {
    public final Function0<Unit> action;
    public final Lifecycle owner;

    public OnDestroyObserver(Lifecycle lifecycle, Function0 function0) {
        this.action = function0;
        this.owner = lifecycle;
    }

    @Override // androidx.lifecycle.n0
    public final void VU(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void ab1(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void n0(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // The action runs before owner.c3 is called, so an exception thrown by the action skips
        // that call.
        this.action.invoke();
        this.owner.c3(this);
    }

    @Override // androidx.lifecycle.n0
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
