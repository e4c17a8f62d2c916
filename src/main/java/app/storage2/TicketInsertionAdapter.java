/*
 * Gives Room the statement text and the per-ticket binding that TicketDaoImpl uses to write
 * TicketEntity rows. Room calls createQuery for the text and bind once for each entity.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import app.text.AppHelper;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Bind positions 1 to 6 must follow the column order in the text from createQuery(). A null liveId or uid
 * goes through bindNull.
 */
public final class TicketInsertionAdapter extends
    EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/tic0ket1_en2tit3y` 4(`l5ive6_id7`,`8f_s9ec`:,`l;ast<_st=art>_ts?`,`@w_sAec`B,`uCid`D,`iEs_iFnvaGlidH`) IVALJUESK (?L,?,M?,?N,?,O?)");
  }

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Object parameter) {
    // Only TicketEntity objects may reach this adapter. Any other type throws ClassCastException
    // before anything is bound.
    final TicketEntity value = (TicketEntity) parameter;
    if (value.getLiveId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getLiveId());
    }
    // fSec and wSec are ints widened to long for bindLong.
    stmt.bindLong(2, value.getFSec());
    stmt.bindLong(3, value.getLastStartTs());
    stmt.bindLong(4, value.getWSec());
    if (value.getUid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUid());
    }
    // For example, an invalid ticket stores 1 and a valid one stores 0. TicketDaoImpl reads any
    // nonzero value back as true, so the flag keeps its value through a write and a read.
    final int _tmp = value.isInvalid() ? 1 : 0;
    stmt.bindLong(6, _tmp);
  }

  public TicketInsertionAdapter(RoomDatabase database, int flags) {
    super(database);
  }
}
