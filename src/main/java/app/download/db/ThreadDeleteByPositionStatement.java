/*
 * Binds a ThreadInfo into the three parameters of a delete query whose text passes through
 * StringDecoder.removeMarkers; Room's EntityDeletionOrUpdateAdapter prepares it and runs it for
 * each entity given to handle.
 */
package app.download.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

public final class ThreadDeleteByPositionStatement extends EntityDeletionOrUpdateAdapter {
  public ThreadDeleteByPositionStatement(RoomDatabase database, int mode) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`Db,Tas-kTh.rea/d` 0WHE1RE 2`ta3sk_4key5` =6 ? 7AND8 `p9osi:tio;n` <= ?= AN>D `?ext@_urAl` B= ?");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    // Bound order: task key (1), position (2), url (3). The two strings bind SQL NULL when null.
    ThreadInfo entity = (ThreadInfo) obj;
    if (entity.getTaskKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getTaskKey());
    }
    statement.bindLong(2, entity.getPosition());
    if (entity.getUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getUrl());
    }
  }
}
