/*
 * On each frame, if the owning MarqueeAnimator is in state 3, decrements its mode when mode is 0
 * or more and restarts it with the new mode; in any other state the frame does nothing. For
 * example, mode 2 restarts with 1, mode 0 with -1, and mode -1 restarts unchanged at -1.
 */
package app.ui7;

import android.view.Choreographer;

public final class CountdownFrameCallback implements Choreographer.FrameCallback {
    public final MarqueeAnimator owner;

    public CountdownFrameCallback(MarqueeAnimator marqueeAnimator) {
        this.owner = marqueeAnimator;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        if (this.owner.getState() == 3) {
            MarqueeAnimator marqueeAnimator = this.owner;
            int i = marqueeAnimator.getMode();
            if (i >= 0) {
                marqueeAnimator.setMode(i - 1);
            }
            this.owner.start(this.owner.getMode());
        }
    }
}
