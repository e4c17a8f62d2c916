package app.state.registry;

import Async.CoroutineContextHolder;
import Async.DispatcherPool;
import MainThread.MainDispatcher;
import Scheduling.DispatcherType;

import java.util.ArrayList;

/**
 * Process-wide state that is created once, when the class first loads.
 */
public final class SharedRegistry {
    public static final java.util.ArrayList items = new ArrayList();
    public static final CoroutineContextHolder sharedHandle;

    static {
        DispatcherType dispatcher = DispatcherPool.backgroundDispatcher;
        // The handle is made once and shared by every user of this class.
        sharedHandle = MainDispatcher.INSTANCE.createHandle();
    }
}
