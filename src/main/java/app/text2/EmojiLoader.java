package app.text2;

import androidx.compose.runtime.cWP;
import androidx.compose.runtime.e7V;
import androidx.compose.runtime.eUc_2;
import androidx.emoji2.text.is_2;

import app.state.LiveWallFragment;

/**
 * Observes the emoji library's readiness as an [eUc_2].
 *
 * When loading has already finished, a constant true state is returned.
 * Otherwise a mutable state starting at false is returned and a
 * [ReadyCallback] is registered that sets it to true once loading completes.
 */
public final class EmojiLoader {
    public eUc_2<Boolean> ready;

    public final eUc_2<Boolean> observeReady() {
        is_2 emojiCompat = is_2.iZ();
        int state = emojiCompat.c3();
        // A c3() result of 1 returns a constant true state without registering any callback.
        if (state == 1) {
            return new BooleanState(true);
        }
        LiveWallFragment ready = cWP.c1(false, e7V.iZ);
        eUc_2 hooked = ready;
        // Any other result registers a new ReadyCallback on every call; the returned state starts
        // at false.
        emojiCompat.Fv(new ReadyCallback(ready, this));
        return hooked;
    }
}
