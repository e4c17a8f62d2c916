/*
 * Shown dialog taking a TaskChecker callback; nested DialogTask pairs an applicability test with
 * an action.
 */
package app.update;

import android.content.Context;

import app.update.impl.TaskChecker;

public interface UpdateDialog {
    void setCallback(TaskChecker callback);

    interface DialogTask{
        boolean isApplicable(Context host);
        boolean perform(Context host);
    }

    void show();
}
