/*
 * Room adapter whose query text comes from AppHelper.removeMarkers. Its bind fills the single
 * parameter from a DownloadInfo's task key, and DownloadTaskDaoImpl passes a DownloadInfo to its
 * handle call inside a transaction.
 */
package app.download.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.AppHelper;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class DeleteTaskStatement extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        String decrypted = AppHelper.removeMarkers("DEL(ETE) FR*OM +`Db,Dow-nlo.adI/nfo0` W1HER2E `3tas4k_k5ey`6 = 7?");
        return decrypted;
    }

    public DeleteTaskStatement(RoomDatabase database, int mode) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast means the adapter accepts only DownloadInfo values; any other type throws
        // ClassCastException.
        String taskKey = ((DownloadInfo) value).getTaskKey();
        if (taskKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, taskKey);
        }
    }
}
