/*
 * Frame layout that wraps a ViewPager2 child and decides, touch by touch, whether that inner pager
 * or an outer ViewPager2 assigned through setParentViewPager may handle a drag. onFinishInflate
 * finds the inner pager among the direct children and throws if there is none. dispatchTouchEvent
 * records the down point. On each move it compares the horizontal and vertical distance with the
 * inner pager's orientation and current page, then toggles the outer pager's user input or the
 * immediate parent's intercept permission. Up and cancel re-enable the outer pager, and every
 * event still goes through the normal dispatch afterwards.
 */
package com.alnera.video.vibe.lib_commons.widget;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.EW;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;

import app.log.LogHelper;
import app.text.StringDecoder;
import app.socket.MessageLogFilter;

/**
 * ViewPager2的容器，用来拦截控制Viewpager的滑动
 */
public final class ViewPager2Container extends FrameLayoutWrapper {

    // 这里的 viewpager2 可能会是横向的，也可能是竖向的
    public ViewPager2 viewPager2;
    /**
     * Outer pager whose input is toggled. While it is null, the only effect left is the intercept
     * request in the horizontal case.
     */
    public ViewPager2 parentViewPager;
    /**
     * Down position in this view's coordinates, stored at ACTION_DOWN and used by later moves to
     * measure absolute distances.
     */
    public int startY;
    public int startX;

    public ViewPager2Container(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are searched, and the first ViewPager2 found is used.
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View view = this.getChildAt(i);
            if (view instanceof ViewPager2) {
                viewPager2 = (ViewPager2)view;
                break;
            }
        }

