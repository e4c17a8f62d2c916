/*
 * Runs a Boolean-returning block and logs its result under a key, but only when asked to. logger
 * is a MainScope coroutine scope.
 */
package app.bootstrap2;

import app.audio2.AppLogger;
import app.call4.CallTextHelper;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import app.text.AppHelper;

public final class DebugLogger {
    public static final CoroutineScope logger = CoroutineScopeKt.MainScope();

    /**
     * When cache is false the block is never invoked. The block must return a non-null Boolean;
     * anything else fails on the cast or the unboxing.
     */
    public static final void runAndLogResult(String cacheKey, boolean cache, Function0 function0) {
        if (cache) {
            boolean config = (Boolean) function0.invoke();
            AppLogger appLogger = AppLogger.ErrorLogger;
            String logTag = AppHelper.removeMarkers("Ant(ixL)ibI*nit");
            String message = "] r(esu)lt *-> ";
            // CallTextHelper assembles the log line from "[" plus cacheKey, the message literal
            // and the flag.
            CallTextHelper.appendFlagAndLog(message, new StringBuilder("[").append(cacheKey), config, logTag);
        }
    }

}
