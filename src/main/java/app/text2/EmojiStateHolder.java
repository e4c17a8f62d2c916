package app.text2;

import androidx.compose.runtime.eUc_2;
import androidx.emoji2.text.is_2;

/**
 * Holds the shared [EmojiLoader].
 *
 * Its ready state is only observed when [is_2.is] reports true; otherwise
 * it is left null.
 */
public final class EmojiStateHolder {
    public static final EmojiLoader emojiState;

    static {
        EmojiLoader loader = new EmojiLoader();
        eUc_2<Boolean> hookReady = null;
        // observeReady, and with it any load callback, is used only when is_2.is() returns true;
        // otherwise ready stays null.
        if (is_2.is()) {
            hookReady = loader.observeReady();
        }
        loader.ready = hookReady;
        emojiState = loader;
    }
}
