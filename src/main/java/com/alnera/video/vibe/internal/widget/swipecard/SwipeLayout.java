/*
 * A card view for a swipe deck that takes every touch in its subtree, drags and tilts itself under
 * the finger, and on release either flies off to one side or springs back to rest. It sits with a
 * sibling SwipeLayout as the first two children of a RelativeLayout. After a fly-off, advanceQueue
 * swaps their drawing order and rebinds both cards from the adapter of the SwipeCardLayout given
 * through setCardParent. Drag state and outcomes go to that layout's swipe listener as integer
 * codes. The shared animating flag stops a second release animation and any dragging while one
 * runs, and taps are turned into callOnClick on the touched view.
 */
package com.alnera.video.vibe.internal.widget.swipecard;

import app.audio2.ToastUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import app.text.StringDecoder;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import gesture.ActivityStateTracker;

import kotlin.Lazy;

public class SwipeLayout extends FrameLayoutWrapper {

    /**
     * Its detector reports true from onTouchEvent on a single tap-up (see TapListener); long press
     * is turned off in the constructor so a held finger never counts as a tap.
     */
    public final ActivityStateTracker gestureDetector;
    /**
     * Translation in pixels a release must pass to count as a swipe: a release at translationX 120
     * flies off right, one at 80 springs back.
     */
    public final int swipeThreshold = 100;
    /**
     * Raw screen position of the last accepted move, so each ACTION_MOVE adds only the delta since
     * then.
     */
    public float lastX, lastY;
    /**
     * Raw position at ACTION_DOWN, with downTime below, used to drop tiny moves at the start of a
     * drag.
     */
    public float downX, downY;
    public long downTime = 0;
    /**
     * True while a fly-off or spring-back animator runs, set on start and cleared on end or
     * cancel.
     */
    public boolean animating;
    public SwipeCardLayout cardLayout;
    /**
     * Reused on every event to hold the content's on-screen bounds without allocating.
     */
    public final Rect hitRect = new Rect();
    public SwipeLayout(Context context) {
        super(context);

        ViewConfiguration.get(getContext());
        gestureDetector = new ActivityStateTracker(context, new TapListener());
        gestureDetector.detector.setIsLongpressEnabled(false);
    }

