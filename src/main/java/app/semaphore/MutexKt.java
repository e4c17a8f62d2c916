/*
 * Shared NO_OWNER symbol, plus a factory that returns a new, initially unlocked kotlinx MutexImpl
 * on every call.
 */
package app.semaphore;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.internal.Symbol;

public final class MutexKt {
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");

    public static final Mutex createWaiter() {
        return new MutexImpl(false);
    }
}
