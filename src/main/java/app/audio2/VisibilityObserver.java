/*
 * Ties a keyboard-visibility callback to a FragmentActivity. The constructor reports the current
 * state once, registers this object on the activity lifecycle and adds a VisibilityListener to the
 * content view's tree observer. The listener reads activity and onVisibilityChanged from this
 * object. unregister undoes both registrations and clears activity. It runs on ON_DESTROY and can
 * also be called earlier.
 */
package app.audio2;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui3.KeyboardVisibility;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 观察键盘显隐：创建时先回调一次当前状态，之后在布局变化时回调；Activity 销毁时自动解除注册。
public final class VisibilityObserver implements LifecycleObserver {
    /**
     * Non-final so that unregister can clear it. While it is null, readings report hidden and the
     * registration steps are skipped.
     */
    public FragmentActivity activity;
    public final Function1<Boolean, Unit> onVisibilityChanged;
    public final VisibilityListener layoutListener;

    public VisibilityObserver(FragmentActivity activity, Function1 listener) {
        this.activity = activity;
        this.onVisibilityChanged = listener;
        // Created after both fields are assigned, because the listener's constructor reads
        // activity.
        this.layoutListener = new VisibilityListener(this);
        FragmentActivity hostActivity = this.activity;
        boolean visible = hostActivity != null ? KeyboardVisibility.isKeyboardVisible(hostActivity) : false;
        if (visible) {
            // Reported before any registration, so the callback runs once inside the constructor.
            // With a null activity that first call passes FALSE.
            listener.invoke(Boolean.TRUE);
        } else if (!visible) {
            listener.invoke(Boolean.FALSE);
        }
        FragmentActivity hostActivity2 = this.activity;
        if (hostActivity2 != null) {
            Lifecycle lifecycle = hostActivity2.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
        Activity activity2 = this.activity;
        if (activity2 != null) {
            ViewTreeObserver viewTreeObserver = activity2.findViewById(android.R.id.content).getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Added to the content view's observer; unregister looks it up the same way to
                // remove it.
                viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onLifecycleDestroy() {
        unregister();
    }

    /**
     * After the first call, activity is null, so a second call does nothing.
     */
    public final void unregister() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            ViewTreeObserver viewTreeObserver = activity2.findViewById(android.R.id.content).getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
            }
        }
        FragmentActivity hostActivity = this.activity;
        if (hostActivity != null) {
            Lifecycle lifecycle = hostActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        // Cleared last, so both removals above still see the activity.
        this.activity = null;
    }
}
