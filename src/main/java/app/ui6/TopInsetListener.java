/*
 * Reports a height derived from the window insets to a callback every time insets are dispatched
 * to the view, then passes them on to the view's default handling.
 */
package app.ui6;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.lambda.Callable1;

public final class TopInsetListener implements OnApplyWindowInsetsListener {
    public final Callable1 listener;

    public TopInsetListener(Callable1 listener) {
        this.listener = listener;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(1);
        // The absolute difference of the bottom and top insets of type 1, so never negative. Top
        // 60 with bottom 0 gives 60; top 0 with bottom 24 gives 24.
        int top = Math.abs(bars.bottom - bars.top);
        this.listener.invoke(top);
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
