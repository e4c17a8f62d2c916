/*
 * Gives Room's EntityInsertionAdapter a two-parameter insert query, with text passed through
 * StringDecoder.removeMarkers, and a bind step for ResumeData entities.
 */
package app.download.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class ResumeDataInsertStatement extends EntityInsertionAdapter {
  public ResumeDataInsertStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbB0tRe1sum2eDa3ta`4 (`5tas6k_k7ey`8,`r9esu:me_;dat<a`)= VA>LUE?S (@?,?A)");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    ((ResumeData) obj).getClass();
    // The cast and getClass call above throw on a null or non-ResumeData argument before anything
    // is bound; both parameters are then bound as SQL NULL.
    statement.bindNull(1);
    statement.bindNull(2);
  }
}
