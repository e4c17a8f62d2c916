/*
 * Property delegate that finds a view by id in the owning Activity on the first read and returns
 * the same reference on every later read.
 */
package app.audio2;

import android.app.Activity;
import android.view.View;

import kotlin.reflect.KProperty;

public final class LazyViewId<T extends View> {
    public final int viewId;
    public boolean resolved;
    public T cachedView;

    public LazyViewId(int viewId) {
        this.viewId = viewId;
    }

    /**
     * 首次访问时在 Activity 中查找 View 并缓存
     */
    public final Object getValue(Object thisRef, KProperty<?> property) {
        Activity activity = (Activity) thisRef;
        // The resolved flag, not a null check, marks the lookup as done, so a missing view stays
        // null without repeated findViewById calls.
        if (resolved) {
            return cachedView;
        } else {
            T view = activity.findViewById(viewId);
            cachedView = view;
            resolved = true;
            return view;
        }
    }
}
