/*
 * ActionListener that ignores the show call and every reported action.
 */
package app.chat.input;

public final class NoOpActionListener implements ActionListener {
    @Override
    public final void show() {
    }

    @Override
    public final void report(ActivityStateTracker action) {
    }
}
