/*
 * Receives a panel show call and each tracked user action.
 */
package app.chat.input;

public interface ActionListener {
    void show();

    void report(ActivityStateTracker tracker);
}
