/*
 * Room insertion adapter for PayInfo rows, created once by PayDaoImpl; bind fills two
 * placeholders, the tag first and the JSON text second.
 */
package app.storage2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.pay.PayInfo;

public final class PayInsertAdapter extends EntityInsertionAdapter {
  public PayInsertAdapter(RoomDatabase db, int conflictStrategy) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return StringDecoder.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/pay0_in1fo`2 (`3pay4_ta5g`,6`pa7y_j8son9`) :VAL;UES< (?=,?)");
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object _entity) {
    final PayInfo _temp = (PayInfo) _entity;
    // Either field may be null and is then bound as SQL NULL; the order 1 then 2 must match the
    // placeholders in createQuery.
    if (_temp.getPayTag() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _temp.getPayTag());
    }
    if (_temp.getPayJson() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _temp.getPayJson());
    }
  }
}
