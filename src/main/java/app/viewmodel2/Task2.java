/*
 * Single-method task that CallbackDispatch runs for each registered item before a flow value is
 * published.
 */
package app.viewmodel2;

public interface Task2 {
    void execute();
}
