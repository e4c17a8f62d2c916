package app.core;

/**
 * The single "no value" result of a callback that returns nothing of use.
 */
public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
