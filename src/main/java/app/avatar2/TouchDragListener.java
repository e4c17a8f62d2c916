/*
 * Drags a view around the screen and treats a near-stationary tap as a click, keeping gesture
 * state on the shared CallUiController. A press records the raw point and the finger's offset
 * inside the touch view. Moves at least 10 px from that point rewrite the view's right and top
 * margins within a bounds rect. A release within 5 px calls onStart on the call controller.
 */
package app.avatar2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.call11.CallController;
import app.view.util.ScreenMetrics;

import com.alnera.video.vibe.thirdlib.agora_ui.ui.CallUiController;

public final class TouchDragListener implements View.OnTouchListener {
    public final CallUiController uiController;

    public TouchDragListener(CallUiController callUiController) {
        this.uiController = callUiController;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        CallUiController callUiController = this.uiController;
        // Actions 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        if (action != 0) {
            if (action == 1) {
                // A touch that barely moved counts as a click
                if (Math.max(Math.abs(callUiController.getTouchX() - rawX), Math.abs(callUiController.getTouchY() - rawY)) <= 5) {
                    CallController callController = callUiController.callController;
                    if (callController != null) {
                        callController.onStart();
                    }
                }
            } else if (action == 2 && Math.max(Math.abs(callUiController.getTouchX() - rawX), Math.abs(callUiController.getTouchY() - rawY)) >= 10) {
                // Distance is measured from the press point, so moves of 6 to 9 px neither drag
                // nor click.
                if (callUiController.getTouchRect() == null) {
                    // Created once and kept on the controller, with edge distances of 10 dp left
                    // and right, 20 dp top and 70 dp bottom.
                    callUiController.setTouchRect(new Rect(ScreenMetrics.dpToPx(10.0f), ScreenMetrics.dpToPx(20.0f), ScreenMetrics.dpToPx(10.0f), ScreenMetrics.dpToPx(70.0f)));
                }
                int newLeft = rawX - callUiController.getTouchWidth();
                Rect rect = callUiController.getTouchRect();
                int rightMargin;
                if (newLeft <= rect.left) {
                    int available = (ScreenMetrics.screenWidth - rect.left) - rect.right;
                    rightMargin = available - view.getWidth();
                } else {
                    int newRight = view.getWidth() + newLeft;
                    int screenWidth = ScreenMetrics.screenWidth;
                    rightMargin = callUiController.getTouchRect().right;
                    // The right margin never drops below rect.right. With screen 1080, rect.right
                    // 30 and width 300, newLeft 500 gives newRight 800 and margin 280, while
                    // newLeft 800 keeps 30.
                    if (newRight < screenWidth - rightMargin) {
                        rightMargin = screenWidth - newRight;
                    }
                }
                int newTop = rawY - callUiController.getTouchHeight();
                int topMargin = callUiController.getTouchRect().top;
                // The top margin stays between rect.top and screenHeight - height - rect.bottom.
                if (newTop > topMargin) {
                    int newBottom = view.getHeight() + newTop;
                    int screenHeight = ScreenMetrics.screenHeight;
                    if (newBottom >= screenHeight - callUiController.getTouchRect().bottom) {
                        topMargin = (screenHeight - view.getHeight()) - callUiController.getTouchRect().bottom;
                    } else {
                        topMargin = rawY - callUiController.getTouchHeight();
                    }
                }
                // The cast throws ClassCastException unless the params are
                // ConstraintLayout.LayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.rightMargin = rightMargin;
                layoutParams.topMargin = topMargin;
                view.setLayoutParams(layoutParams);
            }
        } else {
            callUiController.setTouchX(rawX);
            callUiController.setTouchY(rawY);
            int[] location = new int[2];
            View touchArea = callUiController.getTouchView();
            // Without a touch view the location stays 0,0, so the offsets equal the raw
            // coordinates.
            if (touchArea != null) {
                touchArea.getLocationOnScreen(location);
            }
            callUiController.setTouchWidth(rawX - location[0]);
            callUiController.setTouchHeight(rawY - location[1]);
        }
        // Consuming the down event is what lets later move and up events arrive here.
        return true;
    }
}
