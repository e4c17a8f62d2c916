/*
 * Arranges its children in a grid of at most two rows, where the first row takes the larger half
 * of the children and the second row takes the rest. onMeasure gives every child the same exact
 * cell size. The cell width is the available width divided by the column count, and the cell
 * height is the available height split across the rows, capped by childViewMaxRatio. onLayout then
 * places the measured children left to right with fixed spacing. It also gives the children at
 * each row's ends an outline provider that clips them so only one corner is rounded. spacing and
 * cornerRadius are pixel values fixed at construction from the screen density.
 */
package com.alnera.video.vibe.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * 动态布局子视图组
 * 自定义视图组，根据子视图数量自动调整布局，支持单行和双行布局
 */
public class DynamicLayoutViewGroup extends ViewGroup {
    public final int spacing;
    public final int cornerRadius;
    /**
     * Width-to-height cap used in onMeasure: a child's height is at most its width divided by this
     * value, i.e. about 1.5 times its width at the default.
     */
    public float childViewMaxRatio = 0.6666667F;
    /**
     * The rounded rectangle overhangs the right and bottom edges by cornerRadius, so after
     * clipping only the top-left corner shows a curve.
     */
    public final ViewOutlineProvider firstRowStartOutline = new ViewOutlineProvider() {
        @Override
        public final void getOutline(View view, Outline outline) {
            if (view != null) {
                if (outline != null) {
                    int rightInset = view.getWidth() + DynamicLayoutViewGroup.this.cornerRadius;
                    int bottomInset = view.getHeight() + DynamicLayoutViewGroup.this.cornerRadius;
                    outline.setRoundRect(0, 0, rightInset, bottomInset, DynamicLayoutViewGroup.this.cornerRadius);
                }
            }
        }
    };
    /**
     * The rectangle starts cornerRadius left of the view and overhangs the bottom, leaving only
     * the top-right corner rounded.
     */
    public final ViewOutlineProvider firstRowEndOutline = new ViewOutlineProvider() {
        @Override
        public final void getOutline(View view, Outline outline) {
            if (view != null) {
                if (outline != null) {
                    int leftInset = -DynamicLayoutViewGroup.this.cornerRadius;
                    int rightInset = view.getWidth();
                    int bottomInset = view.getHeight() + DynamicLayoutViewGroup.this.cornerRadius;
                    outline.setRoundRect(leftInset, 0, rightInset, bottomInset, DynamicLayoutViewGroup.this.cornerRadius);
                }
            }
        }
    };
    /**
     * The rectangle starts cornerRadius above the view and overhangs the right, leaving only the
     * bottom-left corner rounded.
     */
    public final ViewOutlineProvider secondRowStartOutline = new ViewOutlineProvider() {
        @Override
        public final void getOutline(View view, Outline outline) {
            if (view != null) {
                if (outline != null) {
                    int topInset = -DynamicLayoutViewGroup.this.cornerRadius;
                    int rightInset = view.getWidth() + DynamicLayoutViewGroup.this.cornerRadius;
                    outline.setRoundRect(0, topInset, rightInset, view.getHeight(), DynamicLayoutViewGroup.this.cornerRadius);
                }
            }
        }
    };
    /**
     * The rectangle starts cornerRadius above and to the left, leaving only the bottom-right
     * corner rounded.
     */
    public final ViewOutlineProvider secondRowEndOutline = new ViewOutlineProvider() {
        @Override
        public final void getOutline(View view, Outline outline) {
            if (view != null) {
                if (outline != null) {
                    int leftInset = -DynamicLayoutViewGroup.this.cornerRadius;
                    int topInset = -DynamicLayoutViewGroup.this.cornerRadius;
                    int rightInset = view.getWidth();
                    int bottomInset = view.getHeight();
                    outline.setRoundRect(leftInset, topInset, rightInset, bottomInset, DynamicLayoutViewGroup.this.cornerRadius);
                }
            }
        }
    };

    public DynamicLayoutViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 2dp and 12dp are truncated to whole pixels, e.g. density 2.75 gives a spacing of 5 and a
        // radius of 33.
        this.spacing = (int) (2 * context.getResources().getDisplayMetrics().density);
        this.cornerRadius = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        if (childCount == 0) {
            return;
        }

        View firstChild = this.getChildAt(0);
        // The second row's top is derived from this height, which holds because onMeasure gives
        // every child the same height.
        int rowHeight = firstChild != null ? firstChild.getMeasuredHeight() : 0;
        // The first row gets the rounded-up half, e.g. 5 children split 3 and 2, and 1 child gives
        // an empty second row.
        int firstRowCount = (childCount + 1) / 2;
        int secondRowCount = childCount / 2;
        int currentX = this.getPaddingStart();
        int currentY = this.getPaddingTop();

