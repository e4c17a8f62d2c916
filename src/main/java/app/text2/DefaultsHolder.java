package app.text2;

import app.coroutines.CoroutineContextHolder;
import app.coroutines.Dispatchers;
import app.coroutines.main.MainDispatcher;
import app.scheduler.DispatcherType;

/**
 * Holds the context taken from [MainDispatcher.main].
 */
public final class DefaultsHolder {
    public static final CoroutineContextHolder defaults;

    static {
        CoroutineContextHolder defaultContext;
        // Reading this static field initialises Dispatchers before MainDispatcher.main is read.
        DispatcherType dispatcherStub = Dispatchers.dispatcherType;
        defaultContext = MainDispatcher.main;
        defaults = defaultContext;
    }
}
