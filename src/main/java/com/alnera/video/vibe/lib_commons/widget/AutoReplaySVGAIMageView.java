/*
 * An SVGA image view that restarts its animation each time it is attached to a window. It keeps
 * its drawable when detached, so on reattach there is still an SVGADrawable to restart.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * [自动多次播放的SvgaImageView]
 */
public final class AutoReplaySVGAIMageView extends SVGAImageView {

    public AutoReplaySVGAIMageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the drawable would be cleared on detach, and the check in
        // onAttachedToWindow would find nothing to replay.
        setClearsAfterDetached(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable current = getDrawable();
        // Only an SVGADrawable is restarted; a null or plain drawable is left alone.
        SVGADrawable drawable = current instanceof SVGADrawable ? (SVGADrawable) current : null;
        if (drawable != null) {
            up(); // 自动播放
        }
    }
}
