/*
 * Shows a row of overlapping audience avatars. Each avatar is an AvatarAudienceItem child with an
 * avatar, a badge and a level label. The constructor reads item size and horizontal step from
 * styled attributes. setData adds children when too few exist, binds the first data.size()
 * children and hides the rest. Children are never removed, so they are reused across calls. Each
 * child is shifted right by its index times the step and gets a lower Z the further right it sits,
 * so earlier avatars draw on top.
 */
package com.alnera.video.vibe.internal.widget;

import app.lobby.StyleableAttrs;

import app.ui.util.ViewUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.image.target.ImageLoader;
import app.storage.AppUtils;
import app.style.ImageStyles;

import com.google.android.material.imageview.ShapeableImageView;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AudienceDetailInfo;

import kotlin.Lazy;

import java.util.List;

/**
 * 观众头像显示，Z轴重叠
 */
public final class IconGroupView extends FrameLayoutWrapper {

    /**
     * Width and height of every child in px, set once in the constructor.
     */
    public final int itemSize;
    /**
     * Distance in px between the left edges of neighboring avatars. When it is smaller than
     * itemSize the avatars overlap: the defaults of a 23 dp step and 28 dp size overlap by 5 dp.
     */
    public final int itemOffset;

    public IconGroupView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public IconGroupView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.iconGroupAttrs,  defStyleAttr,  0);
        // Attribute index 1 is the step and index 0 is the size. Unset values fall back to 23 and
        // 28 dp.
        int dpOffset = typedArray.getInteger(1,  23);
        int dpSize = typedArray.getInteger(0,  28);
        this.itemOffset = (int) AppUtils.intDpToPx(dpOffset);
        this.itemSize = AppUtils.dpToPxRounded(dpSize);
        // Recycled only after both reads, because the TypedArray must not be read after this.
        typedArray.recycle();
    }

    public final void setData(List<AudienceDetailInfo> data) {

        // A null or empty list hides the whole group. Children keep their old content but are not
        // visible.
        if (data == null || data.isEmpty()) {
            ViewUtils.hide(this);
        } else {
            ViewUtils.show(this);

            int size = data.size();
            int index;

            // 子视图数量不足时增加
            if (getChildCount() < size) {
                // Only appends. With 5 children and 3 entries nothing is added, and the two extra
                // children are hidden in the loop below.
                for (index = getChildCount(); index < size; index++) {
                    addView(
                            new AvatarAudienceItem(getContext()),
                            new FrameLayout.LayoutParams(this.itemSize, this.itemSize)
                    );
                }
            }

            ShapeableImageView avatarView;
            FrameLayout.LayoutParams newLayoutParams;
            index = 0;
            for (int count = getChildCount(); index < count; ++index) {

                View view = getChildAt(index);
                AvatarAudienceItem item;
                if (view instanceof AvatarAudienceItem) {
                    item = (AvatarAudienceItem) view;
                } else {
                    item = null;
                }
                // Children of any other type are skipped and left as they are.
                if (item == null) {
                    continue;
                }
                avatarView = item.avatarView;
                if (index < size && data.size() > index) {

                    AudienceDetailInfo info = data.get(index);
                    ViewUtils.show(item);
                    // Cleared before loading so a reused child doesn't show the previous avatar
                    // while the new one loads.
                    avatarView.setImageDrawable(null);

                    Context context = item.getContext();
                    ShapeableImageView shapeableImage = item.avatarView;
                    String avatarUrl = info.getAudienceAvatar();
                    Context appContext = ImageStyles.appContext;
                    ImageLoader.loadWithCallback(context, shapeableImage, avatarUrl, ImageStyles.forShape(ImageStyles.Shape.Round));
                    item.badgeView.setImageResource(info.isAnchor() ? R.mipmap.slr : R.mipmap.slv);
                    item.labelView.setText(item.getContext().getString(R.string.vka) + info.getDisplayLevel());
                    // Higher Z draws on top. With three entries the children get Z values 3, 2 and
                    // 1, so the leftmost avatar covers its neighbor.
                    item.setZ((float) (size - index));

                    ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        newLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    } else {
                        newLayoutParams = null;
                    }

                    // For example, index 2 with a 23 dp step gives a 46 dp left margin.
                    int leftMargin = this.itemOffset * index;
                    // Layout params are reassigned only when the margin changes, so rebinding the
                    // same list doesn't request a new layout.
                    if (newLayoutParams == null || newLayoutParams.leftMargin != leftMargin) {
                        if (newLayoutParams != null) {
                            newLayoutParams.leftMargin = leftMargin;
                        }
                        item.setLayoutParams(newLayoutParams);
                    }
                } else {
                    // 数据不足时隐藏多余头像
                    ViewUtils.hide(item);
                    avatarView.setImageDrawable(null);
                }
            }
        }
    }
}
