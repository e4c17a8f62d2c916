package app.holder;

public final class ValueHolder<T> {
    public T value;

    // The no-argument constructor is not meant to be used.
    public ValueHolder() {
        throw null;
    }

    /**
     * The int argument is ignored, and value starts as null.
     */
    public ValueHolder(int i) {
    }
}
