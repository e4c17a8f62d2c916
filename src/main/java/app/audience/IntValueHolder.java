/*
 * Immutable wrapper that carries one int, fixed at construction.
 */
package app.audience;

public final class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
