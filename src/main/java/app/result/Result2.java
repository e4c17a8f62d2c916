package app.result;

public abstract class Result2<T> {
    /**
     * Returns the value only for Success; any other subclass, such as Failure, gives null.
     */
    public final T getValue() {
        if (this instanceof Success) {
            return (T) ((Success) this).value;
        }
        return null;
    }
}
