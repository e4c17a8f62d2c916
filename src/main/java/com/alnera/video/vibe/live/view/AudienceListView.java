/*
 * A frame that inflates its own layout and exposes the avatar, badge, frame, crown, divider and
 * count views as public fields for callers to fill. loadImage wraps ImageLoader.loadPlaceholder,
 * supplying this view's context and a fixed placeholder and color resource.
 */
package com.alnera.video.vibe.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import kotlin.Lazy;

import app.image.target.ImageLoader;

public final class AudienceListView extends FrameLayoutWrapper {

    public final View dividerView;

    public final ImageView ivAvatar;

    public final ImageView ivBadge;
    public final ImageView ivCrown;

    public final ImageView ivFrame;

    public final TextView tvCount;

    public AudienceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void loadImage(ImageView imageView, String imgUrl) {
        // Any ImageView can be passed, not only this view's fields; R.mipmap.sl7 and R.color.ci8
        // are the fixed resources handed to the loader.
        ImageLoader.loadPlaceholder(getContext(), imageView, imgUrl, 1.0F, R.mipmap.sl7, R.color.ci8);
    }

    public AudienceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout as children of this view. This must run
        // before the findViewById calls below, or they return null.
        LayoutInflaterHolder.from(context).inflate(R.layout.ski, this, true);
        ConstraintLayout mainLayout = findViewById(R.id.oem);
        this.ivAvatar = (ImageView) findViewById(R.id.n2n);
        this.ivBadge = (ImageView) findViewById(R.id.n2i);
        this.ivFrame = (ImageView) findViewById(R.id.n2m);
        this.ivCrown = (ImageView) findViewById(R.id.n2r);
        this.dividerView = findViewById(R.id.n2v);
        this.tvCount = (TextView) findViewById(R.id.n2q);
    }
}
