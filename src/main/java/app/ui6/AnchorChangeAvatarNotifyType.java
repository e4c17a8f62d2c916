package app.ui6;

/**
 * Forwards each lifecycle callback to the matching method on target. Only onDestroy passes the
 * owner on; every other callback drops it.
 */
public final class AnchorChangeAvatarNotifyType implements androidx.lifecycle.n0 {

    public final LifecycleCallbacks target;

    public AnchorChangeAvatarNotifyType(LifecycleCallbacks target) {
        this.target = target;
    }

    @Override
    public final void VU(androidx.lifecycle.apd owner) {
        this.target.onPause();
    }

    @Override
    public final void ab1(androidx.lifecycle.apd owner) {
        this.target.onResume();
    }

    @Override
    public final void n0(androidx.lifecycle.apd owner) {
        this.target.onCreate();
    }

    @Override
    public final void onDestroy(androidx.lifecycle.apd owner) {
        this.target.onDestroy(owner);
    }

    @Override
    public final void onStart(androidx.lifecycle.apd owner) {
        this.target.onStart();
    }

    @Override
    public final void onStop(androidx.lifecycle.apd owner) {
        this.target.onStop();
    }
}
