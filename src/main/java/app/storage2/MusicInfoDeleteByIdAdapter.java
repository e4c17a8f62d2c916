/*
 * Room delete adapter for MusicInfo, run by PageCommitTask.delete through handle.
 */
package app.storage2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoDeleteByIdAdapter extends EntityDeletionOrUpdateAdapter {
  public MusicInfoDeleteByIdAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("DEL(ETE) FR*OM +`mu,sic-_in.fo`/ WH0ERE1 `i2d` 3= ?");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final MusicInfo _temp = (MusicInfo) _entity;
    // Only the id is bound, at placeholder 1, so the other fields of the passed entity never reach
    // the statement; two MusicInfo objects with equal ids produce identical bindings.
    stmt.bindLong(1, _temp.getId());
  }
}
