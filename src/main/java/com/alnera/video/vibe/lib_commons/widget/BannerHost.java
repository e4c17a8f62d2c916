/*
 * A frame container around a Banner. When the banner has at least one page, it stops ancestors
 * from intercepting the gesture. The Banner is looked up as the first child, through its
 * ViewPager2 and adapter. With no banner, pager or items, touches pass through untouched.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.youth.banner.Banner;

/**
 * [轮播图的容器View, 有数据时禁止父View拦截触摸事件]
 */
public final class BannerHost extends FrameLayoutWrapper {


    public BannerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private Banner getBanner() {
        // Only child 0 is checked; a Banner at any other index is ignored.
        return getChildCount() != 0 && getChildAt(0) instanceof Banner ? (Banner) getChildAt(0) : null;
    }

    private ViewPager2 getViewPager2() {
        Banner banner = getBanner();
        if (banner == null) {
            return null;
        } else {
            return banner.getViewPager2();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final ViewPager2 pager2 = getViewPager2();
        if (pager2 == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            final RecyclerView.Adapter<?> adapter = pager2.getAdapter();
            // A missing adapter is treated as zero items.
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            if (itemCount <= 0) {
                return super.dispatchTouchEvent(ev);
            }
            Integer action = ev != null ? ev.getAction() : null;
            // The request is made on ACTION_DOWN, at the start of a gesture, so a parent cannot
            // steal the later horizontal moves. A null event is tolerated and simply dispatched.
            if (action != null && action == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Banner banner = getBanner();
        if (banner != null) {
            // Turns off the Banner's own intercept setting, which leaves the disallow request in
            // dispatchTouchEvent to guard the gesture.
            banner.setIntercept(false);
        }
    }
}
