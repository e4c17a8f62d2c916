/*
 * Insert half of the EntityUpsertionAdapter that PageCommitTask.insertAll uses;
 * MusicInfoUpdateAdapter is the other half, tried for an item when this insert fails on a unique
 * constraint. bind writes one entity into six placeholders: id, path, name, size, duration,
 * invalid.
 */
package app.storage2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoInsertAdapter extends EntityInsertionAdapter {
  public MusicInfoInsertAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) IN*TO +`mu,sic-_in.fo`/ (`0id`1,`p2ath3`,`4nam5e`,6`si7ze`8,`d9ura:tio;n`,<`in=val>id`?) V@ALUAES B(?,C?,?D,?,E?,?F)");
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
    // invalid is written as 1 for true and 0 for false, the encoding that getAll decodes.
    _tmp = _temp.getInvalid() ? 1 : 0;
    stmt.bindLong(6, _tmp);
  }
}
