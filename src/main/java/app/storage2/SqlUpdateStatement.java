package app.storage2;

import dbsupport.DbConnection;
import dbsupport.SqlStatement;
import app.text.StringDecoder;

/**
 * Update statement tied to the connection given at construction. buildSql rebuilds its SQL text
 * from a fixed string through StringDecoder.removeMarkers on every call.
 */
public final class SqlUpdateStatement extends SqlStatement {

  @Override
  public final String buildSql() {
    StringDecoder.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1mem2ber3_co4unt5 = 6? W7HER8E s9ess:ion;_id< = =?");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringDecoder.removeMarkers("UPD(ATE) gr*oup+_ch,at_-ses.sio/n S0ET 1mem2ber3_co4unt5 = 6? W7HER8E s9ess:ion;_id< = =?"));
    return stringBuilder.toString();
  }

  public SqlUpdateStatement(DbConnection database) {
    super(database);
  }
}
