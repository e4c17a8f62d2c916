package com.alnera.lib.gartatia.lifecycle.supervisor;

import android.app.Application;
import android.os.Process;

import app.lifecycle7.LifecycleObserver;
import app.lifecycle7.Observable2;
import app.upload.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One lifecycle owner of this process whose state the supervisor is told of: the owner
 * ([observable]) and the observer that reports its changes ([observer], a ProcessStateObserver,
 * replaced each time the supervisor connects). [handlers] holds them by owner name: the two
 * background owners of Supervisor, whose active state means the process counts as in the
 * background (the supervisor queues the tokens of the explicit one, LifecycleTaskRunnable kind 2).
 */
public final class ProcessHandler {

    public static final ConcurrentHashMap<String, ProcessHandler> handlers = new ConcurrentHashMap<>();

    public static final Companion Companion = new Companion();

    static {
        register(Supervisor.INSTANCE.getBackgroundOwner());
        register(Supervisor.INSTANCE.getDeepBackgroundOwner());
    }

    private static void register(CameraController owner) {
        handlers.put(owner.getName(), new ProcessHandler(owner));
    }

    public final Observable2 observable;

    public volatile LifecycleObserver observer;

    public ProcessHandler(Observable2 observable) {
        this.observable = observable;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This process's report of each handler's owner as it stands now, handed to the supervisor
         * when it connects.
         */
        public ProcessToken[] collectTokens(Application application) {
            int pid = Process.myPid();
            String processName = AppUtils.INSTANCE.getProcessName(application);
            List<ProcessToken> tokens = new ArrayList<>();
            for (Map.Entry<String, ProcessHandler> entry : handlers.entrySet()) {
                tokens.add(new ProcessToken(pid, processName, entry.getKey(), entry.getValue().observable.isActive()));
            }
            return tokens.toArray(new ProcessToken[0]);
        }
    }
}
