package dispatch;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * An executor that runs each task on its handler's thread. The main-thread one is made lazily by
 * ChatUtils.getHandler(), which the camera's image-reader listener is given as its executor.
 */
public final class HandlerWrapper implements Executor {

    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    /** Posts the task to the handler; a handler whose looper has quit refuses it. */
    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
