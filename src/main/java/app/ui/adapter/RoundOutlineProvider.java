/*
 * Outline provider that gives a view a rounded rectangle over its full current width and height,
 * using the fixed corner radius.
 */
package app.ui.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // A null view or outline leaves the outline unchanged.
        if (!(view == null || outline == null)) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
        }
    }
}
