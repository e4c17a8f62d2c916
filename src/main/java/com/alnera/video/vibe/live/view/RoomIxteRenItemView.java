/*
 * Inflates a layout into this frame wrapper and keeps references to its icon, title and progress
 * bar so that callers can fill them in directly.
 */
package com.alnera.video.vibe.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

/**
 * 主播任务-单个item的View
 */
public final class RoomIxteRenItemView extends FrameLayoutWrapper {

    public final ImageView icon;
    public final TextView title;
    public final ProgressBar progressBar;

    public RoomIxteRenItemView(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflaterHolder.from(context).inflate(R.layout.skn, this, true);

        icon = findViewById(R.id.but);
        title = findViewById(R.id.os8);
        progressBar = findViewById(R.id.os4);
        ConstraintLayout body = findViewById(R.id.bus);

    }
}
