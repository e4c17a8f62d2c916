package app.storage2;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Carries only the query text. There is no bind() override, so the caller binds the id parameter.
 */
public final class DeleteSessionById extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +gro,up_-cha.t_s/ess0ion1 WH2ERE3 se4ssi5on_6id 7= ?");
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +gro,up_-cha.t_s/ess0ion1 WH2ERE3 se4ssi5on_6id 7= ?");
    }

    public DeleteSessionById(RoomDatabase database) {
        super(database);
    }
}