    /**
     * Dispatch a click event to the clicked card
     * returns true if the click is handled
     * */
    public static boolean dispatchClickInGroup(Object currentTree, MotionEvent event){
        // Walks only ViewGroups, children from the last index down, so later-added children are
        // tried first. A group's own listener fires only if no descendant group handled the tap
        // and the raw point lies in its visible rect. An empty group returns false even if it has
        // a listener.
        if (currentTree instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) currentTree);
            int childCount = vg.getChildCount();
            if (childCount > 0) {
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = vg.getChildAt(i);
                    //continue tree traversal as long as there are ViewGroups to traverse
                    if (child instanceof ViewGroup && dispatchClickInGroup(child, event)) return true;
                }
                //in case of a vertical tree traversal we handle the deepest click and stop the event right here
                if (vg.hasOnClickListeners()) {
                    Rect rect = new Rect();
                    vg.getGlobalVisibleRect(rect);
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())){
                        vg.callOnClick();
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Dispatch the click to the view that is touched.
     * */
    public static boolean clickAtTouch(Object currentTree, MotionEvent event){
        // Unlike dispatchClickInGroup, only leaf views can be clicked here; groups just recurse in
        // reverse child order and the first leaf with a listener under the point wins.
        if (currentTree instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) currentTree);
            int childCount = vg.getChildCount();
            if (childCount > 0) {
                for (int i = childCount - 1; i >= 0; i--) {
                    View child = vg.getChildAt(i);
                    if (clickAtTouch(child, event)) return true;
                }
            }
        } else {
            View vg = (View)currentTree;
            if (vg.hasOnClickListeners()) {
                Rect rect = new Rect();
                vg.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getRawX(), (int) event.getRawY())){
                    vg.callOnClick();
                    return true;
                }
            }
        }
        return false;
    }

    private SwipeCardLayout.CardAdapter getCardAdapter() {
        // Null until setCardParent has been called.
        if (cardLayout != null) {
            return cardLayout.getAdapter();
        }
        return null;
    }

    private SwipeCardLayout.CardSwipeListener getSwipeListener() {
        if (cardLayout != null) {
            return cardLayout.getOnSwipeListener();
        }
        return null;
    }

    // swipes the card out to the left without a touch
    public final void animateOffScreen() {
        animating = true;
        // Target is minus half the parent width minus the card width, e.g. a 1080 px parent and
        // 900 px card give -1440, fully past the left edge.
        RelativeLayout parent = (RelativeLayout)getParent();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(StringDecoder.decode("tra(nsl)ati*onX"), 0.f, -parent.getWidth() / 2.f - getWidth()));
        animator.setDuration(100);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SwipeLayout that = SwipeLayout.this;
                final SwipeCardLayout.CardSwipeListener swipeListener = swipeListenerOf(that);
                if (swipeListener != null) {
                    // Reports code 1 with no item, the same code a leftward touch swipe uses.
                    swipeListener.onBindCard(1, null);
                }
                // Rebinding happens before the transforms are reset, so the card is back at rest
                // only once it holds its new content.
                advanceQueue(that);
                that.setRotation(0.f);
                that.setTranslationX(0.f);
                that.setTranslationY(0.f);
                that.setScaleX(1.f);
                that.setScaleY(1.f);
                that.animating = false;
            }

            @Override public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        //intercept all touches
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The release is handled before the hit test below, so lifting the finger anywhere still
        // finishes the drag.
        if (ev.getAction() == MotionEvent.ACTION_UP && !animating){
            float x = getTranslationX();
            RelativeLayout parent = (RelativeLayout)getParent();
            int sw = parent.getWidth();
            final SwipeCardLayout.CardAdapter adapter = getCardAdapter();
            PropertyValuesHolder tx;
            PropertyValuesHolder ty;
            PropertyValuesHolder rr;
            // A fly-off needs |translationX| over the threshold and something left to show; e.g. x
            // = -150 with an empty queue but a next item still flies off left.
            if ((x > swipeThreshold || x < -swipeThreshold) && adapter != null && (adapter.dataQueue.size() > 0 || adapter.nextItem != null)) {
                int length;
                if (x > swipeThreshold){
                    length = sw;
                } else {
                    // A right swipe ends at the parent width, a left one at minus half the parent
                    // width minus the card width.
                    length = -sw / 2 - getWidth();
                }
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofFloat(StringDecoder.decode("tra(nsl)ati*onX"), x, length));
                animator.setDuration(300);
                animator.addListener(new Animator.AnimatorListener() {

                    @Override public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SwipeLayout that = SwipeLayout.this;
                        final SwipeCardLayout.CardSwipeListener swipeListener = swipeListenerOf(that);
                        if (swipeListener != null) {
                            // Code 2 for right, 1 for left; adapter.currentItem is read before
                            // advanceQueue replaces it, so the swiped item is reported.
                            int action = x > swipeThreshold ? 2 : 1;
                            swipeListener.onBindCard(action, adapter.currentItem);
                        }
                        advanceQueue(that);
                        that.setRotation(0.f);
                        that.setTranslationX(0.f);
                        that.setTranslationY(0.f);
                        that.setScaleX(1.f);
                        that.setScaleY(1.f);
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Spring-back animates translation X, Y and rotation to zero over 150 ms with an
                // overshoot.
                tx = PropertyValuesHolder.ofFloat(StringDecoder.decode("tra(nsl)ati*onX"), x, 0);
                ty = PropertyValuesHolder.ofFloat(StringDecoder.decode("tra(nsl)ati*onY"), getTranslationY(), 0);
                rr = PropertyValuesHolder.ofFloat(StringDecoder.decode("rot(ati)on"), getRotation(), 0);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, tx, ty, rr);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        SwipeLayout that = SwipeLayout.this;
                        final SwipeCardLayout.CardSwipeListener swipeListener = swipeListenerOf(that);
                        if (swipeListener != null) {
                            swipeListener.onCardAttached(3, that);
                        }
                        // This runs after any spring-back, including short drags and releases past
                        // the threshold that had nothing left to show, whenever no next item
                        // exists.
                        if (adapter != null && adapter.nextItem == null) {
                            Lazy mainLooper = ToastUtils.mainLooper;
                            ToastUtils.showShortToast(that.getContext().getString(R.string.ffx));
                            if (swipeListener != null) {
                                swipeListener.onBindCard(5, null);
                            }
                        }
                    }

                    @Override public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setInterpolator(new OvershootInterpolator());
                animator.setDuration(150);
                animator.start();
            }
        }
        // The first child is cast to a ViewGroup; only events inside its first child's visible
        // rect reach the children.
        View v = ((ViewGroup)getChildAt(0)).getChildAt(0);
        v.getGlobalVisibleRect(hitRect);
        if (hitRect.contains((int)ev.getRawX(), (int)ev.getRawY())){
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public static void advanceQueue(SwipeLayout that){
        // Assumes both cards' parent is a RelativeLayout whose first two children are
        // SwipeLayouts.
        final SwipeCardLayout.CardAdapter adapter = that.getCardAdapter();
        RelativeLayout parent = (RelativeLayout)that.getParent();
        // Moving child 0 to the end swaps the indices, so afterwards index 1 is the card drawn on
        // top and index 0 the one behind.
        parent.getChildAt(0).bringToFront();
        SwipeLayout cardFront = (SwipeLayout) parent.getChildAt(1);
        SwipeLayout cardBack = (SwipeLayout) parent.getChildAt(0);
        // E.g. current A, next B, queue [C]: current becomes B, next C, the front card binds B at
        // position 0 and the back card binds C at position 1.
        if (adapter != null && adapter.dataQueue.size() > 0) {
            final Object poll = adapter.dataQueue.poll();
            adapter.currentItem = adapter.nextItem;
            adapter.nextItem = poll;
            adapter.bindView(cardFront.getChildAt(0), 0, adapter.currentItem);
            adapter.bindView(cardBack.getChildAt(0), 1, adapter.nextItem);
        } else {
            // With an empty queue the next item moves to current and the back card is bound to
            // null.
            adapter.currentItem = adapter.nextItem;
            adapter.nextItem = null;
            adapter.bindView(cardBack.getChildAt(0), 1, null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // only touches on the card content are handled
        View v = ((ViewGroup)getChildAt(0)).getChildAt(0);
        v.getGlobalVisibleRect(hitRect);
        // Touches outside the content are not handled at all, neither as taps nor as drags.
        if (!hitRect.contains((int)event.getRawX(), (int)event.getRawY())) return false;

        // a single tap is passed on as a click to the touched view
        if (gestureDetector.detector.onTouchEvent(event) && !clickAtTouch(this, event)){
            dispatchClickInGroup(this, event);
        }

        // Events are still consumed during an animation, and taps above still work, but no drag is
        // applied.
        if (animating){
            return true;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                lastX = event.getRawX();
                downX = lastX;
                lastY = event.getRawY();
                downY = lastY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();
                float dx = x - lastX;
                float dy = y - lastY;
                float total_dx = x - downX;
                float total_dy = y - downY;
                long timeElapsed = System.currentTimeMillis() - downTime;
                // Moves in the first 50 ms totalling under 50 px (|dx| + |dy|) are dropped without
                // updating lastX/lastY, so e.g. a 20 px then 10 px move at 30 ms is later applied
                // as one delta.
                if (timeElapsed < 50 && Math.abs(total_dx) + Math.abs(total_dy) < 50){
                    return true;
                }
                float tx = getTranslationX();
                setTranslationX(dx + tx);
                setTranslationY(getTranslationY()+dy);
                // Rotation is 15 degrees per 300 px of the new translation, e.g. 150 px gives 7.5
                // degrees; it stops updating once the previous translation is past the right
                // threshold, while leftward drags always update it.
                if (tx <= swipeThreshold) {
                    setRotation(getTranslationX() / 300.f * 15.f);
                }

                final SwipeCardLayout.CardSwipeListener listener = getSwipeListener();
                // The threshold test uses the translation before this move, the side uses the one
                // after it: 2 for right, 1 for left, otherwise 4.
                if (Math.abs(tx) > swipeThreshold && listener != null){
                    listener.onCardAttached(getTranslationX() > 0? 2: 1, this);
                } else if (listener != null) {
                    listener.onCardAttached(4, this);
                }
                lastX = x;
                lastY = y;

            }
        }

        return true;
    }

    public void setCardParent(SwipeCardLayout cardLayout){
        this.cardLayout = cardLayout;
    }

    public static SwipeCardLayout.CardSwipeListener swipeListenerOf(SwipeLayout child) {
        // Static access for the animator listeners; returns null when no card parent is set.
        return ((SwipeLayout) child).getSwipeListener();
    }

    public final class TapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true makes the detector's onTouchEvent report true on the up event that ends a
         * single tap.
         */
        @Override public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
