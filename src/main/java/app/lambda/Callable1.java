package app.lambda;

/**
 * A function of one argument.
 */
public interface Callable1<P, R> {
    R invoke(P p);
}
