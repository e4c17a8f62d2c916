package app.download.db;

import app.db.SqlStatement;
import app.text.AppHelper;
import roomdb.EntityAdapter;
import roomdb.RoomDatabaseBase;

/**
 * Deletes the single row chosen by the entity's task key.
 */
public final class DeleteTaskStatement extends EntityAdapter {
    @Override
    public final String createQuery() {
        String decrypted = AppHelper.removeMarkers("DEL(ETE) FR*OM +`Db,Dow-nlo.adI/nfo0` W1HER2E `3tas4k_k5ey`6 = 7?");
        return decrypted;
    }

    public DeleteTaskStatement(RoomDatabaseBase database, int mode) {
        super(database, mode);
    }

    @Override
    public final void bind(SqlStatement statement, Object value) {
        String taskKey = ((DownloadInfo) value).getTaskKey();
        // A null key binds NULL. In SQL "= NULL" matches no row, so such an entity deletes
        // nothing.
        if (taskKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, taskKey);
        }
    }
}
