/*
 * Keeps the last keyboard state in wasVisible and compares each new reading against it. The state
 * is seeded when the listener is constructed, from the owner's activity. A null activity reads as
 * hidden. Only a change reaches the owner's onVisibilityChanged, with TRUE or FALSE.
 */
package app.audio2;

import android.view.ViewTreeObserver;

import app.ui3.KeyboardVisibility;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 布局变化时检查键盘是否可见，状态改变才通知 VisibilityObserver 的回调。
public final class VisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VisibilityObserver owner;
    public boolean wasVisible;

    public VisibilityListener(VisibilityObserver owner) {
        this.owner = owner;
        androidx.fragment.app.FragmentActivity hostActivity = owner.activity;
        // Seeded here so that the first layout pass does not report again the state the owner
        // gives the callback when it is created.
        this.wasVisible = hostActivity != null ? KeyboardVisibility.isKeyboardVisible(hostActivity) : false;
    }

    @Override
    public final void onGlobalLayout() {
        androidx.fragment.app.FragmentActivity hostActivity = this.owner.activity;
        boolean visible = hostActivity != null ? KeyboardVisibility.isKeyboardVisible(hostActivity) : false;
        if (visible == this.wasVisible) {
            return;
        }
        Function1<Boolean, Unit> callback = this.owner.onVisibilityChanged;
        if (visible) {
            callback.invoke(Boolean.TRUE);
        } else if (!visible) {
            callback.invoke(Boolean.FALSE);
        }
        // Updated after the callback. If the callback throws, the old state stays and the same
        // change is reported again on the next layout.
        this.wasVisible = visible;
    }
}
