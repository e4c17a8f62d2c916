/*
 * Callback that receives a Throwable together with the thread it is reported for. TaskDispatcher
 * passes each one to its registered listeners in turn.
 */
package app.threading;

public interface ExceptionListener {
    void onException(Thread thread, Throwable throwable);
}
