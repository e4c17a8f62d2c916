/*
 * Gives a view a rounded-rectangle outline covering its full width and height, with a fixed corner
 * radius of 40 pixels.
 */
package app.ui11;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius = 40.0f;

    public RoundedOutlineProvider() {
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // A null view or outline leaves the outline unchanged.
        if (view != null) {
            float f = this.radius;
            if (outline != null) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), f);
            }
        }
    }
}
