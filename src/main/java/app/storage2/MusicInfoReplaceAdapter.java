/*
 * Room insertion adapter shared by PageCommitTask.replaceMusicList and insertOrReplaceAll, so both
 * write a MusicInfo with the same six bindings: id, path, name, size, duration, invalid. Changing
 * the binding order here changes both methods at once.
 */
package app.storage2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoReplaceAdapter extends EntityInsertionAdapter {
  public MusicInfoReplaceAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/mus0ic_1inf2o` 3(`i4d`,5`pa6th`7,`n8ame9`,`:siz;e`,<`du=rat>ion?`,`@invAaliBd`)C VADLUEES (F?,?G,?,H?,?I,?)");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final MusicInfo _temp = (MusicInfo) _entity;
    stmt.bindLong(1, _temp.getId());
    // Null path and name become SQL NULL; getAll reads such columns back as null fields.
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
  }
}
