package app.storage2;

import app.persistence.DbConnection;
import app.persistence.SharedStatement;
import app.text.AppHelper;

/**
 * There is no bind step. clearGifts executes this statement right after acquire without binding
 * any values.
 */
public final class DeleteAllGifts extends SharedStatement {
  public DeleteAllGifts(DbConnection database2) {
    super(database2);
  }

  @Override
  public String createSql() {
    AppHelper.removeMarkers("DEL(ETE) FR*OM +gif,t_i-nfo");
    final String query = AppHelper.removeMarkers("DEL(ETE) FR*OM +gif,t_i-nfo");
    return query;
  }
}
