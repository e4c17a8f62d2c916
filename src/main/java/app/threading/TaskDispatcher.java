/*
 * Keeps one pending list per JobPriority and starts the tasks whose isQueued reports true.
 * addRequest and removeRequest change a list under the lock and then call executeReady.
 * executeReady collects ready tasks under the lock and starts them only after releasing it.
 * ManagedTasks are built with the worker handler, main handler and executor from WorkerThreads,
 * and exceptions go to the registered listeners.
 */
package app.threading;

import android.os.Handler;

import dispatch.DispatchRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.task4.JobPriority;
import app.task4.ManagedTask;
import app.task4.Task2;
import app.task4.TaskEnvironment;
import ui.popup2.CommonUtils;

public final class TaskDispatcher implements DispatchMarker, TaskEnvironment {

    public final Object lock = new Object();
    public final HashMap<JobPriority, List<Task2>> pendingRequests = new HashMap<>();
    public final List<ExceptionListener> exceptionListeners = Collections.synchronizedList(new ArrayList<>());
    public final WorkerThreads threads = new WorkerThreads();

    /**
     * Every priority gets a list up front. A lookup therefore returns null only for a null
     * threadMode, and the request is then ignored.
     */
    public TaskDispatcher() {
        synchronized (lock) {
            for (JobPriority mode : JobPriority.values()) {
                pendingRequests.put(mode, new ArrayList<>());
            }
        }
    }

    @Override
    public void postRunnable(Runnable runnable) {
        threads.workerHandler.post(createTask(runnable));
    }

    @Override
    public void dispatchException(Thread thread, Throwable exception) {
        // Listeners are copied first, so a callback that adds or removes listeners does not
        // disturb the loop. The catch wraps the whole loop, so a listener that throws stops
        // delivery to the ones after it.
        List<ExceptionListener> listeners = CommonUtils.copyList(exceptionListeners);
        if (listeners.isEmpty()) {
            return;
        }
        try {
            for (ExceptionListener listener : listeners) {
                listener.onException(thread, exception);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public ManagedTask createRequest(JobPriority mode, task.Task2 task) {
        Handler ws = threads.workerHandler;
        Handler ms = threads.mainHandler;
        ExecutorService exec = WorkerThreads.getExecutor();
        return new ManagedTask(ws, ms, exec, mode, this, task, null);
    }

    @Override
    public void addRequest(ManagedTask task) {
        synchronized (lock) {
            List<Task2> queue = pendingRequests.get(task.threadMode);
            if (queue != null) {
                queue.add(task);
            }
        }
        // Runs without the lock held. A task added while not yet ready simply waits for a later
        // call.
        executeReady();
    }

    @Override
    public void removeRequest(ManagedTask task) {
        synchronized (lock) {
            List<Task2> queue = pendingRequests.get(task.threadMode);
            if (queue != null) {
                queue.remove(task);
            }
        }
        executeReady();
    }

    public final void executeReady() {
        ArrayList<Task2> ready = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<JobPriority, List<Task2>> entry : pendingRequests.entrySet()) {
                JobPriority mode = entry.getKey();
                List<Task2> queue = entry.getValue();
                Iterator<Task2> it = queue.iterator();
                while (it.hasNext()) {
                    Task2 t = it.next();
                    // Tasks are only read here, not removed. They leave the lists only through
                    // removeRequest.
                    if (t.isQueued()) {
                        ready.add(t);
                    }
                    // Ordered modes only look at the head of their queue.
                    if (mode.ordered) {
                        break;
                    }
                }
            }
        }
        // Starting happens after the lock is released, so other threads waiting to add or remove
        // requests are not held up by start.
        Iterator<Task2> iterator = ready.iterator();
        while (iterator.hasNext()) {
            Task2 t = iterator.next();
            t.start();
        }
    }

    public final DispatchRunnable createTask(Runnable block) {
        // postRunnable posts through this wrapper, which receives this dispatcher along with the
        // block.
        return new DispatchRunnable(2, this, block);
    }
}
