/*
 * Shows a user card for a bag resource. The constructor inflates a fixed layout and keeps
 * references to its nickname, avatar, icon, text, background and divider views. setData loads the
 * item's resource URL into the background image with Glide, while the other views are left as
 * fields for callers to fill.
 */
package com.alnera.video.vibe.internal.widget.bag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

public final class BagUserCardView extends FrameLayoutWrapper {
    public final ImageView bgImage;
    public final TextView nicknameView;
    public final ImageView rankIcon;
    public final ImageView frameIcon;
    public final ImageView medalIcon;
    public final TextView followText;
    public final TextView descText;
    public final AvatarImageView avatarView;
    public final View dividerView;

    public BagUserCardView(Context context) {
        this(context, null, 0);
    }

    public BagUserCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is attached to this view before the lookups below, so they find its children.
        LayoutInflaterHolder.from(context).inflate(R.layout.s4t, this, true);
        this.nicknameView = (TextView)this.findViewById(R.id.g8d);
        this.avatarView = (AvatarImageView)this.findViewById(R.id.ivAvatar);
        this.rankIcon = (ImageView)this.findViewById(R.id.nv9);
        this.frameIcon = (ImageView)this.findViewById(R.id.o9u);
        this.medalIcon = (ImageView)this.findViewById(R.id.o9g);
        this.followText = (TextView)this.findViewById(R.id.gga);
        this.descText = (TextView)this.findViewById(R.id.g00);
        this.bgImage = (ImageView)this.findViewById(R.id.nch);
        this.dividerView = this.findViewById(R.id.nc3);
        ConstraintLayout constraintLayout = (ConstraintLayout)this.findViewById(R.id.nc6);
        ImageView imageView = (ImageView)this.findViewById(R.id.nn0);
        ImageView imageView1 = (ImageView)this.findViewById(R.id.nxr);
    }

    public final void setData(BagResItem resItem) {
        // A null item leaves the current background image unchanged.
        if (resItem == null) {
            return;
        }
        // Glide.with(this) ties the request to the lifecycle of this view's host, and
        // disallowHardwareConfig keeps the decoded bitmap from using the hardware bitmap config.
        RequestBuilder<Drawable> typeBuilder = (RequestBuilder) Glide.with(this).load(resItem.getRscUrl()).disallowHardwareConfig();
        ImageView view = bgImage;
        if (view == null) {
            view = null;
        }
        typeBuilder.into(view);
    }
}
