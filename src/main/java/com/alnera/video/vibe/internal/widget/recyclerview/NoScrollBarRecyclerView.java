/*
 * RecyclerView that turns off overscroll effects and both scroll bars in its constructor; later
 * calls to the same setters can still turn them back on.
 */
package com.alnera.video.vibe.internal.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 禁用了滚动条的 RecyclerView
 */
public class NoScrollBarRecyclerView extends RecyclerView {

    public NoScrollBarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }
}
