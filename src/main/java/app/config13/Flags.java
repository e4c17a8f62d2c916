/*
 * Immutable pair of booleans, both false by default.
 */
package app.config13;

public final class Flags {
    public final boolean first;
    public final boolean second;

    public Flags() {
        this.first = false;
        this.second = false;
    }

    public Flags(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
