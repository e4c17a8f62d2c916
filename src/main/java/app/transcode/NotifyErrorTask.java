/*
 * Queue task that reports an error to every listener of a TranscodeSession, then cancels and drops
 * the runnables still pending in that session's task queue.
 */
package app.transcode;

import app.callback4.EventCallback;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;
import errors.ErrorCodes;

import java.util.Iterator;

public final class NotifyErrorTask extends TaskQueue.Task {
    public final TranscodeSession owner;
    public final long code;
    public final Object data;
    public final String message;

    public NotifyErrorTask(TranscodeSession owner, long code, String message, Object data) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public final void run() {
        TranscodeSession ts = this.owner;
        Iterator<EventCallback> it = ts.listeners.iterator();
        while (it.hasNext()) {
            EventCallback l = it.next();
            // The raw long code is mapped through ErrorCodes.from before listeners see it; message
            // and data pass unchanged.
            l.onPropertyChanged(ErrorCodes.from(this.code), this.message, this.data);
        }
        TaskQueue queue = ts.taskQueue;
        // The cancel loop and the clear run under the pending list's monitor, so code locking the
        // same list sees either all entries or none.
        synchronized (queue.pending) {
            for (int i = 0; i < queue.pending.size(); i++) {
                Runnable runnable = (Runnable) queue.pending.get(i);
                TaskQueue.scheduler.cancel(runnable);
            }
            queue.pending.clear();
        }
    }
}
