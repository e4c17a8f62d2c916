/*
 * Per-ImageView attach listener that acts only while RecycleUtils.enabled is set. On attach it
 * restores the view and drops it from RecycleUtils.pendingImages. On detach, recycleMode decides:
 * mode 3 recycles now; mode 1 recycles now under low memory and otherwise queues; mode 2 always
 * queues; any other mode does nothing. Exceptions are logged.
 */
package app.util2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.core.MemoryOptManager;
import app.text.AppHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * View attach/detach 监听器
 */
public final class RecycleAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        try {
            // 如果重新加载到窗口，恢复资源
            if (RecycleUtils.enabled && (view instanceof ImageView)) {
                RecycleUtils.recoverImage((ImageView) view);

                if (!RecycleUtils.pendingImages.isEmpty()) {
                    Iterator<WeakReference<ImageView>> iter = RecycleUtils.pendingImages.iterator();
                    while (iter.hasNext()) {
                        WeakReference<ImageView> ref = iter.next();
                        // Matches by identity and removes only the first matching weak reference.
                        // The break is needed because removing from the list and then calling
                        // next() on the same iterator would throw ConcurrentModificationException.
                        if (ref.get() == view) {
                            RecycleUtils.pendingImages.remove(ref);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(RecycleUtils.TAG, AppHelper.removeMarkers("onV(iew)Att*ach+edT,oWi-ndo.w, /e:") + e.getMessage(), e);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        try {
            // 如果从窗口分离，考虑回收资源
            if (RecycleUtils.enabled && (view instanceof ImageView)) {
                if (RecycleUtils.recycleMode == 3) {
                    RecycleUtils.recycleImage((ImageView) view);
                } else if ((RecycleUtils.recycleMode == 1) || (RecycleUtils.recycleMode == 2)) {
                    if (MemoryOptManager.lowMemory && RecycleUtils.recycleMode == 1) {
                        RecycleUtils.recycleImage((ImageView) view);
                    } else {
                        // 将ImageView添加到待回收列表，但不立即回收
                        RecycleUtils.pendingImages.add(new WeakReference<>((ImageView) view));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(RecycleUtils.TAG, AppHelper.removeMarkers("onV(iew)Det*ach+edF,rom-Win.dow/, e0:") + e.getMessage(), e);
        }
    }
}
