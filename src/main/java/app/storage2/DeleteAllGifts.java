/*
 * Gives Room one reusable statement with no parameters, whose SQL is the text that
 * AppHelper.removeMarkers returns; clearGifts acquires it, runs it and releases it.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.AppHelper;

public final class DeleteAllGifts extends SharedSQLiteStatement {
  public DeleteAllGifts(RoomDatabase database2) {
    super(database2);
  }

  @Override
  public String createQuery() {
    AppHelper.removeMarkers("DEL(ETE) FR*OM +gif,t_i-nfo");
    final String query = AppHelper.removeMarkers("DEL(ETE) FR*OM +gif,t_i-nfo");
    return query;
  }
}
