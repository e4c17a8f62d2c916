/*
 * Static helpers that each throw an IllegalState, IllegalArgument or IndexOutOfBounds exception
 * carrying the given message.
 */
package app.util.checks;

public final class Checks {

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
    /**
     * The Void return type lets a call sit in a return statement.
     */
    public static final Void throwIllegalStateVoid(String message) {
        throw new IllegalStateException(message);
    }

    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIndexOutOfBounds(String message) {
        throw new java.lang.IndexOutOfBoundsException(message);
    }

}
