package app.game3;

import android.graphics.Color;
import android.view.View;

/**
 * Sets a view's background when run, so callers can post it to the view's thread instead of
 * touching the view directly.
 */
public final class ViewBackgroundTask implements Runnable {
    public final int alpha;
    public final View target;
    public final int color;

    public ViewBackgroundTask(View view, int alpha, int color) {
        this.alpha = alpha;
        this.target = view;
        this.color = color;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int alpha = this.alpha;
        View target = this.target;
        // -1 selects the stored color; any other value is the alpha of a black overlay
        if (alpha == -1) {
            target.setBackgroundColor(this.color);
        } else {
            // The alpha goes to Color.argb unchecked. Values outside 0 to 255 are not clamped
            // here.
            target.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        }
    }
}
