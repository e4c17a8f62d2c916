/*
 * Shows a row of overlapping avatar views inside a horizontal scroll view, with one
 * AvatarImageView per RankRowData entry. setData first grows or shrinks the container's children
 * to match the list. Only if the count changed, it then gives every child a fixed-size
 * LayoutParams, with a start margin that shrinks toward the last child, and a RankRowClickHandler
 * carrying that child's index. Finally it binds the list in reverse child order, so the first
 * entry lands on the last child, which sits at margin zero and is drawn above the others.
 * setOnItemClickListener only stores the listener in a field.
 */
package com.alnera.video.vibe.live.view;

import app.audio2.ClickListeners;
import app.live.ui2.RankRowClickHandler;
import app.live.ui2.RankRowData;
import app.storage.AppUtils;

import kotlin.collections.EmptyList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import ui.holder.ValueWrapper;

import java.util.Iterator;
import java.util.List;

/**
 * 排行榜项
 * <p>
 * 里面有多个相互重叠的用户头像View
 */
public final class RoomConsumeCoinsRankRowView extends HorizontalScrollView {

    /**
     * Last list passed to setData; it starts as Kotlin's empty list rather than null.
     */
    public List<RankRowData> users;
    public Function2<? super Integer, ? super RankRowData, Unit> itemClickListener;

    /**
     * Single direct child of this scroll view that holds the avatars; its child count is treated
     * as the current number of shown entries.
     */
    public final FrameLayoutWrapper container;

    public RoomConsumeCoinsRankRowView(Context context,
                                       AttributeSet attrs)
    {
        super(context, attrs);
        container = new FrameLayoutWrapper(context);
        addView(container);
        users = EmptyList.INSTANCE;
    }

    /** 当前子项数量 */
    private int getCurrentUserSize() {
        ViewGroup container = this.container;
        return container.getChildCount();
    }

    /** 确保子项数量完全一样 */
    public final void setData(List<RankRowData> users) {
        this.users = users;
        // Recorded before any add or remove, because afterwards the sizes always match and the
        // difference could no longer be seen.
        boolean itemCountChanged = false;
        if (users.size() != getCurrentUserSize()) {
            itemCountChanged = true;
        }

        if (users.size() < getCurrentUserSize()) {
            ViewGroup container = this.container;
            // Removes from the last child down to index users.size(), so lower indices stay valid
            // while removing; for example, 5 children and 2 users removes indices 4, 3 and 2.
            int start = getCurrentUserSize() - 1;
            int limit = users.size();
            if (limit <= start) {
                while (true) {
                    if (container.getChildAt(start) != null) {
                        container.removeViewAt(start);
                    }

                    if (start == limit) {
                        break;
                    }
                    start--;
                }
            }
        } else if (users.size() > getCurrentUserSize()) {
            int count = users.size() - getCurrentUserSize();
            ViewGroup container = this.container;
            for (int i = 0; i < count; i++) {
                // New avatars get a fixed frame ratio and level text size here; their size and
                // position are set in the layout pass below.
                AvatarImageView view = new AvatarImageView(getContext());
                view.setFrameBoxRatio(0.6666667F);
                view.setCashLevelTextSizeDp(5.0F);
                container.addView(view);
            }
        }
        // 数量一致后，通过动态修改 LayoutParams 来实现各自的位置定位满足覆盖头像的样式
        // 上面刚刚数量不一致，所以要整体重新刷新LayoutParams，数量一致就不需要

        if (itemCountChanged) {
            // Every child is rebuilt, not only new ones, because each margin depends on the total
            // count: each is 36dp square with a start margin of (count - i - 1) * 24dp, so 3
            // children get 48, 24 and 0dp and overlap each neighbour by 12dp.
            int childCount = getCurrentUserSize();
            int i = 0;
            while (i < childCount) {
                View avatarItemView = container.getChildAt(i);
                AvatarImageView avatarImageView = null;
                if (avatarItemView instanceof AvatarImageView) {
                    avatarImageView = (AvatarImageView) avatarItemView;
                }
                if (avatarImageView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPxRounded(36),
                            AppUtils.dpToPxRounded(36));
                    int marginStart = (getCurrentUserSize() - i - 1) * AppUtils.dpToPxRounded(24);
                    params.setMarginStart(marginStart);
                    avatarImageView.setLayoutParams(params);

                    // The handler receives the child index i, which runs opposite to the list
                    // position bound below; with 3 children, child 0 shows list entry 2.
                    ClickListeners.setClickListener(avatarImageView.getAvatarImage(),
                            new RankRowClickHandler(this, i));
                }
                i++;
            }
        }

        // Runs on every call, even when the count is unchanged, so avatars, levels and frames
        // always follow the new list; with an empty list nothing is bound.
        int index = 0;
        for (RankRowData data : users) {
            int nextIndex = index + 1;

            // Maps list position to child index in reverse: with 3 children, entry 0 goes to child
            // 2, which has margin 0 and is drawn last, so it lies on top.
            int startIdx = getCurrentUserSize() - 1 - index;
            View avatarItemView = container.getChildAt(startIdx);
            AvatarImageView avatarImageView = null;
            if (avatarItemView instanceof AvatarImageView) {
                avatarImageView = (AvatarImageView) avatarItemView;
            }
            if (avatarImageView!=null) {
                AvatarImageView.Companion.loadAvatar(avatarImageView, data.getAvatarUrl(),
                        new ValueWrapper(R.mipmap.sl7));
                avatarImageView.updateLevel(data.getDisplayLevel(), data.getIndex(), data.getAnchor());
                // Only the first three list positions get a frame image here; the others have
                // their frame image cleared.
                if (index == 0) {
                    avatarImageView.getAvatarFrameImage()
                            .setImageResource(R.mipmap.i_c);
                    avatarImageView.resetFrame();
                }
                if (index == 1) {
                    avatarImageView.getAvatarFrameImage()
                            .setImageResource(R.mipmap.i_d);
                    avatarImageView.resetFrame();
                }
                if (index == 2) {
                    avatarImageView.getAvatarFrameImage()
                            .setImageResource(R.mipmap.i_6);
                    avatarImageView.resetFrame();
                }
                if (index > 2) {
                    // Resource id 0 clears the frame, so a child that earlier showed one of the
                    // first three entries does not keep its frame image.
                    avatarImageView.getAvatarFrameImage().setImageResource(0);
                }
            }

            index = nextIndex;
        }
    }


    /**
     * Only stores the listener; setData does not call it.
     */
    public final void setOnItemClickListener(Function2<? super Integer, ? super RankRowData, Unit> listener) {
        itemClickListener = listener;
    }

}
