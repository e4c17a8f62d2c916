/*
 * Room deletion-or-update adapter for GroupSessionInfo: createQuery supplies the statement text
 * through AppHelper.removeMarkers, and bind fills its single parameter with the session id.
 * SessionDaoImpl.delete drives it through handle inside a transaction.
 */
package app.storage2;

import app.session5.GroupSessionInfo;
import app.text.AppHelper;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteSessionEntity extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`gr,oup-_ch.at_/ses0sio1n` 2WHE3RE 4`se5ssi6on_7id`8 = 9?");
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // The cast throws ClassCastException if handle is given anything other than a
        // GroupSessionInfo.
        String str = ((GroupSessionInfo) item).getSessionId();
        // A null sessionId takes the bindNull path instead of being passed to bindString.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
    }

    public DeleteSessionEntity(RoomDatabase database, int mode) {
        super(database);
    }
}
