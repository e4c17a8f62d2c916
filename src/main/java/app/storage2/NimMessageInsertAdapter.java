/*
 * Room insertion adapter for NimMessageInfo rows, built once by NimMessageDaoImpl and run by
 * NimMessageInsertTask over a whole batch. bind fills four placeholders in the order msgUUID,
 * callAction, ts, uid.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;

public final class NimMessageInsertAdapter extends EntityInsertionAdapter {
  public NimMessageInsertAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/nim0_me1ssa2ge_3inf4o` 5(`m6sg_7uui8d`,9`ca:ll_;act<ion=`,`>ts`?,`u@id`A) VBALUCES D(?,E?,?F,?)");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final NimMessageInfo _temp = (NimMessageInfo) _entity;
    // Null msgUUID or uid values go in as SQL NULL through bindNull; callAction and ts are bound
    // as longs with no null check.
    if (_temp.getMsgUUID() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _temp.getMsgUUID());
    }
    stmt.bindLong(2, _temp.getCallAction());
    stmt.bindLong(3, _temp.getTs());
    if (_temp.getUid() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _temp.getUid());
    }
  }
}
