/*
 * Tracks a horizontal swipe on a ChatFragment view: the raw X is recorded on press and compared
 * with the raw X on release. restoreX is the translation the view animates back to.
 */
package app.audience;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import kotlinx.coroutines.Job;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    public final ChatFragment owner;
    public final View view;
    public final float restoreX;
    public float downX;

    public SwipeDismissTouchListener(ChatFragment owner, View view, float restoreX) {
        this.owner = owner;
        this.view = view;
        this.restoreX = restoreX;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (event == null) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getRawX();
            // Returning true on ACTION_DOWN is needed to receive the later ACTION_UP. Moves and
            // other non-up actions are also consumed.
            return true;
        }
        if (action != MotionEvent.ACTION_UP) return true;

        // Example: down at 400 and up at 250 gives dx -150, which passes the -130 threshold. Up at
        // 300 gives -100, so the method returns false.
        float dx = event.getRawX() - this.downX;
        // A swipe far enough to the left cancels the pending job and slides the view back.
        if (dx < -130.0F) {
            ChatFragment owner = this.owner;
            Job job = owner.sessionJob;
            if (job != null) {
                job.cancel(null);
            }

            View view = this.view;
            float restoreX = this.restoreX;
            ViewPropertyAnimator animator = view.animate();
            ViewPropertyAnimator animator2 = animator.translationX(restoreX);
            ViewPropertyAnimator animator3 = animator2.setDuration(300L);
            animator3.start();
            consumed = true;
        }
        return consumed;
    }
}
