/*
 * Shared SQLite statement whose text comes from createQuery. BlockDao.clearBlocks acquires it,
 * runs executeUpdateDelete on it and then releases it for reuse.
 */
package app.storage2;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BlockDeleteAll extends SharedSQLiteStatement {
    public BlockDeleteAll(RoomDatabase connection) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +blo,ck_-use.r");
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +blo,ck_-use.r");
    }
}
