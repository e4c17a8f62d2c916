/*
 * Binds a CacheSpanKey into the three parameters of a delete query whose text passes through
 * StringDecoder.removeMarkers; Room's EntityDeletionOrUpdateAdapter prepares it and runs it for
 * each entity given to handle.
 */
package app.download.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class CacheDeleteByPathStatement extends EntityDeletionOrUpdateAdapter {
  public CacheDeleteByPathStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`Db,Cac-heD.lSp/an`0 WH1ERE2 `t3ask4_ke5y` 6= ?7 AN8D `9fil:e_p;ath<` == ? >AND? `p@os_Ain_BfilCe` D= ?");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    // A non-CacheSpanKey argument fails here with ClassCastException. Bound order: file path (1),
    // position in file as text (2), position in task as a long (3); a null string binds SQL NULL.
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
  }
}
