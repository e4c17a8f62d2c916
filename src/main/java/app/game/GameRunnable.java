/*
 * Runnable that invokes a stored no-argument callback. The type only picks which static field is
 * read first, and every branch invokes the callback once.
 */
package app.game;

import kotlin.jvm.functions.Function0;
import app.live4.BaseLivePusher;

import com.alnera.video.vibe.game.SocialGameViewGroup;

public final class GameRunnable implements java.lang.Runnable {
    public final int type;
    public final Function0 callback;

    public GameRunnable(int type, Function0 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int type = this.type;
        Function0 callback = this.callback;
        // Any nonzero type, negative values included, takes the first branch.
        if (type != 0) {
            String str = BaseLivePusher.TAG;
            callback.invoke();
        } else {
            int i = SocialGameViewGroup.defaultState;
            callback.invoke();
        }
    }
}
