package app.text2;

/**
 * Holder for a shared [BooleanState(false)] instance.
 *
 * [ReadyCallback] assigns it to the loader when emoji loading fails.
 */
public final class FalseStateHolder {
    /**
     * Every load failure reuses this one instance instead of allocating a new state.
     */
    public static final BooleanState falseState = new BooleanState(false);
}
