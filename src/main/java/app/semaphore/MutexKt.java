package app.semaphore;

import kotlinx.coroutines.sync.Mutex;
import internal.FunctionEntrance;

public final class MutexKt {
    /**
     * Single shared marker, created once when the class loads.
     */
    public static final FunctionEntrance NO_OWNER = new FunctionEntrance("NO_OWNER");

    /**
     * Each call returns a new instance, built with false.
     */
    public static final Mutex createWaiter() {
        return new Mutex(false);
    }
}
