/*
 * Binds a ThreadInfo into the eight parameters of an insert query that Room's
 * EntityInsertionAdapter compiles once and reuses for every entity in a ThreadDao.saveThreads
 * call.
 */
package app.download.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class ThreadInsertStatement extends EntityInsertionAdapter {
  public ThreadInsertStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbT0ask1Thr2ead3` (4`ta5sk_6key7`,`8pos9iti:on`;,`l<eng=th`>,`r?ead@y_lAen`B,`tCimeD`,`EretFry_GcouHnt`I,`eJxt_KurlL`,`MextN_fiOlenPameQ`) RVALSUEST (?U,?,V?,?W,?,X?,?Y,?)");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    ThreadInfo entity = (ThreadInfo) obj;
    // Bound order: task key (1), position (2), length (3), ready length (4), time (5), retry count
    // (6), url (7), file name (8). This is the order ThreadDao.getThreads passes the same fields
    // to the ThreadInfo constructor.
    if (entity.getTaskKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getTaskKey());
    }
    statement.bindLong(2, entity.getPosition());
    statement.bindLong(3, entity.getLength());
    statement.bindLong(4, entity.getReadyLength());
    statement.bindLong(5, entity.getTime());
    statement.bindLong(6, entity.getRetryCount());
    // As with the task key, a null url or file name binds SQL NULL instead of text.
    if (entity.getUrl() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getUrl());
    }
    if (entity.getFileName() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getFileName());
    }
  }
}
