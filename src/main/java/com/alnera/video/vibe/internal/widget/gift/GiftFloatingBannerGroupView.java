/*
 * Vertical, centered linear layout that inflates its content into itself and exposes the banner
 * image and marquee text view found there. The constructor sets self to this and leaves giftList
 * unset, so it is null until a caller assigns it.
 */
package com.alnera.video.vibe.internal.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo;
import com.alnera.video.vibe.live.view.InfiniteHorizontalMarqueeTextView;

import java.util.List;

public final class GiftFloatingBannerGroupView extends LinearLayoutWrapper {

    public final ImageView bannerImage;

    public List<GiftActivityInfo> giftList;

    public final InfiniteHorizontalMarqueeTextView marqueeText;

    public final GiftFloatingBannerGroupView self;

    public GiftFloatingBannerGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflaterHolder.get(context).inflate(R.layout.s1e, this, true);
        self = this;

        bannerImage = findViewById(R.id.nie);
        marqueeText = findViewById(R.id.g4l);


        // Set after the superclass constructor, so these replace any orientation or gravity given
        // in XML attributes.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
