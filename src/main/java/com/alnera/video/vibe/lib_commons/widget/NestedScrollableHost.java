/*
 * Wraps a single scrollable child inside a ViewPager2 and decides, for each touch, whether the
 * pager or the child gets the drag. onInterceptTouchEvent finds the nearest ViewPager2 ancestor
 * and asks canScrollInOrientation whether the first child can scroll along the pager's
 * orientation. It then toggles requestDisallowInterceptTouchEvent on the parent; the host's own
 * return value comes from the superclass in every branch.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;

public final class NestedScrollableHost extends FrameLayoutWrapper {
    public float touchStartX;
    public float touchStartY;

    protected NestedScrollableHost() {
        super(null);
    }

    public NestedScrollableHost(Context context) {
        super(context);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child is consulted; with no children nothing can scroll.
     */
    private final View getChild() {
        return this.getChildCount() > 0 ? this.getChildAt(0) : null;
    }

    /**
     * Returns the closest ViewPager2 ancestor, or null when the chain of View parents ends without
     * one.
     */
    private final ViewPager2 getParentViewPager() {
        ViewParent parent = this.getParent();
        View view = parent instanceof View ? (View) parent : null;
        // Walk up the hierarchy until a ViewPager2 is found
        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent next = view.getParent();
            view = next instanceof View ? (View) next : null;
        }

        return view instanceof ViewPager2 ? (ViewPager2) view : null;
    }

    public final boolean canScrollInOrientation(float delta, int orientation) {
        // Scroll direction is opposite to the finger movement: a positive delta (finger moving
        // right or down) checks direction -1, scrolling back toward the start. Orientation 0 is
        // horizontal and 1 vertical; any other value throws.
        int direction = -((int)Math.signum(delta));
        boolean canScroll;
        switch (orientation) {
            case 0:
                View child = this.getChild();
                canScroll = child != null ? child.canScrollHorizontally(direction) : false;
                break;
            case 1:
                child = this.getChild();
                canScroll = child != null ? child.canScrollVertically(direction) : false;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return canScroll;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 pager = this.getParentViewPager();
        if (pager != null) {
            int orientation = pager.getOrientation();
            // When the child can scroll neither way along the pager's axis, the host leaves the
            // gesture to normal handling.
            if (!this.canScrollInOrientation(-1.0F, orientation) && !this.canScrollInOrientation(1.0F, orientation)) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // On ACTION_DOWN the start point is recorded and ancestors are told not to
                // intercept, so the child keeps the gesture until a move decides otherwise.
                if (ev.getAction() == 0) {
                    this.touchStartX = ev.getX();
                    this.touchStartY = ev.getY();
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == 2) {
                    float dx = ev.getX() - this.touchStartX;
                    float dy = ev.getY() - this.touchStartY;
                    boolean isHorizontal = orientation == 0;
                    // On ACTION_MOVE the movement along the pager's axis is halved before
                    // comparing. In a horizontal pager, dx 30 and dy 20 give 15 against 20, which
                    // counts as a cross-axis drag and allows interception. dx 50 and dy 20 give 25
                    // against 20, so the child keeps the drag if it can scroll that way.
                    float scaledDx = Math.abs(dx) * (isHorizontal ? 0.5F : (float)1);
                    float scaledDy = Math.abs(dy) * (isHorizontal ^ true ? 0.5F : (float)1);
                    // With a zero threshold any movement at all leads to a decision.
                    float threshold = (float)0;
                    if (scaledDx > threshold || scaledDy > threshold) {
                        // Gesture across the pager's direction: let the pager decide
                        if (isHorizontal == scaledDy > scaledDx) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (this.canScrollInOrientation(isHorizontal ? dx : dy, orientation)) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
