/*
 * Shows the same drawable in every state. While the selected state is present it tints that
 * drawable with a fixed color through an SRC_ATOP color filter, and otherwise it clears the
 * filter.
 */
package app.image;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A two state StateDrawable allowing to apply a ColorFilter to the drawable when it is selected.
 */

public final class TintedStateDrawable extends StateListDrawable {

    public final int tintColor;

    public TintedStateDrawable(Drawable drawable, int color) {
        tintColor = color;
        addState(new int[] { android.R.attr.state_selected }, drawable);
        // The empty state set matches any state, so it must come after the selected entry, which
        // StateListDrawable checks first.
        addState(new int[] {}, drawable);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        if (selected) {
            setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        else {
            clearColorFilter();
        }
        return super.onStateChange(states);
    }
}
