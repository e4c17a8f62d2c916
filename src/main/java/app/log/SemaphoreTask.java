package app.log;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.Semaphore;

public final class SemaphoreTask implements Runnable {
    public final Function1 callback;

    public SemaphoreTask(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Semaphore semaphore = TaskExecutor.semaphore;
        // The shared TaskExecutor semaphore, read at run time, is handed to the callback.
        callback.invoke(semaphore);
    }
}
