package app.text2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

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
        int state = emojiCompat.getLoadState();
        // A load state of 1 (LOAD_STATE_SUCCEEDED) returns a constant true state without registering any callback.
        if (state == 1) {
            return new BooleanState(true);
        }
        MutableState<Boolean> ready = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        State hooked = ready;
        // Any other result registers a new ReadyCallback on every call; the returned state starts
        // at false.
        emojiCompat.registerInitCallback(new ReadyCallback(ready, this));
        return hooked;
    }
}