        int index;
        for (index = 0; index < firstRowCount; ++index) {
            View child = this.getChildAt(index);
            if (child != null) {
                child.layout(currentX, currentY, child.getMeasuredWidth() + currentX, child.getMeasuredHeight() + currentY);
                currentX += child.getMeasuredWidth() + this.spacing;
                // Index 0 is tested first, so a row with one child gets the start outline. Middle
                // children explicitly drop any provider and clipping, because a child that sat at
                // an end in an earlier layout would otherwise keep its rounded clip.
                if (index == 0) {
                    child.setOutlineProvider(this.firstRowStartOutline);
                    child.setClipToOutline(true);
                } else if (index == firstRowCount - 1) {
                    child.setOutlineProvider(this.firstRowEndOutline);
                    child.setClipToOutline(true);
                } else {
                    child.setOutlineProvider((ViewOutlineProvider) null);
                    child.setClipToOutline(false);
                }
            }
        }

        if (secondRowCount > 0) {
            currentX = this.getPaddingStart();
            currentY = this.getPaddingTop() + rowHeight + this.spacing;

            for (index = firstRowCount; index < childCount; ++index) {
                View child = this.getChildAt(index);
                if (child != null) {
                    child.layout(currentX, currentY, child.getMeasuredWidth() + currentX, child.getMeasuredHeight() + currentY);
                    currentX += child.getMeasuredWidth() + this.spacing;
                    // In a one-child second row, as with 3 children, that child only gets the
                    // bottom-left rounding.
                    if (index == firstRowCount) {
                        child.setOutlineProvider(this.secondRowStartOutline);
                        child.setClipToOutline(true);
                    } else if (index == childCount - 1) {
                        child.setOutlineProvider(this.secondRowEndOutline);
                        child.setClipToOutline(true);
                    } else {
                        child.setOutlineProvider((ViewOutlineProvider) null);
                        child.setClipToOutline(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingStart() - this.getPaddingEnd();
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int childCount = this.getChildCount();
        int rowCount;
        int columnCount;
        // One child fills the whole area. Any larger count uses two rows with the rounded-up half
        // as columns, e.g. 2 children give 1 column and 2 rows, and 5 children give 3 columns.
        // With zero children both counts come out 0.
        if (childCount == 1) {
            columnCount = 1;
            rowCount = 1;
        } else {
            rowCount = (childCount + 1) / 2;
            int secondRowCount = childCount / 2;
            columnCount = Math.max(rowCount, secondRowCount);
            rowCount = childCount > 0 ? 2 : 0;
        }

        int horizontalSpacing = 0;
        int verticalSpacing = 0;
        // Gaps exist only in the two-row case: columnCount minus one horizontal gaps and a single
        // vertical gap.
        if (rowCount == 2) {
            horizontalSpacing = (columnCount - 1) * this.spacing;
            verticalSpacing = this.spacing;
        }

        availableWidth -= horizontalSpacing;
        availableHeight -= verticalSpacing;

        // Worked case: 5 children, 1000px width, no padding and 5px spacing give 990 / 3 = 330px
        // cells. Heights are capped at 330 / 0.6667, about 495px.
        int childWidth = columnCount > 0 ? availableWidth / columnCount : 0;
        int childHeight = rowCount > 0 ? availableHeight / rowCount : 0;
        int maxHeightByRatio = (int) ((float) childWidth / this.childViewMaxRatio);
        childHeight = Math.min(childHeight, maxHeightByRatio);
        // 1073741824 is MeasureSpec.EXACTLY, so every child is forced to the same cell size.
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, 1073741824);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(childHeight, 1073741824);

        for (int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            child.measure(childWidthSpec, childHeightSpec);
        }

        // The wanted size is rebuilt from the cells, gaps and padding, then resolveSizeAndState
        // reconciles it with the parent's constraints.
        int totalWidth = this.getPaddingStart() + columnCount * childWidth + this.getPaddingEnd() + horizontalSpacing;
        int totalHeight = this.getPaddingTop() + rowCount * childHeight + this.getPaddingBottom() + verticalSpacing;
        int measuredWidth = resolveSizeAndState(totalWidth, widthMeasureSpec, 0);
        int measuredHeight = resolveSizeAndState(totalHeight, heightMeasureSpec, 0);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public final void setChildViewMaxRatio(float ratio) {
        this.childViewMaxRatio = ratio;
        // A new ratio changes child heights, so a full remeasure is requested rather than just a
        // redraw.
        this.requestLayout();
    }

    public final float getChildViewMaxRatio() {
        return this.childViewMaxRatio;
    }
}
