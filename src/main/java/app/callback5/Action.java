package app.callback5;

/**
 * An optional step of the payment SDK's start: PaySdk.init runs the registered one last, after the
 * package check and the init task.
 */
public interface Action {
    void execute();
}
