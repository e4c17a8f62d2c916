package app.text2;

import androidx.compose.runtime.MutableState;
import androidx.emoji2.text.EmojiCompat;

/**
 * Bridges the emoji library's load callbacks to an [EmojiLoader].
 *
 * [onInitialized] sets the observed state to true and gives the loader a true ready state.
 * [onFailed] sets the loader's ready state to [FalseStateHolder.falseState].
 */
public final class ReadyCallback extends EmojiCompat.InitCallback {
    public final MutableState<Boolean> ready;
    public final EmojiLoader loader;

    /** Called when the emoji library has finished loading. */
    @Override
    public final void onInitialized() {
        // The observed state is set first. Then loader.ready is replaced by a constant true state,
        // so later readers of loader.ready skip the mutable one.
        this.ready.setValue(true);
        BooleanState readyState = new BooleanState(true);
        this.loader.ready = readyState;
    }

    public ReadyCallback(MutableState<Boolean> ready, EmojiLoader loader) {
        this.ready = ready;
        this.loader = loader;
    }

    /** Called when the emoji library fails to load. */
    @Override
    public final void onFailed(Throwable throwable) {
        // On failure the observed state is left at false.
        BooleanState failedState = FalseStateHolder.falseState;
        this.loader.ready = failedState;
    }
}
