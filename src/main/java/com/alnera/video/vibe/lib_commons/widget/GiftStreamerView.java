/*
 * ImageView holding an idle flag and an optional countdown timer; on detach the timer, if one has
 * been assigned, is cancelled before the superclass detach runs, so it does not keep ticking for a
 * removed view.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.ImageViewWrapper;

public final class GiftStreamerView extends ImageViewWrapper {
    public boolean idle = true;
    public CountDownTimer idleTimer;

    public GiftStreamerView(Context context) {
        this(context, null, 0);
    }

    @Override
    public final void onDetachedFromWindow() {
        CountDownTimer timer = this.idleTimer;
        if (timer != null) {
            timer.cancel();
        }

        super.onDetachedFromWindow();
    }

    public final void setIdle(boolean idle) {
        this.idle = idle;
    }

    public GiftStreamerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
