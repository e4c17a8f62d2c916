/*
 * Shared Room statement for PageCommitTask.deleteAll, which acquires it, runs executeUpdateDelete
 * inside a transaction and releases it afterwards; the text comes from
 * StringDecoder.removeMarkers.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.StringDecoder;

public final class MusicInfoDeleteAllQuery extends SharedSQLiteStatement {
  public MusicInfoDeleteAllQuery(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    StringDecoder.removeMarkers("DEL(ETE) FR*OM +mus,ic_-inf.o");
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +mus,ic_-inf.o");
  }
}
