package app.text2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds the context taken from [MainDispatcherLoader.dispatcher].
 */
public final class DefaultsHolder {
    public static final CoroutineContext defaults;

    static {
        CoroutineContext defaultContext;
        // Reading this static field initialises Dispatchers before MainDispatcherLoader.dispatcher is read.
        CoroutineDispatcher dispatcherStub = Dispatchers.getDefault();
        defaultContext = MainDispatcherLoader.dispatcher;
        defaults = defaultContext;
    }
}
