/*
 * Holds one update run's config, forced flag, dialog and ordered task list, assembled by
 * Builder.build from builder values and app-level providers. Tasks set on the builder come first
 * and provider interceptors follow. TaskChecker acts on the first applicable task, so builder
 * tasks take precedence.
 */
package app.update.impl;

import app.di.ProvidersKt;

import app.update.UpdateConfig;
import app.update.UpdateDialog;
import app.update.UpdateTask;

import java.util.ArrayList;
import java.util.Collection;

public final class UpdateSession {
    public UpdateConfig config;
    public boolean forced;
    public UpdateDialog dialog;
    public ArrayList<UpdateTask> tasks;

    public static final class Builder{

        public UpdateDialog dialog;
        public final ArrayList<UpdateTask> tasks = new ArrayList<>();
        public Boolean forced;

        public Builder(UpdateManager manager) {

        }

        public final UpdateSession build(){

            UpdateSession session = new UpdateSession();
            ArrayList<UpdateTask> list = new ArrayList<>();
            session.tasks = list;
            UpdateDialog dialog = this.dialog;
            // With no builder dialog, the app context from ProvidersKt is used as the dialog.
            if (dialog == null) {
                dialog = (UpdateDialog) ProvidersKt.getAppContext();
            }
            session.dialog = dialog;
            list.addAll(tasks);
            list.addAll((Collection) ProvidersKt.getInterceptors());
            UpdateConfig config = (UpdateConfig) ProvidersKt.getNetworkService();
            session.config = config;
            Boolean forced = this.forced;
            // An unset forced flag yields false.
            session.forced = forced == null ? false : forced;
            return session;
        }
    }
}
