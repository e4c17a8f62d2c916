/*
 * Serves as the update dialog's callback and forwards each dialog action to the first task in the
 * session that applies to the given Context. Both methods report an action name before searching.
 * Both return false when no task applies, including when the list is empty.
 */
package app.update.impl;

import android.content.Context;

import analytics.DeviceUtils;

import app.text.AppHelper;

import app.update.UpdateDialog;
import app.update.UpdateTask;

import java.util.ArrayList;

public final class TaskChecker implements UpdateDialog.DialogTask{

    public final UpdateSession session;

    public TaskChecker(UpdateSession session) {
        this.session = session;
    }

    @Override
    public final boolean perform(Context host) {
        DeviceUtils.reportUpdateAction(AppHelper.removeMarkers("dow(nlo)ad"));
        for (UpdateTask task : (ArrayList<UpdateTask>) session.tasks) {
            if (task.isApplicable(host)){
                return task.perform(host);
            }
        }
        return false;
    }

    @Override
    public final boolean isApplicable(Context context) {
        DeviceUtils.reportUpdateAction(AppHelper.removeMarkers("upg(rad)e"));
        for (UpdateTask task : (ArrayList<UpdateTask>) session.tasks) {
            if (task.isApplicable(context)){
                // The first applicable task's cancel result is returned, and later tasks are not
                // consulted.
                return task.cancel(context);
            }
        }
        return false;
    }
}
