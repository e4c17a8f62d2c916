/*
 * Gives a view an outline that covers its full width and height, with corners rounded by a fixed
 * radius; shadows and outline clipping follow it.
 */
package app.norlalio;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RoundOutlineProvider(float f) {
        super();
        this.radius = f;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // A null view or outline leaves the outline untouched.
        if (view == null)
            return;
        float radius = this.radius;
        if (outline != null)
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
