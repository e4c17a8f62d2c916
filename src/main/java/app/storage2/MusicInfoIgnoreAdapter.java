/*
 * Room insertion adapter for MusicInfo rows whose statement text comes from
 * StringDecoder.removeMarkers; bind fills six placeholders from one entity in the order id, path,
 * name, size, duration, invalid. PageCommitTask constructs one alongside its other adapters.
 */
package app.storage2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoIgnoreAdapter extends EntityInsertionAdapter {
  public MusicInfoIgnoreAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `m/usi0c_i1nfo2` (3`id4`,`5pat6h`,7`na8me`9,`s:ize;`,`<dur=ati>on`?,`i@nvaAlidB`) CVALDUESE (?F,?,G?,?H,?,I?)");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final MusicInfo _temp = (MusicInfo) _entity;
    stmt.bindLong(1, _temp.getId());
    // A null path or name is bound through bindNull, so the row stores SQL NULL rather than a
    // string; bindString is reached only with a non-null value.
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
