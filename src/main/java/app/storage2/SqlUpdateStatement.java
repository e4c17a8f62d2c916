package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.StringDecoder;

/**
 * Update statement tied to the connection given at construction. createQuery rebuilds its SQL text
 * from a fixed string through StringDecoder.removeMarkers on every call.
 */
public final class SqlUpdateStatement extends SharedSQLiteStatement {

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1mem2ber3_co4unt5 = 6? W7HER8E s9ess:ion;_id< = =?");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringDecoder.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1mem2ber3_co4unt5 = 6? W7HER8E s9ess:ion;_id< = =?"));
    return stringBuilder.toString();
  }

  public SqlUpdateStatement(RoomDatabase database) {
    super(database);
  }
}
