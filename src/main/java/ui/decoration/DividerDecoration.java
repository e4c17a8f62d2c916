/*
 * Reserves a dividerSize gap after every list item except the last, and paints the theme's divider
 * drawable under each attached child. The constructor loads the drawable once. After that,
 * getItemOffsets and onDraw both read dividerSize and orientation each time they run. paddingStart
 * and paddingEnd shorten the drawn line but do not change the reserved gap.
 */
package ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.lib.images.DrawableLoader;

/**
 * Draws the theme's listDivider dividerSize pixels thick (1 unless the caller sets it) below each child; orientation is fixed at 1, so
 * the vertical-list branches run.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so index 0 of the TypedArray read in the constructor is
     * listDivider.
     */
    public static final int[] ATTRS = {android.R.attr.listDivider};
    public final Drawable divider;
    public int dividerSize = 1;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public final int orientation = 1;

    public DividerDecoration(Context context) {
        // The drawable is taken out before recycle(), because the TypedArray must not be used
        // after that call. onDraw checks the drawable for null on every child.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = DrawableLoader.fromTypedArray(obtainStyledAttributes, 0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is not bound. With an
        // empty adapter, -1 equals 0 - 1, so such a view also gets no offset.
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (itemPosition == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.dividerSize);
        } else {
            outRect.set(0, 0, this.dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        int i = this.orientation;
        int i2 = 0;
        if (i == 1) {
            // The line spans the parent's padded width, further inset by paddingStart and
            // paddingEnd. For example, width 1080, side paddings of 16 and both insets 0 give x
            // from 16 to 1064.
            int paddingLeft = parent.getPaddingLeft() + this.paddingStart;
            int measuredWidth = (parent.getMeasuredWidth() - parent.getPaddingRight()) - this.paddingEnd;
            while (i2 < childCount) {
                View childAt = parent.getChildAt(i2);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // The band starts below the child's bottom margin. For example, bottom 200, margin
                // 8 and dividerSize 1 give y from 208 to 209.
                int bottom = childAt.getBottom() + layoutParams.bottomMargin;
                int i3 = this.dividerSize + bottom;
                Drawable drawable = this.divider;
                if (drawable != null) {
                    // The single drawable is given new bounds for each child just before it is
                    // drawn, so one child's bounds never carry over into the next draw.
                    drawable.setBounds(paddingLeft, bottom, measuredWidth, i3);
                }
                Drawable drawable2 = this.divider;
                if (drawable2 != null) {
                    drawable2.draw(canvas);
                }
                i2++;
            }
            return;
        }
        int paddingTop = parent.getPaddingTop() + this.paddingStart;
        int measuredHeight = (parent.getMeasuredHeight() - parent.getPaddingBottom()) - this.paddingEnd;
        while (i2 < childCount) {
            View childAt2 = parent.getChildAt(i2);
            RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) childAt2.getLayoutParams();
            int right = childAt2.getRight() + layoutParams2.rightMargin;
            int i4 = this.dividerSize + right;
            Drawable drawable3 = this.divider;
            if (drawable3 != null) {
                drawable3.setBounds(right, paddingTop, i4, measuredHeight);
            }
            Drawable drawable4 = this.divider;
            if (drawable4 != null) {
                drawable4.draw(canvas);
            }
            i2++;
        }
    }
}
