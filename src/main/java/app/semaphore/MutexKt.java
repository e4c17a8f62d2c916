package app.semaphore;

import app.semaphore.is_2;
import internal.FunctionEntrance;

public final class MutexKt {
    /**
     * Single shared marker, created once when the class loads.
     */
    public static final FunctionEntrance NO_OWNER = new FunctionEntrance("NO_OWNER");

    /**
     * Each call returns a new instance, built with false.
     */
    public static final is_2 createWaiter() {
        return new is_2(false);
    }
}
