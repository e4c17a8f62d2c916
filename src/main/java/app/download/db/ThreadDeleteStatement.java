/*
 * Supplies, through StringDecoder.removeMarkers, the text of the shared delete statement that
 * ThreadDao.deleteThreads acquires, binds with a task key at index 1, runs and releases.
 */
package app.download.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import app.text.StringDecoder;

public final class ThreadDeleteStatement extends SharedSQLiteStatement {
  public ThreadDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbT,ask-Thr.ead/ WH0ERE1 ta2sk_3key4 = 5?");
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbT,ask-Thr.ead/ WH0ERE1 ta2sk_3key4 = 5?");
  }
}
