package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeRecyclerView extends RecyclerView {
    /**
     * Static, so one flag is shared by every instance of this view.
     */
    public static boolean touchActive;

    public FadeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Set on ACTION_DOWN and cleared on ACTION_UP, ACTION_CANCEL or ACTION_POINTER_UP, before the event
        // reaches the children.
        switch (ev.getAction()) {
            case 0:
                touchActive = true;
                break;
            case 1:
            case 3:
            case 6:
                touchActive = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Disables the bottom fading edge.
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.0F;
    }
}
