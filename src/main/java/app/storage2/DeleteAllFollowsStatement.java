/*
 * Shared Room statement with no arguments bound; FollowDaoImpl.clearFollows acquires it, runs
 * executeUpdateDelete inside a transaction, then releases it.
 */
package app.storage2;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllFollowsStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +fol,low-_us.er");
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +fol,low-_us.er");
    }

    public DeleteAllFollowsStatement(RoomDatabase database) {
        super(database);
    }
}
