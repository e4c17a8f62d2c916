/*
 * Update dialog that does nothing: show and setCallback both ignore their calls.
 */
package app.network;

import app.update.UpdateDialog;
import app.update.impl.TaskChecker;

public final class NoOpUpdateView implements UpdateDialog {

    @Override
    public void show() {

    }

    @Override
    public void setCallback(TaskChecker mChecker) {

    }
}
