package scroll;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

/**
 * Builds the ScrollState ComposeUtils.rememberScrollState remembers, scrolled to the given initial
 * position.
 */
public final class ScrollPosition implements Function0<ScrollState> {
    public final int initial;

    public ScrollPosition(int initial) {
        this.initial = initial;
    }

    @Override
    public final ScrollState invoke() {
        return new ScrollState(this.initial);
    }
}
