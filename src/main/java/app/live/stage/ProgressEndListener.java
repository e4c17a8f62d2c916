/*
 * Listens for the end of a progress animation on MatchFragment. Unless the fragment has a refresh
 * pending, it logs the event and advances to the next card.
 */
package app.live.stage;

import android.animation.Animator;

import app.audio2.Logger;
import app.text.StringDecoder;

public final class ProgressEndListener implements Animator.AnimatorListener {
    public final MatchFragment owner;

    public ProgressEndListener(MatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MatchFragment fragment = this.owner;
        // pendingRefresh blocks the advance. Because onAnimationEnd also runs after a cancel, a
        // cancelled progress animation also advances the card when no refresh is pending.
        if (!fragment.pendingRefresh) {
            Logger logger = Logger.INSTANCE;
            Logger.info(StringDecoder.decode("Fak(eMa)tch*Fra+gme,nt"), StringDecoder.decode("pro(gre)ssA*nim+ en,d,a-nd .scr/oll0Nex1t"));
            fragment.advanceCard();
        }
    }
}
