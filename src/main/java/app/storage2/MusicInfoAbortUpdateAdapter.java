/*
 * Room update adapter for MusicInfo rows, used by PageCommitTask.updateAll through handleMultiple.
 * createQuery supplies the statement text via StringDecoder.removeMarkers, and bind fills seven
 * placeholders: the six column values in order, then the id a second time.
 */
package app.storage2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoAbortUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public MusicInfoAbortUpdateAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("UPD(ATE) OR* AB+ORT, `m-usi.c_i/nfo0` S1ET 2`id3` =4 ?,5`pa6th`7 = 8?,`9nam:e` ;= ?<,`s=ize>` =? ?,@`duAratBionC` =D ?,E`inFvalGid`H = I? WJHERKE `Lid`M = N?");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final MusicInfo _temp = (MusicInfo) _entity;
    stmt.bindLong(1, _temp.getId());
    if (_temp.getPath() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _temp.getPath());
    }
    if (_temp.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _temp.getName());
    }
    stmt.bindLong(4, _temp.getSize());
    stmt.bindLong(5, _temp.getDuration());
    final int _tmp;
    // SQLite has no boolean column type, so invalid goes in as 1 or 0; PageCommitTask.getAll turns
    // any nonzero value back into true.
    _tmp = _temp.getInvalid() ? 1 : 0;
    stmt.bindLong(6, _tmp);
    stmt.bindLong(7, _temp.getId());
  }
}
