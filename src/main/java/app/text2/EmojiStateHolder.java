package app.text2;

import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

/**
 * Holds the shared [EmojiLoader].
 *
 * Its ready state is only observed when [EmojiCompat.is] reports true; otherwise
 * it is left null.
 */
public final class EmojiStateHolder {
    public static final EmojiLoader emojiState;

    static {
        EmojiLoader loader = new EmojiLoader();
        State<Boolean> hookReady = null;
        // observeReady, and with it any load callback, is used only when EmojiCompat.is() returns true;
        // otherwise ready stays null.
        if (EmojiCompat.isConfigured()) {
            hookReady = loader.observeReady();
        }
        loader.ready = hookReady;
        emojiState = loader;
    }
}
