/*
 * On its frame, puts the MarqueeAnimator into state 3, the state CountdownFrameCallback checks
 * before restarting. It then sets the last frame time to the animator's current frame time and
 * advances the animator.
 */
package app.ui7;

import android.view.Choreographer;

public final class StartFrameCallback implements Choreographer.FrameCallback {
    public final MarqueeAnimator owner;

    public StartFrameCallback(MarqueeAnimator marqueeAnimator) {
        this.owner = marqueeAnimator;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        this.owner.setState(3);
        this.owner.setLastFrameTime(this.owner.getFrameTime());
        this.owner.advance();
    }
}
