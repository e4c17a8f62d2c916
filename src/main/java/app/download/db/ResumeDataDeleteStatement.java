/*
 * Supplies, through StringDecoder.removeMarkers, the text of the shared delete statement that
 * ResumeDataDao.deleteResumeData acquires, binds with a key at index 1, runs and releases.
 */
package app.download.db;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import app.text.StringDecoder;

public final class ResumeDataDeleteStatement extends SharedSQLiteStatement {
  public ResumeDataDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbB,tRe-sum.eDa/ta 0WHE1RE 2tas3k_k4ey 5= ?");
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +DbB,tRe-sum.eDa/ta 0WHE1RE 2tas3k_k4ey 5= ?");
  }
}
