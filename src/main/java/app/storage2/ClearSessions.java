/*
 * Room shared statement whose text comes from AppHelper.removeMarkers; SessionDaoImpl.clearAll
 * acquires it, runs executeUpdateDelete without binding parameters, then releases it.
 */
package app.storage2;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearSessions extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +gro,up_-cha.t_s/ess0ion");
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +gro,up_-cha.t_s/ess0ion");
    }

    public ClearSessions(RoomDatabase database) {
        super(database);
    }
}
