/*
 * Frame layout that inflates its layout resource into itself in the constructor and keeps
 * references to the title text and icon image inside it for callers to fill.
 */
package com.alnera.video.vibe.internal.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

public final class GiftBannerView extends FrameLayoutWrapper {
    public final View rootView;
    public final TextView titleText;
    public final ImageView iconImage;

    public GiftBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns the root, so rootView is this frame itself, not
        // the layout's top view.
        rootView = LayoutInflaterHolder.get(context).inflate(R.layout.s1j, this, true);
        titleText = findViewById(R.id.g4l);
        iconImage = findViewById(R.id.nie);
    }

}
