package background;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashSet;

import app.lifecycle7.LifecycleOwnerBase;
import kotlin.Lazy;
import kotlin.LazyKt;
import reflect.FieldAccessor;

/**
 * Active while the process has an overlay window (a window of one of the overlay types, shown above
 * other apps). Written from its caller, DispatchTask3's code 3: it is handed a window root (an
 * entry of WindowManagerGlobal's roots, a ViewRootImpl), reads the root's view through
 * {@link #accessorHolder}, and when {@link #shouldTrack} accepts the view's layout params it adds
 * the root to {@link #pendingViews}, activating {@link #lifecycle} when the set was empty.
 */
public final class BackgroundManager extends LifecycleOwnerBase {

    /** The one instance (the owner that DispatchTask3 activates). */
    public static final BackgroundManager lifecycle = new BackgroundManager();

    /** The window roots seen with an overlay view; the owner is active while this is not empty. */
    public static final HashSet<Object> pendingViews = new HashSet<>();

    /**
     * Reads a window root's view (ViewRootImpl.mView). Built on first use; a platform without the
     * class throws from getValue, which the caller catches.
     */
    @SuppressLint("PrivateApi")
    public static final Lazy<FieldAccessor<View>> accessorHolder = LazyKt.lazy(() -> {
        try {
            return new FieldAccessor<View>(Class.forName("android.view.ViewRootImpl"), "mView");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    });

    private BackgroundManager() {
    }

    /**
     * Whether an overlay window root is tracked: the set this owner is active on is not empty
     * (OverlayWindowLogObserver logs it with each change).
     */
    public boolean hasOverlay() {
        return !pendingViews.isEmpty();
    }

    /**
     * Whether one of the tracked overlay roots has its view shown (View.VISIBLE). A root whose view
     * cannot be read, as in DispatchTask3, counts as not shown.
     */
    public static boolean hasVisible() {
        FieldAccessor<View> accessor;
        try {
            accessor = accessorHolder.getValue();
        } catch (Throwable e) {
            return false;
        }
        for (Object root : pendingViews) {
            try {
                View view = (View) accessor.getValue(root);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    return true;
                }
            } catch (Throwable e) {
                // an unreadable root is skipped
            }
        }
        return false;
    }

    /**
     * Whether a window with these params is an overlay: a WindowManager.LayoutParams whose type is
     * TYPE_APPLICATION_OVERLAY or one of the types it replaces (TYPE_PHONE, TYPE_PRIORITY_PHONE,
     * TYPE_SYSTEM_ALERT, TYPE_SYSTEM_ERROR, TYPE_SYSTEM_OVERLAY, TYPE_TOAST).
     */
    @SuppressWarnings("deprecation")
    public static boolean shouldTrack(ViewGroup.LayoutParams params) {
        if (!(params instanceof WindowManager.LayoutParams)) {
            return false;
        }
        switch (((WindowManager.LayoutParams) params).type) {
            case WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
            case WindowManager.LayoutParams.TYPE_PHONE:
            case WindowManager.LayoutParams.TYPE_PRIORITY_PHONE:
            case WindowManager.LayoutParams.TYPE_SYSTEM_ALERT:
            case WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:
            case WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY:
            case WindowManager.LayoutParams.TYPE_TOAST:
                return true;
            default:
                return false;
        }
    }
}
