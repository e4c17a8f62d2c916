/*
 * GridLayoutManager that catches any exception thrown while laying out children and prints its
 * stack trace instead of letting it propagate.
 */
package com.alnera.video.vibe.internal.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Constructor used when the manager is named in a RecyclerView's XML attributes.
     */
    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the superclass throws, the error is printed and that layout pass ends without a
            // rethrow or retry.
            super.onLayoutChildren(recycler, state);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}
