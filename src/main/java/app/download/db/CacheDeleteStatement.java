/*
 * Supplies, through StringDecoder.removeMarkers, the text of the shared delete statement that
 * CacheDao.deleteEntries acquires, binds with a task key at index 1, runs and releases.
 */
package app.download.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import app.text.StringDecoder;

public final class CacheDeleteStatement extends SharedSQLiteStatement {
  public CacheDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbC,ach-eDl.Spa/n W0HER1E t2ask3_ke4y =5 ?");
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbC,ach-eDl.Spa/n W0HER1E t2ask3_ke4y =5 ?");
  }
}
