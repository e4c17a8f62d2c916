/*
 * SwipeRefreshLayout that decides, gesture by gesture, whether its parent may intercept touches. A
 * mostly horizontal move leaves interception open until a non-horizontal move is seen. After that,
 * the parent is blocked for the rest of the gesture. ACTION_UP and ACTION_CANCEL release the block
 * and clear the latch.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 处理下拉刷新和ViewPager2滑动冲突
 */
public final class ViewPager2SwipeRefreshLayout extends SwipeRefreshLayout {
    public int startX;
    public int startY;

    /**
     * Latch set by the first move with disY >= disX. While it is set, horizontal moves no longer
     * re-allow parent interception.
     */
    public boolean intercepting;

    public ViewPager2SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    int disX = Math.abs(x - startX);
                    int disY = Math.abs(y - startY);
                    // Equal distances count as vertical and set the latch.
                    if (disX > disY) {
                        if (!intercepting) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        intercepting = true;
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (action == 3) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    intercepting = false;
                }
            } else {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                intercepting = false;
            }
        } else {
            // ACTION_DOWN only records the start point. The latch is cleared only on up or cancel.
            startX = (int)event.getX();
            startY = (int)event.getY();
        }

        return super.dispatchTouchEvent(event);
    }
}
