package callback;

/**
 * A callback that takes one value and answers with another.
 */
public interface TypedCallback<A, R> {
    R invoke(A value);
}
