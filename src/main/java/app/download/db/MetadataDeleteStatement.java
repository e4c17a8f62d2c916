/*
 * Supplies, through StringDecoder.removeMarkers, the text of the shared delete statement that
 * MetadataDao.remove acquires, binds with a task key at index 1, runs and releases.
 */
package app.download.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import app.text.StringDecoder;

public final class MetadataDeleteStatement extends SharedSQLiteStatement {
  public MetadataDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbM,eta-dat.aIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbM,eta-dat.aIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
  }
}
