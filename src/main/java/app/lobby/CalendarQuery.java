/*
 * Asks the system calendar provider whether any event matches the given event's getTitle value,
 * using a marker-cleaned projection and selection. Any exception, a null cursor or no matching row
 * gives false, and failures other than SecurityException are also sent as an analytics error
 * record.
 */
package app.lobby;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import app.core2.CoreApplication;
import app.log3.FlagDefaults;
import app.text.AppHelper;

public final class CalendarQuery {
    public static boolean hasCalendarEvent(CalendarEvent event) {
        try {
            Context context = CoreApplication.appInstance;
            Cursor cursor = context.getContentResolver()
                    .query(CalendarContract.Events.CONTENT_URI,
                            new String[]{AppHelper.removeMarkers("tit(le")},
                            AppHelper.removeMarkers("tit(le=)?"),
                            new String[]{event.getTitle()},
                            null);
            // A null cursor means the provider gave no result, so it counts as no match.
            if (cursor == null) {
                return false;
            }
            boolean result;
            try {
                // moveToFirst is true only when at least one row matched, so the answer is whether
                // a match exists, not how many.
                result = cursor.moveToFirst();
            } catch (Throwable t) {
                // Close the cursor with the failure attached, then rethrow it
                AppHelper.closeSuppressed(cursor, t);
                throw t;
            }
            // The success path closes the cursor too, with no failure attached.
            AppHelper.closeSuppressed(cursor, null);
            return result;
        } catch (Exception e) {
            Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ca)len*dar+Hel,per"), AppHelper.removeMarkers("fin(dEx)ist*ing+Dai,lyE-ven.t=") + e);
            // A SecurityException is only logged here; every other exception is also reported.
            if (!(e instanceof SecurityException)) {
                EventRecord record = new EventRecord(AppHelper.removeMarkers("act(ion)_er*ror"));
                record.putParam(CallTextHelper.storeAndReturn("fin(d_c)ale*nda+r_e,rro-r", record, AppHelper.removeMarkers("sub(_ac)tio*n"), "msg"), String.valueOf(e.getMessage()));
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
            }
            return false;
        }
    }
}
