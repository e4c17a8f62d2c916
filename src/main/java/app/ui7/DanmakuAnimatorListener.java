/*
 * Once a danmaku text view's animation stops, whether it ended normally or was cancelled, hands
 * that view back to the WinGameDanmakuView and asks it to emit the next item.
 */
package app.ui7;

import android.animation.Animator;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.widget.WinGameDanmakuView;

public final class DanmakuAnimatorListener implements Animator.AnimatorListener {
    public final WinGameDanmakuView danmakuView;
    public final TextView textView;

    public DanmakuAnimatorListener(WinGameDanmakuView winGameDanmakuView, TextView textView) {
        this.danmakuView = winGameDanmakuView;
        this.textView = textView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = WinGameDanmakuView.$stable;
        // Recycling comes before emitNext, so the view is already returned when the next item is
        // emitted. Animator.cancel calls onAnimationCancel and then onAnimationEnd, so a cancelled
        // animation runs this pair twice for the same view.
        this.danmakuView.recycleView(this.textView);
        this.danmakuView.emitNext();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = WinGameDanmakuView.$stable;
        // Handled the same way as a normal end, so a cancelled animation still returns its view
        // and emission carries on.
        this.danmakuView.recycleView(this.textView);
        this.danmakuView.emitNext();
    }
}
