package app.task.queue;

import app.rpc.RequestHandler;
import app.ui.window.BackgroundTaskRunner;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The queue worker of TaskScheduler. The worker thread (BackgroundTaskRunner case 4) takes the
 * records off the priority queue one by one and launches a TaskExecutor for each in this scope,
 * which runs the record's request through the interceptors in pendingList.
 */
public final class TaskQueueConsumer implements CoroutineScope {
    public final PriorityBlockingQueue<TaskRecord> queue;
    /**
     * The interceptors every request passes, in order. TaskScheduler.enqueue replaces them while
     * tasks may be running; each task copies the list when it starts.
     */
    public final CopyOnWriteArrayList<RequestHandler> pendingList = new CopyOnWriteArrayList<>();
    public final Thread worker;
    // A failed task does not cancel the others; the requests run on the IO threads, not on the
    // worker thread, which only takes records off the queue.
    private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO());

    public TaskQueueConsumer(PriorityBlockingQueue<TaskRecord> queue) {
        this.queue = queue;
        this.worker = new Thread(new BackgroundTaskRunner(this, 4));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
