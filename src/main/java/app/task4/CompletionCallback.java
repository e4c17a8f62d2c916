/*
 * Callback that ManagedTask invokes after a started task is marked completed.
 */
package app.task4;

public interface CompletionCallback {
    void onComplete();
}
