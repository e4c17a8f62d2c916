/*
 * Frame callback that advances its MarqueeAnimator by one step each time it is posted; the frame
 * time argument is ignored.
 */
package app.ui7;

import android.view.Choreographer;

public final class DanmakuFrameCallback implements Choreographer.FrameCallback {
    public final MarqueeAnimator owner;

    public DanmakuFrameCallback(MarqueeAnimator marqueeAnimator) {
        this.owner = marqueeAnimator;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        this.owner.advance();
    }
}
