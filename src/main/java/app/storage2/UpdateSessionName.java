package app.storage2;

import app.text.AppHelper;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Carries only the query text. There is no bind() override, so whoever acquires the statement binds
 * its parameters.
 */
public final class UpdateSessionName extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1nam2e =3 ? 4WHE5RE 6ses7sio8n_i9d =: ?");
        return AppHelper.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1nam2e =3 ? 4WHE5RE 6ses7sio8n_i9d =: ?");
    }

    public UpdateSessionName(RoomDatabase database) {
        super(database);
    }
}
