/*
 * Sets up, once at class load, a shared coroutine scope for contact syncing on an IO dispatcher
 * that runs at most one task at a time. Exceptions not caught inside the scope's coroutines reach
 * a handler that logs them, counts them in errorCount and dispatches an event record carrying the
 * message and the count. sessionIds is a shared list reference that can be swapped as a whole.
 */
package app.recent;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.audio2.ViewTypeChecker;
import app.format.LogFormatter;
import app.log3.FlagDefaults;
import app.session2.AppUtils;
import app.text.AppHelper;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.List;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ContextScope;

public final class ContactSyncManager {
    public static long errorCount;
    public static final CoroutineDispatcher ioScope;
    public static List<String> sessionIds;
    public static final ContextScope syncJob;

    static {
        // limitedParallelism(1) lets at most one coroutine on this dispatcher run at once, so work
        // launched in syncJob does not run in parallel.
        ioScope = Dispatchers.getIO().limitedParallelism(1);
        CoroutineContext context = CoroutineContext.DefaultImpls.plus(ioScope, AppUtils.newEmptyHolder());
        CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
        // Logs and reports exceptions that escape the scope's coroutines
        final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            @Override
            public final void handleException(CoroutineContext coroutineContext, Throwable th) {
                String valueOf = String.valueOf(th.getMessage());
                Logger.INSTANCE.e(AppHelper.removeMarkers("Con(tac)t"), AppHelper.removeMarkers("Exc(ept)ion* no+t c,atc-h ").concat(valueOf));
                CoroutineDispatcher dispatcher = ContactSyncManager.ioScope;
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("con(tac)t_s*cop+e_e,xce-pti.on"));
                // errorCount is incremented before it is sent, so the first reported exception
                // sends 1 and the second sends 2; nothing in this class resets it.
                eventRecord.putParam(LogFormatter.putStringParam("err(or", eventRecord, valueOf, "err(_co)unt"), String.valueOf(ContactSyncManager.errorCount += 1L));
                FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
            }

            public ExceptionHandler(CoroutineContext.Key key) {
                super(key);
            }
        }
        // The handler is created with CoroutineExceptionHandler.Key, so the coroutine context can
        // find it under that key.
        syncJob = (ContextScope) CoroutineScopeKt.CoroutineScope(context.plus(new ExceptionHandler(handlerKey)));
        ViewTypeChecker.INSTANCE.isCached();
        // This starts as EmptyList.INSTANCE until setSessionIds replaces it.
        sessionIds = EmptyList.INSTANCE;
    }

    public static void setSessionIds(List list) {
        sessionIds = list;
    }
}
