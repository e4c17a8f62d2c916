/*
 * Lazily created singleton that builds frame layout parameters with fixed margins and, in
 * showOverlay, looks up the activity's content frame. getInstance uses double-checked locking on a
 * volatile field, so concurrent first calls create one instance.
 */
package ui.overlay;

import android.app.Activity;
import android.widget.FrameLayout;

public final class FloatingOverlay {
    public static volatile FloatingOverlay instance;

    public FloatingOverlay() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 8388691;
        // Margins are in pixels: 13 on the left and 500 at the bottom, keeping the existing top
        // and right values.
        layoutParams.setMargins(13, layoutParams.topMargin, layoutParams.rightMargin, 500);
    }

    public static FloatingOverlay getInstance() {
        if (instance == null) {
            synchronized (FloatingOverlay.class) {
                if (instance == null) {
                    instance = new FloatingOverlay();
                }
            }
        }
        return instance;
    }

    public final void showOverlay(Activity activity) {
        // A null activity is ignored; exceptions from the view lookup are printed rather than
        // thrown.
        if (activity == null) {
            return;
        }
        try {
            FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
