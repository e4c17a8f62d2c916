package com.alnera.video.vibe.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;

/**
 * One audience avatar of IconGroupView, built in code: the round avatar filling the item, the
 * role badge at its foot (IconGroupView sets the anchor or viewer icon) and the level label drawn
 * over the badge.
 */
public final class AvatarAudienceItem extends FrameLayoutWrapper {
    public final ShapeableImageView avatarView;
    public final ImageView badgeView;
    public final TextView labelView;

    public AvatarAudienceItem(Context context) {
        super(context);
        avatarView = new ShapeableImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Half the side as corner size makes the avatar a circle whatever size the group gives.
        avatarView.setShapeAppearanceModel(avatarView.getShapeAppearanceModel().withCornerSize(new RelativeCornerSize(0.5f)));
        addView(avatarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        badgeView = new ImageView(context);
        badgeView.setAdjustViewBounds(true);
        addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f);
        labelView.setSingleLine(true);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
