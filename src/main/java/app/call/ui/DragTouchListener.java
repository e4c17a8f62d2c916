/*
 * Drags a preview view by rewriting its right and top margins, and treats a nearly still press and
 * release as a tap. A press records the raw start point and the finger's offset inside the local
 * container on the host. Moves past the host's threshold then place the view using that offset,
 * clamped by insets stored on the host.
 */
package app.call.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.call11.CallViewModel2;
import app.view.util.ScreenMetrics;

public final class DragTouchListener implements View.OnTouchListener {

    /**
     * All drag state is kept on this fragment, so the listener holds none between events.
     */
    public final CallVideoFragment host;

    public DragTouchListener(CallVideoFragment callVideoFragment) {
        this.host = callVideoFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int action = event.getAction();

        switch (action) {
            case 0: {
                // DOWN
                this.host.setFaceCountA(x);
                this.host.setFaceTimestamps(y);
                // If there is no local container the location stays zero, and the offsets equal
                // the raw coordinates.
                int[] location = new int[2];
                View anchor = this.host.getLocalContainer();
                if (anchor != null) {
                    anchor.getLocationOnScreen(location);
                }
                // The offset keeps the grab point under the finger: pressing at x 300 on a
                // container starting at 250 stores 50, so a later move to 400 gives a left of 350.
                this.host.setFaceCountB(x - location[0]);
                this.host.setFaceCountC(y - location[1]);
                break;
            }
            case 1: {
                // UP
                int moved = Math.max(Math.abs(this.host.getFaceCountA() - x), Math.abs(this.host.getFaceTimestamps() - y));
                if (moved <= 5) {
                    // Treat as click
                    if (this.host.getPendingFlag().get()) {
                        CallViewModel2 vm = this.host.getCallViewModel();
                        if (vm != null) {
                            vm.onStart();
                        }
                    }
                }
                break;
            }
            case 2: {
                // MOVE
                int maxDelta = Math.max(Math.abs(this.host.getFaceCountA() - x), Math.abs(this.host.getFaceTimestamps() - y));
                if (maxDelta >= this.host.getMaxFaceCount()) {
                    // Default bounds are created on the first drag
                    if (this.host.getPreviewBounds() == null) {
                        // These are insets from the screen edges in left, top, right, bottom
                        // order.
                        this.host.setPreviewBounds(new Rect(
                                ScreenMetrics.dpToPx(10.0f),
                                ScreenMetrics.dpToPx(20.0f),
                                ScreenMetrics.dpToPx(10.0f),
                                ScreenMetrics.dpToPx(70.0f)
                        ));
                    }

                    int newLeft = x - this.host.getFaceCountB();
                    int rightMargin = 0;

                    Rect bounds = this.host.getPreviewBounds();
                    int width = 0;
                    // At or left of the left inset, the right margin becomes the usable width
                    // minus the view width. For example, screen 1080 with insets 30 and 30 and
                    // view 300 gives 720.
                    if (newLeft <= bounds.left) {
                        width = ScreenMetrics.screenWidth - bounds.left - bounds.right;
                        newLeft = v.getWidth();
                        rightMargin = width - newLeft;
                    } else {
                        // The margin stays at the right inset unless the view fits before it. Then
                        // it follows the finger: left 500 and width 300 on 1080 gives 280.
                        rightMargin = this.host.getPreviewBounds().right;
                        if (newLeft + v.getWidth() < ScreenMetrics.screenWidth - rightMargin) {
                            newLeft = x - this.host.getFaceCountB();
                            rightMargin = ScreenMetrics.screenWidth - newLeft - v.getWidth();
                        }
                    }

                    int newTop = y - this.host.getFaceCountC();
                    int topMargin = this.host.getPreviewBounds().top;

                    if (newTop > topMargin) {
                        // Near the bottom, top is clamped so the view ends at the bottom inset:
                        // screen 2000, view 400 and inset 210 give 1390.
                        if (newTop + v.getHeight() >= ScreenMetrics.screenHeight - this.host.getPreviewBounds().bottom) {
                            topMargin = (ScreenMetrics.screenHeight - v.getHeight()) - this.host.getPreviewBounds().bottom;
                        } else {
                            topMargin = y - this.host.getFaceCountC();
                        }
                    }

                    ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                    params.rightMargin = rightMargin;
                    params.topMargin = topMargin;
                    v.setLayoutParams(params);
                }
                break;
            }
        }
        // Returning true consumes every event, so move and up events keep arriving after the
        // press.
        return true;
    }
}
