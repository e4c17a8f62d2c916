/*
 * Lays out adapter item views left to right in rows that wrap to a new row when the width runs
 * out, and stacks the rows vertically inside this layout. setAdapter creates and binds one view
 * per item and clears the old children. The next onLayout then builds the rows once, through the
 * recursive layoutItems, using the width left after padding. Item spacing and line spacing come
 * from styled attributes and default to 0.
 */
package com.alnera.video.vibe.internal.widget.autowrap;

import app.lobby.StyleableAttrs;

import app.category.BaseListAdapter;
import app.category.UserListAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alnera.lib.images.wrapper.LinearLayoutWrapper;

import app.shim.DelayedTask;

import java.util.ArrayList;

public class AutoWrapTabView extends LinearLayoutWrapper {

    /**
     * Holds the created item views in adapter order, and each view's tag is its index.
     */
    public final ArrayList itemViews;
    public BaseListAdapter adapter;
    public final Context context;
    public int itemCount;
    public int itemSpacing;
    public int lineSpacing;
    /**
     * Set once the rows are built, and setAdapter clears it so the next layout rebuilds them.
     */
    public boolean wrapDone;

    public AutoWrapTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.context = context;
        if (attrs != null) {
            // Index 0 gives the gap before each non-first item in a row, and index 1 the gap above
            // each row after the first, both in pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.autoWrapTabView);
            itemSpacing = typedArray.getDimensionPixelSize(0, 0);
            lineSpacing = typedArray.getDimensionPixelSize(1, 0);
            typedArray.recycle();
        }
        itemViews = new ArrayList();
        setOrientation(LinearLayout.VERTICAL);
    }

    // Rows are stacked vertically, so the orientation is always forced to vertical.
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(LinearLayout.VERTICAL);
    }

    public final void setAdapter(UserListAdapter userListAdapter, boolean layoutNow) {
        adapter = userListAdapter;
        // A null adapter is stored, but it leaves the current item views and rows untouched.
        if (userListAdapter != null) {
            // Old item views and every row are dropped before rebuilding, so items from an earlier
            // adapter never stay behind.
            itemViews.clear();
            itemCount = adapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                View createView = adapter.createView(context);
                createView.setTag(i);
                itemViews.add(createView);
                adapter.bindView(i, createView);
            }
            removeAllViews();
            wrapDone = false;
            // With layoutNow a task is posted to the message queue; otherwise a layout pass is
            // requested, which reaches onLayout with wrapDone false.
            if (layoutNow) {
                post(new DelayedTask(this, 4));
            } else {
                requestLayout();
            }
        }
    }

    // Adds the item at index i to the current row, or starts a new row when the remaining width is too small.
    public final void layoutItems(LinearLayoutWrapper linearLayoutWrapper, int i, int i2, int i3) {
        if (i >= itemCount) {
            return;
        }
        View pass = (View) itemViews.get(i);
        // Both specs are UNSPECIFIED, so the item reports its natural size whatever the row width
        // is.
        pass.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = pass.getMeasuredWidth();
        int measuredHeight = pass.getMeasuredHeight();
        int i4 = itemSpacing;
        // The check counts itemSpacing even for the first item of a row. With width 300, spacing
        // 10 and items 100 wide, item 0 leaves 190 and item 1 leaves 80. Item 2 needs 110, so it
        // opens a new row whose budget starts at 300 - 110 = 190.
        if (i2 >= measuredWidth + i4) {
            if (i == 0) {
                linearLayoutWrapper.addView(pass);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
                layoutParams.leftMargin = i4;
                linearLayoutWrapper.addView(pass, layoutParams);
            }
            // Each item costs one recursive call, so the recursion depth equals the item count.
            layoutItems(linearLayoutWrapper, i + 1, i2 - (measuredWidth + i4), i3);
            return;
        }
        // An item that does not fit opens a new row below, with lineSpacing on top. An item wider
        // than the full width still gets a row of its own and leaves a negative remainder, so the
        // next item also starts a new row.
        int i5 = lineSpacing;
        LinearLayoutWrapper linearLayoutWrapper2 = new LinearLayoutWrapper(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2, 0.0f);
        layoutParams2.topMargin = i5;
        linearLayoutWrapper2.setLayoutParams(layoutParams2);
        addView(linearLayoutWrapper2);
        linearLayoutWrapper2.addView(pass);
        layoutItems(linearLayoutWrapper2, i + 1, i3 - (measuredWidth + i4), i3);
    }

    // The rows are built once, on the first layout after the items were set.
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!wrapDone) {
            int paddingStart = getPaddingStart();
            int paddingEnd = getPaddingEnd();
            Rect rect = new Rect(l, t, r, b);
            int itemCount = this.itemCount;
            // With no items, wrapDone stays false, so every later layout checks again.
            if (itemCount == 0) {
                return;
            }
            LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 0.0f);
            layoutParams.topMargin = 0;
            linearLayoutWrapper.setLayoutParams(layoutParams);
            addView(linearLayoutWrapper);
            // The laid-out width minus start and end padding serves as the budget for the first
            // row and for each new row.
            int width = (rect.width() - paddingStart) - paddingEnd;
            layoutItems(linearLayoutWrapper, 0, width, width);
            wrapDone = true;
        }
    }
}
