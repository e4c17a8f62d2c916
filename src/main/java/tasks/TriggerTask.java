package tasks;

import app.live.task.AppEventsManager;

import com.facebook.appevents.FlushReason;

/**
 * An R8-merged Runnable of the app (no library class), like LiveTask beside AppEventsManager. Kind
 * 4 is the one its caller posts: AppEventsManager.flushAsync queues it on the manager's
 * single-thread executor, and it flushes the accumulated app events for the reason it carries
 * (facebook-core's AppEventQueue.flush queues flushAndWait(reason) the same way).
 */
public final class TriggerTask implements Runnable {
    public final Object payload;
    public final int kind;

    public TriggerTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppEventsManager.flushAndNotify((FlushReason) this.payload);
    }
}
