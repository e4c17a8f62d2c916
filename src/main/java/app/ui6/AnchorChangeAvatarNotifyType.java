/*
 * Forwards each DefaultLifecycleObserver event from the lifecycle owner to the method of the same
 * name on the LifecycleCallbacks target; only onDestroy passes the owner along.
 */
package app.ui6;

import androidx.lifecycle.LifecycleOwner;

public final class AnchorChangeAvatarNotifyType implements androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * Set once in the constructor and used by every callback.
     */
    public final LifecycleCallbacks target;

    public AnchorChangeAvatarNotifyType(LifecycleCallbacks target) {
        this.target = target;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        this.target.onPause();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        this.target.onResume();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        this.target.onCreate();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.target.onDestroy(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        this.target.onStart();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        this.target.onStop();
    }
}
