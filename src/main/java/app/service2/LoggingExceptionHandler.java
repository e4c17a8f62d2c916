/*
 * Coroutine exception handler that logs each exception it receives at debug level, under a fixed
 * tag with the exception's string form, and does nothing further. The caller supplies the context
 * key it registers under.
 */
package app.service2;

import app.log3.Logger;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        Logger.Companion.d(AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"), AppHelper.removeMarkers("exc( ") + exception);
    }

    public LoggingExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
