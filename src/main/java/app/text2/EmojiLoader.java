package app.text2;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.StructuralEqualityPolicy;
import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

import app.state.LiveWallFragment;

/**
 * Observes the emoji library's readiness as an [State].
 *
 * When loading has already finished, a constant true state is returned.
 * Otherwise a mutable state starting at false is returned and a
 * [ReadyCallback] is registered that sets it to true once loading completes.
 */
public final class EmojiLoader {
    public State<Boolean> ready;

    public final State<Boolean> observeReady() {
        EmojiCompat emojiCompat = EmojiCompat.get();
        int state = emojiCompat.c3();
        // A c3() result of 1 returns a constant true state without registering any callback.
        if (state == 1) {
            return new BooleanState(true);
        }
        LiveWallFragment ready = SnapshotStateKt.mutableStateOf(false, StructuralEqualityPolicy.INSTANCE);
        State hooked = ready;
        // Any other result registers a new ReadyCallback on every call; the returned state starts
        // at false.
        emojiCompat.Fv(new ReadyCallback(ready, this));
        return hooked;
    }
}
