package app.transcode;

import app.callback4.EventCallback;
import app.diagnostics.Engine;
import app.diagnostics.EngineDetector;
import app.time.Timestamp;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One media session: its listeners, its task queue and its time range. start, stop and release
 * each queue their task (StartTask, StopTask, ReleaseTask), which runs on the queue's scheduler
 * thread and tells the listeners; an error a task meets goes through reportError.
 *
 * Worked out from its callers: the tasks beside it (owner.listeners, owner.taskQueue,
 * owner.logTag, owner.reportError(tag, message, code)), TranscodeManager (super(logTag, tag)),
 * VideoTranscoder (tag, startTime, endTime, duration, execute), VideoUploadController2 and
 * LiveStreamController (listeners.offer/remove after requireNonNull/checkListener, start, stop,
 * release) and EngineDetector (DetectorMonitor.owner's tag and duration, lock).
 *
 * @param <T> the kind of media the session works on (TranscodeManager: MediaInfo)
 */
public abstract class TranscodeSession<T> {
    /** Log tag of the session's own messages. */
    public final String logTag;
    /** What the session works for (TranscodeManager: its output directory); detector reports name it as the type. */
    public final String tag;
    /** Event listeners; every task walks them in order. */
    public final ConcurrentLinkedQueue<EventCallback> listeners = new ConcurrentLinkedQueue<>();
    /** The session's tasks, run one after another on the shared scheduler. */
    public final TaskQueue taskQueue = new TaskQueue();
    /** Taken by anyone who needs the session to be between two tasks (EngineDetector's stuck dump). */
    public final Object lock = new Object();
    /** Start and end of the range to play; VideoTranscoder writes both before queueing its prepare task. */
    public final Timestamp startTime = new Timestamp(0L);
    public final Timestamp endTime = new Timestamp(0L);
    /** Length of the media, as the prepare step finds it; 0 until then. */
    public final Timestamp duration = new Timestamp(0L);
    /**
     * The media engine the session's tasks drive (StartTask, StopTask and ReleaseTask read it as
     * owner.engine); its strokeHandler points back at this session. Set by whoever builds the
     * engine's graph, which the tree lacks: null until then.
     */
    public Engine engine;

    public TranscodeSession(String logTag, String tag) {
        this.logTag = logTag;
        this.tag = tag;
    }

    /** Throws NullPointerException when a listener handed in is null, before it is added or removed. */
    public static void requireNonNull(Object listener) {
        java.util.Objects.requireNonNull(listener);
    }

    /** The same check, as LiveStreamController calls it before registering itself. */
    public static void checkListener(Object listener) {
        requireNonNull(listener);
    }

    /** Queues [task] behind the session's other tasks; it leaves the pending list when it runs. */
    public void execute(TaskQueue.Task task) {
        TaskQueue.DelayedTask posted = new TaskQueue.DelayedTask(taskQueue, task);
        synchronized (taskQueue.pending) {
            taskQueue.pending.add(posted);
        }
        TaskQueue.scheduler.schedule(posted, 0L);
    }

    public void start() {
        execute(new StartTask(this));
    }

    public void stop() {
        execute(new StopTask(this));
    }

    public void release() {
        execute(new ReleaseTask(this));
    }

    /**
     * Tells every listener about an error a task met: [code] with [message], and [data] (the task's
     * tag), through NotifyErrorTask, which then drops the tasks still pending.
     */
    public void reportError(Object data, String message, long code) {
        execute(new NotifyErrorTask(this, code, message, data));
    }

    /** The session as an EngineDetector watches it: the detector's reports name the owner's tag and duration. */
    public static class DetectorMonitor implements EngineDetector.Monitor {
        public final TranscodeSession<?> owner;

        public DetectorMonitor(TranscodeSession<?> owner) {
            this.owner = owner;
        }
    }
}
