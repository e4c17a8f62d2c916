/*
 * Binds a CacheSpanKey into the six parameters of an insert query that Room's
 * EntityInsertionAdapter compiles once and reuses for every entity in a CacheDao.saveEntries call.
 */
package app.download.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class CacheInsertStatement extends EntityInsertionAdapter {
  public CacheInsertStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbC0ach1eDl2Spa3n` 4(`t5ask6_ke7y`,8`fi9le_:pat;h`,<`po=s_i>n_f?ile@`,`AposB_inC_taDsk`E,`sFpanG_leHngtIh`,J`tiKme`L) VMALUNES O(?,P?,?Q,?,R?,?S)");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    // Bound order: file path (1), position in file as text (2), position in task (3), span length
    // (4), time (5), span key (6). The two strings bind SQL NULL when null, and the long getters
    // are bound as they are.
    CacheSpanKey entity = (CacheSpanKey) obj;
    if (entity.getFilePath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getFilePath());
    }
    if (entity.getPositionInFile() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getPositionInFile());
    }
    statement.bindLong(3, entity.getPositionInTask());
    statement.bindLong(4, entity.getSpanLength());
    statement.bindLong(5, entity.getTime());
    statement.bindLong(6, entity.getSpanKey());
  }
}
