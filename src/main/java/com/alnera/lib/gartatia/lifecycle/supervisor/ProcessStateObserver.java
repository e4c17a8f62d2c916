package com.alnera.lib.gartatia.lifecycle.supervisor;

import android.app.Application;
import android.os.Process;

import app.lifecycle7.LifecycleObserver;
import app.upload.AppUtils;

import java.util.Map;

/**
 * Observes one handler's owner and tells the supervisor each change as a token of this process:
 * the owner active means the process counts as in the background for that owner (see
 * ProcessHandler). Failures of the supervisor's binder are ignored, as the other calls on
 * Supervisor.listener do.
 */
public final class ProcessStateObserver implements LifecycleObserver {

    private final Map.Entry<String, ProcessHandler> entry;

    private final Application application;

    public ProcessStateObserver(Map.Entry<String, ProcessHandler> entry, Application application) {
        this.entry = entry;
        this.application = application;
    }

    @Override
    public void onActive() {
        report(true);
    }

    @Override
    public void onInactive() {
        report(false);
    }

    private void report(boolean background) {
        ABTestResponse supervisor = Supervisor.INSTANCE.getListener();
        if (supervisor == null) {
            return;
        }
        ProcessToken token = new ProcessToken(Process.myPid(), AppUtils.INSTANCE.getProcessName(application),
                entry.getKey(), background);
        try {
            supervisor.onStateChanged(token);
        } catch (Throwable e) {
            // the supervisor may be gone; its disconnect rebinds
        }
    }

    @Override
    public String toString() {
        return entry.getKey();
    }
}
