/*
 * Callback that receives an ActionListener with each event.
 */
package app.listen;

public interface ChangeListener {
    void onEvent(ActionListener actionListener);
}
