/*
 * Static shared state: a raw list named items, and a coroutine context set once at class load to
 * the main dispatcher's immediate form.
 */
package app.state.registry;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.ArrayList;

public final class SharedRegistry {
    public static final java.util.ArrayList items = new ArrayList();
    public static final CoroutineContext sharedHandle;

    static {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        sharedHandle = MainDispatcherLoader.dispatcher.getImmediate();
    }
}
