package app.recent;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.audio2.ViewTypeChecker;
import app.format.LogFormatter;
import app.log3.FlagDefaults;
import app.session2.AppUtils;
import app.text.AppHelper;

import gEW.aD5;

import hWJ.aLJ;
import hWJ.aPv_2;
import hWJ.aUw_2;

import java.util.List;

public final class ContactSyncManager {
    /**
     * Incremented once per reported uncaught exception and never reset in this class.
     */
    public static long errorCount;
    public static final aLJ ioScope;
    public static List<String> sessionIds;
    public static final hYH.ty syncJob;

    static {
        ioScope = h4r.EY_2.EY.aZ4(1);
        gSL.ty context = gSL.ty.iZ.iZ(ioScope, AppUtils.newEmptyHolder());
        aPv_2.iZ handlerKey = aPv_2.iZ.is;
        // Logs and reports exceptions that escape the scope's coroutines
        final class ExceptionHandler extends gSL.iZ implements aPv_2 {
            @Override
            public final void ass(gSL.ty coroutineContext, Throwable th) {
                // String.valueOf turns a null message into "null", so concat cannot fail on it.
                String valueOf = String.valueOf(th.getMessage());
                Logger.INSTANCE.e(AppHelper.removeMarkers("Con(tac)t"), AppHelper.removeMarkers("Exc(ept)ion* no+t c,atc-h ").concat(valueOf));
                aLJ dispatcher = ContactSyncManager.ioScope;
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("con(tac)t_s*cop+e_e,xce-pti.on"));
                // The count is pre-incremented, so the first report carries 1.
                eventRecord.putParam(LogFormatter.putStringParam("err(or", eventRecord, valueOf, "err(_co)unt"), String.valueOf(ContactSyncManager.errorCount += 1L));
                FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
            }

            public ExceptionHandler(gSL.ty.iq key) {
                super(key);
            }
        }
        // syncJob's context combines the scope's context with the handler above.
        syncJob = aUw_2.iZ(context.plus(new ExceptionHandler(handlerKey)));
        ViewTypeChecker.INSTANCE.isCached();
        // This starts as aD5.INSTANCE until setSessionIds replaces it.
        sessionIds = aD5.INSTANCE;
    }

    /**
     * Replaces the stored reference directly, without copying the list.
     */
    public static void setSessionIds(List list) {
        sessionIds = list;
    }
}
