/*
 * Runnable whose taskId picks one of two jobs. Id 0 posts a TaggedValue carrying true on the
 * EventBus. Any other id logs under the Supervisor tag and then runs InitCallbacks.pendingCallback
 * if one is set.
 */
package app.format;

import app.eventbus.EventBus;
import app.init.InitCallbacks;
import app.model3.TaggedValue;
import app.upload.Logger;

import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunnableTask implements Runnable {
    public final int taskId;

    public RunnableTask(int taskId) {
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                EventBus.postEvent(new TaggedValue(4153, Boolean.TRUE));
                return;
            }
            default: {
                Logger logger = Logger.INSTANCE;
                logger.i(Supervisor.getTag(), "c1e4d2");
                Function0<Unit> callback = InitCallbacks.pendingCallback;
                // When no callback is pending, only the log line runs.
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
