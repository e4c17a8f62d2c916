/*
 * Supplies the SQL text for a Room statement that is shared and reused on the given database. The
 * text comes from StringDecoder.decode each time createQuery runs, and the caller binds its two
 * placeholders.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.StringDecoder;

/**
 * Reusable statement on the given connection; its SQL text comes from createQuery.
 */
public final class SessionMuteUpdate extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        StringDecoder.decode("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1is_2mut3e =4 ? 5WHE6RE 7ses8sio9n_i:d =; ?");
        return StringDecoder.decode("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1is_2mut3e =4 ? 5WHE6RE 7ses8sio9n_i:d =; ?");
    }

    public SessionMuteUpdate(RoomDatabase connection) {
        super(connection);
    }
}
