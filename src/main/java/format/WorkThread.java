package format;

import android.os.Handler;
import android.os.HandlerThread;

import app.time.Timestamp;

import java.util.ArrayList;

/**
 * A named worker thread with its own message queue. The media pipeline nodes (mixers, decoders,
 * encoders, sinks) and the engine detector post, submit and schedule their tasks on it; every task
 * runs on this one thread, in the order it was queued.
 * <p>
 * Tasks queued while the thread is not running wait and run once it starts. A stopped thread can
 * be started again (the nodes start it again on their next start); each start runs a fresh thread.
 */
public final class WorkThread {
    /** Where the thread is in its life: BlockingTask waits for its task only while the thread can still run it. */
    public enum State { NEW, RUNNING, STOPPING, STOPPED }

    public final String name;
    /** NEW until the first start; STOPPING while stop or quit ends the thread, STOPPED after, RUNNING again on start. */
    public volatile State state = State.NEW;
    private HandlerThread thread;
    private Handler handler;
    /** Tasks queued while not running, each with its delay in milliseconds. */
    private final ArrayList<Object[]> waiting = new ArrayList<>();

    public WorkThread(String name) {
        this.name = name;
    }

    /** Starts the thread unless it is running already. Tasks queued meanwhile run now. */
    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
        state = State.RUNNING;
        for (Object[] entry : waiting) {
            handler.postDelayed((Runnable) entry[0], (Long) entry[1]);
        }
        waiting.clear();
    }

    /** True from start until the thread is stopped, halted or quit. */
    public synchronized boolean isRunning() {
        return thread != null;
    }

    /** The name the thread runs under. */
    public String getName() {
        return name;
    }

    /** The running thread's id; -1 (no thread's id) while it is not running. */
    public synchronized long getId() {
        return thread != null ? thread.getId() : -1L;
    }

    /** The same state as {@link #isRunning()}: a scheduled task re-queues itself only while it holds. */
    public boolean isActive() {
        return isRunning();
    }

    /** Queues the task behind the ones already waiting. */
    public boolean post(Runnable task) {
        return queue(task, 0L);
    }

    /** Queues the task; the same queue as {@link #post}. */
    public boolean submit(Runnable task) {
        return queue(task, 0L);
    }

    /** Queues the task; the same queue as {@link #post}. */
    public boolean enqueue(Runnable task) {
        return queue(task, 0L);
    }

    /** Queues the task ahead of the ones already waiting. */
    public synchronized boolean submitFirst(Runnable task) {
        if (handler == null) {
            waiting.add(0, new Object[]{task, 0L});
            return true;
        }
        return handler.postAtFrontOfQueue(task);
    }

    /** Runs the task once after the delay (a media time in microseconds). */
    public boolean schedule(Runnable task, Timestamp delay) {
        return queue(task, delay.millis());
    }

    /**
     * Queues the task behind the ones already waiting, to run as soon as they have: the media
     * engine's timer runs its position reports this way, in the order they were scheduled.
     */
    public boolean schedule(Runnable task) {
        return queue(task, 0L);
    }

    /**
     * Drops a queued run of the task that has not started yet (the media engine cancels a pending
     * finished action this way); a run already going finishes. Nothing happens when none is queued.
     */
    public synchronized void cancel(Runnable task) {
        if (handler != null) {
            handler.removeCallbacks(task);
        } else {
            waiting.removeIf(entry -> entry[0] == task);
        }
    }

    /**
     * Moves the task back: a pending run of it is dropped and it is scheduled again after the
     * delay, so it runs only if nothing pushes it back again first.
     */
    public boolean up(Runnable task, Timestamp delay) {
        cancel(task);
        return schedule(task, delay);
    }

    private synchronized boolean queue(Runnable task, long delayMillis) {
        long delay = Math.max(0L, delayMillis);
        if (handler == null) {
            waiting.add(new Object[]{task, delay});
            return true;
        }
        return handler.postDelayed(task, delay);
    }

    /** True while tasks that are due still wait in the queue. */
    public synchronized boolean hasPending() {
        if (handler == null) {
            return !waiting.isEmpty();
        }
        return !handler.getLooper().getQueue().isIdle();
    }

    /** Drops every queued task; the one running now finishes. */
    public synchronized void cancelPending() {
        waiting.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Ends the thread after the tasks already due have run; delayed ones are dropped. */
    public synchronized void stop() {
        state = State.STOPPING;
        waiting.clear();
        if (thread != null) {
            thread.quitSafely();
        }
        thread = null;
        handler = null;
        state = State.STOPPED;
    }

    /** Ends the thread at once; tasks still queued do not run. */
    public synchronized void quit() {
        state = State.STOPPING;
        cancelPending();
        if (thread != null) {
            thread.quit();
        }
        thread = null;
        handler = null;
        state = State.STOPPED;
    }

    /** Stops the thread before its owner releases what the queued tasks use; the same as {@link #quit()}. */
    public void halt() {
        quit();
    }

    /** Releases the thread, dropping what is still queued; the same as {@link #quit()}. */
    public void shutdown() {
        quit();
    }
}
