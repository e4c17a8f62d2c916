/*
 * Lays out a horizontally scrolling list of user items that fills a frame, with two arrow images
 * overlaid at its start and end edges. The constructor wires a horizontal LinearLayoutManager, a
 * GalleryAdapter and an edge spacing decoration, then adds the arrows above the list. setData
 * hands a list to the adapter, and updateArrows runs once the adapter commits that list. The
 * scroll listener also runs updateArrows on every scroll step, so each arrow tracks whether the
 * list can still move that way. The row itself starts hidden and is shown only by a caller.
 */
package com.alnera.video.vibe.internal.widget.user;

import ui.pager.EdgeSpacingDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.storage.AppUtils;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.video.vibe.R;


import java.util.List;

public final class UserGalleryRow extends FrameLayoutWrapper {
    public final RecyclerView recyclerView;
    public final ImageViewWrapper startArrow;
    public final ImageViewWrapper endArrow;

    public UserGalleryRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        // Orientation 0 is horizontal, and false keeps the item order unreversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        recyclerView.setAdapter(new GalleryAdapter());
        // Both distances are given in dp and rounded to whole pixels before they reach the
        // decoration.
        int horizontalGap = AppUtils.dpToPxRounded(12);
        int extraEnd = AppUtils.dpToPxRounded(6);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(horizontalGap, horizontalGap, 0, 0, extraEnd, 0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
                super.onScrolled(recyclerView2, dx, dy);
                UserGalleryRow.this.updateArrows(recyclerView2);
            }
        });
        // -1 by -1 is MATCH_PARENT in both directions, so the list fills the row and the arrows
        // added after it are drawn on top of it.
        addView(recyclerView, -1, -1);
        this.recyclerView = recyclerView;
        ImageViewWrapper imageView2 = new ImageViewWrapper(context);
        // This hides the row itself, not the arrow. The row stays hidden until a caller makes
        // it visible.
        setVisibility(View.GONE);
        // -2 is WRAP_CONTENT, and gravity 8388627 is START combined with CENTER_VERTICAL, which
        // pins this arrow to the leading edge at mid-height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388627);
        layoutParams.setMarginStart(AppUtils.dpToPxRounded(2));
        addView(imageView2, layoutParams);
        // Layout direction 0 is left-to-right. In right-to-left the two icons swap, so the icon on
        // each edge follows the text direction.
        imageView2.setImageResource(getLayoutDirection() == 0 ? R.mipmap.ic4 : R.mipmap.ic1);
        this.startArrow = imageView2;
        ImageViewWrapper imageView3 = new ImageViewWrapper(context);
        setVisibility(View.GONE);
        // 8388629 is END combined with CENTER_VERTICAL, mirroring the start arrow's placement.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 8388629);
        layoutParams2.setMarginEnd(AppUtils.dpToPxRounded(2));
        addView(imageView3, layoutParams2);
        imageView3.setImageResource(getLayoutDirection() == 0 ? R.mipmap.ic1 : R.mipmap.ic4);
        this.endArrow = imageView3;
    }

    // Invoked once the adapter has committed a newly submitted list.
    public static void onListCommitted(UserGalleryRow row) {
        setData$lambda$5(row);
    }

    private static final void setData$lambda$5(UserGalleryRow row) {
        row.updateArrows(row.recyclerView);
    }

    // Shows each arrow only while the row can still scroll in that direction.
    public final void updateArrows(RecyclerView recyclerView) {
        // Both arrows are made visible first, and then each is hidden if the list cannot scroll
        // that way (-1 is the negative direction, 1 the positive). For example, at offset 0 with
        // content wider than the row, only the end arrow stays; if the content fits, both are
        // hidden.
        this.startArrow.setVisibility(View.VISIBLE);
        this.endArrow.setVisibility(View.VISIBLE);
        if (!recyclerView.canScrollHorizontally(-1)) {
            this.startArrow.setVisibility(View.GONE);
        }
        if (!recyclerView.canScrollHorizontally(1)) {
            this.endArrow.setVisibility(View.GONE);
        }
    }

    public final void setData(List<? extends UserItem> data) {
        ListAdapter binder;
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        // Only a GalleryAdapter receives data. With any other adapter, or none, the call does
        // nothing and the arrows are not refreshed.
        if (adapter instanceof GalleryAdapter) {
            binder = (GalleryAdapter) adapter;
        } else {
            binder = null;
        }
        if (binder != null) {
            // The arrows are updated in the commit callback rather than here, because the list
            // contents change only after the adapter finishes applying the new list.
            binder.submitList(data, () -> onListCommitted(this));
        }
    }
}
