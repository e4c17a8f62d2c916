package app.upload;

public final class RecordKey {
    // region Methods

    @Override
    public final String toString() {
        // Unreachable, because no instance can be constructed.
        return new StringBuilder().append((String) null).append(":").append(0).toString();
    }

    // construction always fails
    public RecordKey() {
        // throw null raises NullPointerException.
        throw null;
    }

    // endregion
}
