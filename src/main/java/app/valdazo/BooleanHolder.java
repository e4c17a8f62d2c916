/*
 * Immutable wrapper holding one boolean that is fixed at construction.
 */
package app.valdazo;

public final class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
