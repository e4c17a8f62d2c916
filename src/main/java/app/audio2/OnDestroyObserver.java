package app.audio2;

/**
 * Runs action when the lifecycle is destroyed; all other lifecycle callbacks are deliberately
 * empty.
 */
public final class OnDestroyObserver implements androidx.lifecycle.n0 {
    public final hiw.iZ<gFD.ahz> action;
    public final androidx.lifecycle.SH owner;

    public OnDestroyObserver(androidx.lifecycle.SH lifecycle, hiw.iZ function0) {
        this.action = function0;
        this.owner = lifecycle;
    }

    @Override // androidx.lifecycle.n0
    public final void VU(androidx.lifecycle.apd lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void ab1(androidx.lifecycle.apd lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void n0(androidx.lifecycle.apd lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void onDestroy(androidx.lifecycle.apd lifecycleOwner) {
        // The action runs before owner.c3 is called, so an exception thrown by the action skips
        // that call.
        this.action.invoke();
        this.owner.c3(this);
    }

    @Override // androidx.lifecycle.n0
    public final void onStart(androidx.lifecycle.apd lifecycleOwner) {
    }

    @Override // androidx.lifecycle.n0
    public final void onStop(androidx.lifecycle.apd lifecycleOwner) {
    }
}
