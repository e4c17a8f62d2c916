/*
 * Helpers for window insets on views, plus opaque WHITE and BLACK ARGB colours built in static
 * initialisers. setTopInsetListener and applyWindowPadding each install one insets listener
 * through ViewCompat. That replaces any listener the view already had, so the two cannot be
 * combined on one view.
 */
package app.ui6;

import android.graphics.Color;
import android.view.View;

import app.core.NoValue;
import androidx.core.view.ViewCompat;
import app.lambda.Callable1;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WindowInsetsHelper {
    public static final int WHITE;
    public static final int BLACK;

    static {
        int argb = Color.argb(255, 255, 255, 255);
        WHITE = argb;
    }

    static {
        int argb = Color.argb(255, 0, 0, 0);
        BLACK = argb;
    }

    public static final void setTopInsetListener(View view, Callable1<? super Integer, NoValue> function1) {
        TopInsetListener listener = new TopInsetListener(function1);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /**
     * As setTopInsetListener, for a Kotlin block that returns nothing: block receives the top inset
     * every time insets are applied to the view.
     */
    public static final void observeTopInset(View view, Function1<? super Integer, Unit> block) {
        // Adapts the Unit-returning block to Callable1 by returning NoValue.INSTANCE after each
        // call.
        setTopInsetListener(view, top -> {
            block.invoke(top);
            return NoValue.INSTANCE;
        });
    }

    public static final void applyWindowPadding(View view, boolean applyTop, boolean applyLeft, boolean applyBottomIme) {
        // With all three flags false, nothing is installed and any existing listener stays. The
        // constructor takes the flags in a different order: applyLeft, applyBottomIme, applyTop.
        if (applyTop || applyLeft || applyBottomIme) {
            SystemBarsPaddingListener listener = new SystemBarsPaddingListener(applyLeft, applyBottomIme, applyTop);
            ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        }
    }
}
