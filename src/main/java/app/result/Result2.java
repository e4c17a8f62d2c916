/*
 * Sealed result that is either Success or Failure; getValue returns the Success value and null
 * otherwise.
 */
package app.result;

public abstract sealed class Result2<T> permits Success, Failure {
    public final T getValue() {
        if (this instanceof Success) {
            return (T) ((Success) this).value;
        }
        return null;
    }
}
