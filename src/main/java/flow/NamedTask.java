package flow;

/**
 * A named Runnable whose result can be read once it has run.
 */
public interface NamedTask extends Task2<Object> {
}
