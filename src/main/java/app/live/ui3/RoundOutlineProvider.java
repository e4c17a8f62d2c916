/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius, with the bottom edge pushed
 * below the view.
 */
package app.live.ui3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float f) {
        this.radius = f;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            // A null view yields a zero-width rect that is still extended down by the radius, and
            // a null outline makes the method do nothing.
            int width = view != null ? view.getWidth() : 0;
            int height = view != null ? view.getHeight() : 0;
            // Example: radius 12.5 on a 100 by 200 view gives a rect from 0,0 to 100,212, because
            // the cast truncates the extension.
            float f = this.radius;
            // Extend below the bottom edge so only the top corners appear rounded
            outline.setRoundRect(0, 0, width, height + ((int) f), f);
        }
    }
}