        // A missing inner pager is treated as a layout error and is thrown at inflation.
        if (viewPager2 == null) {
            throw new IllegalStateException(StringDecoder.decode("The( ro)ot *chi+ld ,of -Vie.wPa/ger02Co1nta2ine3r m4ust5 co6nta7ins8 a 9Vie:wPa;ger<2"));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Logger.INSTANCE.d(StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r"), StringDecoder.decode("onT(ouc)hEv*ent+ ac,tio-n=") + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch(action) {
            // ACTION_DOWN stores the start point and sets the outer pager's input state for the
            // new gesture.
            case 0: {
                startX = (int)event.getX();
                startY = (int)event.getY();
                Logger logger = Logger.INSTANCE;
                String tag = StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode("ACT(ION)_DO*WN +sta,rtX-="));
                EW.Fv(builder, startX, ",st(art)Y=");
                EW.Fv(builder, startY, " it(emC)oun*t=");
                Integer itemCount = null;
                ViewPager2 pager = viewPager2;
                if (pager != null) {
                    RecyclerView.Adapter adapter = pager.getAdapter();
                    if (adapter != null) {
                        itemCount = adapter.getItemCount();
                    }
                }
                MessageLogFilter.appendValueAndLabel(builder, itemCount, " pa(ren)tVi*ewP+age,r=");
                logger.d(tag, builder.append(parentViewPager).toString());
                ViewPager2 parent = parentViewPager;
                if (parent != null) {
                    // 内层没有可滑动的页面时，交给外层处理
                    boolean enabled = false;
                    // The outer pager gets input only when the inner pager is absent, has no
                    // adapter or has zero items. Otherwise it is locked from the first touch until
                    // a later move or the end of the gesture unlocks it.
                    ViewPager2 inner = viewPager2;
                    RecyclerView.Adapter adapter;
                    if (inner == null || (adapter = inner.getAdapter()) == null || adapter.getItemCount() <= 0) {
                        enabled = true;
                    }
                    parent.setUserInputEnabled(enabled);
                }
                break;
            }
            // ACTION_UP or ACTION_CANCEL hands input back to the outer pager, releasing any lock
            // set during the gesture.
            case 1:
            case 3: {
                Logger.INSTANCE.d(StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r"), StringDecoder.decode("ACT(ION)_UP* or+ AC,TIO-N_C.ANC/EL"));
                ViewPager2 parent = parentViewPager;
                if (parent != null) {
                    parent.setUserInputEnabled(true);
                }
                break;
            }
            case 2: {
                int endX = (int)event.getX();
                int endY = (int)event.getY();
                // Distances are measured from the down point, not from the previous move event.
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                Logger logger = Logger.INSTANCE;
                String tag = StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r");
                StringBuilder builder = new StringBuilder();
                EW.up("ACT(ION)_MO*VE +dis,X=", builder, disX, ",di(sY=", disY);
                builder.append(StringDecoder.decode(",st(art)X="));
                EW.Fv(builder, startX, ",st(art)Y=");
                LogHelper.appendAndLog(builder.append(startY).append(StringDecoder.decode(",en(dX=")).append(endX).append(StringDecoder.decode(",en(dY=")),
                        endY, logger, tag);
                ViewPager2 pager = viewPager2;
                // Orientation 1 is ViewPager2.ORIENTATION_VERTICAL. A vertical inner pager without
                // an adapter leaves everything unchanged.
                if (pager != null && pager.getOrientation() == 1) {
                    RecyclerView.Adapter adapter = pager.getAdapter();
                    if (adapter == null) {
                        break;
                    }
                    int currentItem = pager.getCurrentItem();
                    int itemCount = adapter.getItemCount();

                    // For a mostly vertical drag, both sub-cases below disable the outer pager and
                    // differ only in the log. The second case is a downward drag on the first
                    // page.
                    if (disY > disX) {
                        if (currentItem != 0 || endY - startY <= 0) {
                            ViewPager2 parent = parentViewPager;
                            if (parent != null) {
                                parent.setUserInputEnabled(false);
                            }

                            logger.d(StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r"),
                                    new StringBuilder().append(StringDecoder.decode("onV(ert)ica*lAc+tio,nMo-ve .2  /a="))
                                    .append(endY - startY).append(StringDecoder.decode(",cu(rre)ntI*tem+=")).append(currentItem)
                                    .append(StringDecoder.decode("--")).append(itemCount - 1).toString());
                            break;
                        }

                        ViewPager2 parent = parentViewPager;
                        if (parent != null) {
                            parent.setUserInputEnabled(false);
                        }

                        logger.d(StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r"), StringDecoder.decode("onV(ert)ica*lAc+tio,nMo-ve .1"));
                        break;
                    }

                    // A mostly horizontal drag in a vertical inner pager belongs to the outer
                    // pager. When disX equals disY, nothing is changed.
                    if (disX > disY) {
                        ViewPager2 parent = parentViewPager;
                        if (parent != null) {
                            parent.setUserInputEnabled(true);
                        }

                        logger.d(StringDecoder.decode("Vie(wPa)ger*2Co+nta,ine-r"), StringDecoder.decode("onV(ert)ica*lAc+tio,nMo-ve .3"));
                    }
                    break;
                }

                ViewPager2 horizontalPager = viewPager2;
                // Orientation 0 is ViewPager2.ORIENTATION_HORIZONTAL.
                if (horizontalPager != null && horizontalPager.getOrientation() == 0) {
                    RecyclerView.Adapter adapter = horizontalPager.getAdapter();
                    if (adapter == null) {
                        break;
                    }

                    if (disX > disY) {
                        int currentItem = horizontalPager.getCurrentItem();
                        int itemCount = adapter.getItemCount();

                        // This is any drag except a rightward one on the first page. The immediate
                        // parent is barred from intercepting, except when the drag goes left on
                        // the last page.
                        if (currentItem != 0 || endX - startX <= 0) {
                            // Example: itemCount 3, currentItem 2, startX 300, endX 200 gives 2 ==
                            // 2 and -100 < 0, so disallow is false and ancestors may take the
                            // swipe. With currentItem 1 it would be true.
                            boolean disallow = currentItem != itemCount - 1 || endX - startX >= 0;
                            this.getParent().requestDisallowInterceptTouchEvent(disallow);
                        } else {
                            // A rightward drag on the first page disables the outer pager instead
                            // of releasing interception.
                            ViewPager2 parent = parentViewPager;
                            if (parent != null) {
                                parent.setUserInputEnabled(false);
                            }
                        }
                    } else if (disY > disX) {
                        // A mostly vertical drag in a horizontal inner pager also locks the outer
                        // pager.
                        ViewPager2 parent = parentViewPager;
                        if (parent != null) {
                            parent.setUserInputEnabled(false);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // Dispatch continues normally. The toggles above only change who may intercept the rest of
        // the gesture.
        return super.dispatchTouchEvent(event);
    }

    public final ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /**
     * Replaces the pager found at inflation. The touch logic uses it from the next event on.
     */
    public final void setViewPager2(ViewPager2 pager) {
        viewPager2 = pager;
    }

    public final ViewPager2 getParentViewPager() {
        return parentViewPager;
    }

    /**
     * The outer pager is not discovered automatically, so the owner must set it for the toggling
     * to take effect.
     */
    public final void setParentViewPager(ViewPager2 pager) {
        parentViewPager = pager;
    }
}
