package app.ui6;

import android.view.View;

import app.geometry.EdgeInsets;
import app.insets.InsetsListener;
import app.insets.InsetsSnapshot;
import app.insets.ViewCompatHelper;
import app.lambda.Callable1;

/**
 * Reports |bottom - top| of insets type 1, e.g. top 63 and bottom 0 give 63. The insets are then
 * passed on.
 */
public final class TopInsetListener implements InsetsListener {
    public final Callable1 listener;

    public TopInsetListener(Callable1 listener) {
        this.listener = listener;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {
        EdgeInsets bars = insets.impl.getInsets(1);
        int top = Math.abs(bars.bottom - bars.top);
        this.listener.invoke(top);
        return ViewCompatHelper.applyInsets(v, insets);
    }
}
