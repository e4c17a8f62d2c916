/*
 * Update half of the upsertion adapter in PageCommitTask.insertAll, used for an item whose insert
 * through MusicInfoInsertAdapter failed on a unique constraint; it receives that same entity. bind
 * fills seven placeholders: id, path, name, size, duration, invalid, then the id once more.
 */
package app.storage2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

public final class MusicInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public MusicInfoUpdateAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("UPD(ATE) `m*usi+c_i,nfo-` S.ET /`id0` =1 ?,2`pa3th`4 = 5?,`6nam7e` 8= ?9,`s:ize;` =< ?,=`du>rat?ion@` =A ?,B`inCvalDid`E = F? WGHERHE `Iid`J = K?");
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
    // Index 7 repeats getId, so both id placeholders carry the same value.
    stmt.bindLong(7, _temp.getId());
  }
}
