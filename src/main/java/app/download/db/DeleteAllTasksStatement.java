/*
 * Supplies the SQL for a Room shared statement. createQuery returns the text that
 * AppHelper.removeMarkers yields, and DownloadTaskDaoImpl.deleteAllTasks acquires the statement,
 * binds index 1, runs it and releases it.
 */
package app.download.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.AppHelper;

public final class DeleteAllTasksStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +DbD,own-loa.dIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
        String decrypted = AppHelper.removeMarkers("DEL(ETE) FR*OM +DbD,own-loa.dIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
        return decrypted;
    }

    public DeleteAllTasksStatement(RoomDatabase database) {
        super(database);
    }
}
