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
public final class SessionStatusUpdate extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        StringDecoder.decode("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1sta2tus3 = 4? W5HER6E s7ess8ion9_id: = ;?");
        return StringDecoder.decode("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1sta2tus3 = 4? W5HER6E s7ess8ion9_id: = ;?");
    }

    public SessionStatusUpdate(RoomDatabase connection) {
        super(connection);
    }
}
