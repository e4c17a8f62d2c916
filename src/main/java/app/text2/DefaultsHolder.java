package app.text2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import app.coroutines.main.MainDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds the context taken from [MainDispatcher.main].
 */
public final class DefaultsHolder {
    public static final CoroutineContext defaults;

    static {
        CoroutineContext defaultContext;
        // Reading this static field initialises Dispatchers before MainDispatcher.main is read.
        CoroutineDispatcher dispatcherStub = Dispatchers.dispatcherType;
        defaultContext = MainDispatcher.main;
        defaults = defaultContext;
    }
}
