/*
 * Room update adapter behind PageCommitTask.updateMusic, which passes one MusicInfo to handle.
 * bind fills seven placeholders: the six column values, then the id again at index 7, so the
 * statement text must place its placeholders in exactly that order.
 */
package app.storage2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoReplaceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public MusicInfoReplaceUpdateAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("UPD(ATE) OR* RE+PLA,CE -`mu.sic/_in0fo`1 SE2T `3id`4 = 5?,`6pat7h` 8= ?9,`n:ame;` =< ?,=`si>ze`? = @?,`AdurBatiCon`D = E?,`FinvGaliHd` I= ?J WHKEREL `iMd` N= ?");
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
    _tmp = _temp.getInvalid() ? 1 : 0;
    stmt.bindLong(6, _tmp);
    // Both id bindings read getId from the same entity, so the values at 1 and 7 match.
    stmt.bindLong(7, _temp.getId());
  }
}
