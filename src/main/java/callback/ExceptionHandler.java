package callback;

/**
 * Handed an exception that a task caught.
 */
public interface ExceptionHandler {
    void invoke(Exception e);
}
