/*
 * Watches touches passing through this frame layout and takes them from its children once the
 * finger has moved far enough vertically. dispatchTouchEvent records the down position and whether
 * the touch landed in an excluded view, marks a drag on move and resets state on up or cancel.
 * onInterceptTouchEvent decides from these flags, from static touch flags of BaseWebView and
 * FadeRecyclerView, and from the foreground activity's keyboard state. After interception,
 * onTouchEvent receives the rest of the gesture and forwards it to touchListener.
 */
package com.alnera.video.vibe.live.view;

import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.text.AppHelper;
import app.ui3.KeyboardVisibility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;
import com.alnera.video.vibe.lib_commons.widget.FadeRecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TouchFrameLayout extends FrameLayoutWrapper {

    /**
     * Vertical distance in raw pixels, not dp, that the finger must pass before the gesture counts
     * as a drag.
     */
    public final int touchSlop;
    public float lastTouchY;
    public boolean hasMoved;
    public Function1<? super MotionEvent, Unit> touchListener;

    /**
     * False only when the down event fell inside the first visible excluded view; it starts true
     * and is reset to true at the end of each gesture.
     */
    public boolean outsideTouch;
    public final Integer[] excludedViewIds;

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int slop = 100;
        touchSlop = slop;
        boolean b = true;
        outsideTouch = b;

        Integer[] ids = new Integer[]{
                R.id.oel,
                R.id.oes,
                R.id.n5g,
                R.id.ojp,
                R.id.ola,
        };
        excludedViewIds = ids;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the first excluded view that exists and is visible is tested; if none is
                // visible, outsideTouch keeps its reset value of true.
                for (Object item : excludedViewIds) {
                    int excludeViewId = (int) item;
                    View excludeView = findViewById(excludeViewId);
                    if (excludeView != null && excludeView.getVisibility() == View.VISIBLE) {
                        // 先全部设置为true，认为所有都是没有击中
                        outsideTouch = true;
                        // 然后单独对可见的判断，如果落点在可见，那么设置为false，即击中了
                        Rect bounds = new Rect();
                        excludeView.getGlobalVisibleRect(bounds);
                        if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                            outsideTouch = false;
                        }
                        // 只判断第一个可见的View，退出遍历
                        break;
                    }
                }
                // 当按下时，记录初始位置
                lastTouchY = ev.getRawY();
                // 当按下时，通知外部监听
                Function1<? super MotionEvent, Unit> listener = touchListener;
                if (listener != null) {
                    listener.invoke(ev);
                }
                break;
            // Ending the gesture also clears both static flags, so the next gesture starts with
            // neither of them blocking interception.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                hasMoved = false;
                outsideTouch = true;

                // 并复位两个拖拽状态
                BaseWebView.isTouching = false;
                FadeRecyclerView.touchActive = false;
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // Distance is measured from the down position, because lastTouchY is not updated
                // on move: with a down at 500, a move to 620 gives 120 > 100 and sets hasMoved,
                // while 590 gives 90 and does not.
                float rawY = ev.getRawY();
                // 判断是否移动超过阈值
                if (Math.abs(rawY - lastTouchY) > touchSlop) {
                    hasMoved = true;
                }
                // hasMoved is set before super dispatches, so onInterceptTouchEvent sees it during
                // this same move event.
                return super.dispatchTouchEvent(ev);
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasMoved &&
                !FadeRecyclerView.touchActive &&
                !BaseWebView.isTouching &&
                outsideTouch) {
            Activity activity = ActivityTracker.foregroundActivity;
            // 键盘打开后就不拦截了
            if (activity != null && !KeyboardVisibility.isKeyboardVisible(activity)) {
                Logger logger2 = Logger.INSTANCE;
                logger2.debug(AppHelper.removeMarkers("Tou(chF)ram*eLa+you,t"), AppHelper.removeMarkers("dis(pat)chT*ouc+hEv,ent- tr.ue"));
                // 满足以上条件，那么就是拖动，需要拦截事件
                return true;
            }
        }
        // 允许子 View 正常处理触摸事件
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning true for the down event keeps later events of the gesture coming here when no
     * child took the down. The down itself is not passed to the listener here, because
     * dispatchTouchEvent already sent it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 在事件拦截之后，触摸事件会传递到此处
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 消费按下事件
            return true;
        }
        // 通知外部监听
        Function1<? super MotionEvent, Unit> listener = touchListener;
        if (listener != null) {
            listener.invoke(event);
        }
        return super.onTouchEvent(event);
    }

    public final void setTouchListener(Function1<? super MotionEvent, Unit> touchListener) {
        this.touchListener = touchListener;
    }
}
