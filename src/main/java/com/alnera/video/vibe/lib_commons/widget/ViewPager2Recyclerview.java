/*
 * RecyclerView meant to sit inside one or more ViewPager2s. When attached, it walks up its
 * ancestors and keeps only the pagers that have user input enabled at that moment. At ACTION_DOWN
 * it locks all of them, and at ACTION_UP or ACTION_CANCEL it unlocks them. On moves it decides
 * from the drag direction and, with a LinearLayoutManager, the completely visible positions. The
 * pager list is rebuilt on each attach, so later changes to the hierarchy are seen only after the
 * next attach.
 */
package com.alnera.video.vibe.lib_commons.widget;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.text.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 嵌套在ViewPager2里面的RecyclerView，处理ViewPager2的拦截
 */
public final class ViewPager2Recyclerview extends RecyclerView {
    // 父类可能有多个ViewPager2，包括祖父级别的
    public ArrayList parentViewPagers;
    /**
     * Down point from ACTION_DOWN. Moves measure absolute distance from it.
     */
    public int startX;
    public int startY;

    public ViewPager2Recyclerview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The walk goes from the direct parent up to the top, collecting every ViewPager2 at any
        // depth. It stops at the first parent that is not a View.
        ArrayList ancestors = new ArrayList();
        View next;
        View view;
        ViewParent parent;
        parent = this.getParent();
        if (parent instanceof View) {
            next = (View)parent;
        } else {
            next = null;
        }

        for(view = next; view != null; view = next) {
            if (view instanceof ViewPager2) {
                ancestors.add(view);
            }

            parent = view.getParent();
            if (parent instanceof View) {
                next = (View)parent;
            } else {
                next = null;
            }
        }

        // Pagers already locked at attach time are dropped, so this view does not re-enable them
        // on ACTION_UP.
        Iterable iterable = (Iterable)ancestors;
        Collection enabledPagers = (Collection)(new ArrayList());
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            ViewPager2 vp = (ViewPager2)item;
            if (vp.isUserInputEnabled()) {
                enabledPagers.add(item);
            }
        }

        // The previous list is replaced, not merged. Before the first attach it is null and every
        // toggle below is skipped.
        parentViewPagers = (ArrayList)enabledPagers;
        Logger.INSTANCE.d(StringDecoder.decode("Vie(wPa)ger*2Re+cyc,ler-vie.w"), StringDecoder.decode("par(ent)Vie*wPa+ger,Lis-t=") + parentViewPagers);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled = false;
        switch(action) {
            // ACTION_DOWN locks all collected pagers, so the list gets the first moves of the
            // gesture.
            case 0:
                startX = (int)event.getX();
                startY = (int)event.getY();
                ArrayList list = parentViewPagers;
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        Object p = iterator.next();
                        ((ViewPager2)p).setUserInputEnabled(false);
                    }
                }
                break;
            // ACTION_UP or ACTION_CANCEL unlocks the same pagers.
            case 1:
            case 3:
                list = parentViewPagers;
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        Object p = iterator.next();
                        ((ViewPager2)p).setUserInputEnabled(true);
                    }
                }
                break;
            case 2:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
                // Moves are arbitrated only for a LinearLayoutManager. Any other layout manager
                // dispatches directly and leaves the pagers as ACTION_DOWN set them.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (layoutManager instanceof LinearLayoutManager ? layoutManager : null);
                if (linearLayoutManager == null) {
                    return super.dispatchTouchEvent(event);
                }

                int last =linearLayoutManager.findLastCompletelyVisibleItemPosition();
                list = parentViewPagers;
                int itemCount = linearLayoutManager.getItemCount();
                int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // For a mostly horizontal drag, all three branches below re-enable the pagers. The
                // branches only single out the list's end and start cases.
                if (disX > disY) {
                    // 横向滑动
                    // 是否已经滑动到最后一个
                    if (last == itemCount - 1 && startX > endX) {
                        // Example: itemCount 10, last completely visible 9, startX 400, endX 300
                        // is a left drag at the end of the list.
                        if (list != null) {
                            Iterator iterator = list.iterator();

                            while(iterator.hasNext()) {
                                Object p = iterator.next();
                                ((ViewPager2)p).setUserInputEnabled(true);
                            }
                        }
                    } else if (first == 0 && startX < endX) {
                        // 是否已经滑动到第一个
                        if (list != null) {
                            Iterator iterator = list.iterator();

                            while(iterator.hasNext()) {
                                Object p = iterator.next();
                                ((ViewPager2)p).setUserInputEnabled(true);
                            }
                        }
                    } else if (list != null) {
                        // 无法滑动到头了，允许直接滑动外层
                        Iterator iterator = list.iterator();

                        while(iterator.hasNext()) {
                            Object p = iterator.next();
                            ((ViewPager2)p).setUserInputEnabled(true);
                        }
                    }
                } else if (list != null) {
                    // A drag with disY >= disX keeps the pagers locked so the list can scroll.
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        Object p = iterator.next();
                        ((ViewPager2)p).setUserInputEnabled(false);
                    }
                }
        }

        // An exception from the normal dispatch is swallowed, and the event is reported as not
        // handled (false).
        boolean result;
        try {
            result = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            result = handled;
        }

        return result;
    }
}
