/*
 * Runnable holding a type and a no-argument callback. run invokes the callback exactly once for
 * every type, with type 0, type 1 and all other values taking separate switch arms.
 */
package app.game;

import kotlin.jvm.functions.Function0;
import app.live4.BaseLivePusher;

import com.alnera.video.vibe.game.SocialGameViewGroup;

public final class GameRunnableWithType implements java.lang.Runnable {
    public final int type;
    public final Function0 callback;

    public GameRunnableWithType(int type, Function0 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int type = this.type;
        Function0 callback = this.callback;
        // Type 0 and the default arm read a static field before the call; type 1 calls the
        // callback directly.
        switch (type) {
            case 0: {
                int i = SocialGameViewGroup.defaultState;
                callback.invoke();
                return;
            }
            case 1:
                callback.invoke();
                return;
            default: {
                String str = BaseLivePusher.TAG;
                callback.invoke();
                return;
            }
        }
    }
}
