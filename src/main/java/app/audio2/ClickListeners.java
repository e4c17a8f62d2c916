/*
 * Static entry points for attaching click handling to views. The wrappers without an interval
 * argument all pass 800 ms to setThrottledClickListener, which installs a ThrottledClickListener
 * whose timing check lives in DebouncedClickListener. The disable helpers work differently: they
 * turn off clickability and post a ClickReenabler after a delay.
 */
package app.audio2;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ClickListeners {
    @SuppressWarnings("unchecked")
    public static void setClickListener(View view, Function1<? super View, ?> onClick) {
        // The cast lets callers pass a lambda with any return type; the listener ignores the
        // returned value.
        setThrottledClickListener(view, 800L, (Function1<? super View, Unit>) onClick);
    }

    /** The same throttled click listener as setClickListener, under the names callers use. */
    public static void setOnClick(View view, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, 800L, onClick);
    }

    public static void onClick(View view, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, 800L, onClick);
    }

    public static void setClick(View view, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, 800L, onClick);
    }

    public static void setOnSingleClick(View view, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, 800L, onClick);
    }

    public static void applyClickInHost(View view, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, 800L, onClick);
    }

    /** Same as setThrottledClickListener. */
    public static void setOnThrottledClick(View view, long interval, Function1<? super View, Unit> onClick) {
        setThrottledClickListener(view, interval, onClick);
    }

    /**
     * Blocks the view itself for duration ms, whatever listener is attached; for example,
     * disableClickBriefly passes 600.
     */
    public static final void disableClickFor(long duration, View view) {
        view.setClickable(false);
        view.postDelayed(new ClickReenabler(view), duration);
    }

    /**
     * A null view is skipped. Each call replaces the view's current click listener with a new
     * throttled one.
     */
    public static final <T extends View> void setThrottledClickListener(T view, long interval, Function1<? super View, Unit> onClick) {
        if (view != null) {
            view.setOnClickListener(new ThrottledClickListener(interval, onClick));
        }
    }

    public static void disableClickBriefly(View view) {
        disableClickFor(600L, view);
    }

    // Forwards the clicks that DebouncedClickListener lets through to the callback.
    public static final class ThrottledClickListener extends DebouncedClickListener {
        public final Function1<? super View, Unit> callback;

        public ThrottledClickListener(long interval, Function1<? super View, Unit> callback) {
            super(interval);
            this.callback = callback;
        }
    }
}
