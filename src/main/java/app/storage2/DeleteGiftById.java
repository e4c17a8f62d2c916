/*
 * Binds a GiftInfo into a statement with one parameter: bind puts only the gift id into position
 * 1, and GiftInfoDaoImpl.delete runs it through Room's handle inside a transaction.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.GiftInfo;

public final class DeleteGiftById extends EntityDeletionOrUpdateAdapter {
  public DeleteGiftById(RoomDatabase __db, int type) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _result = AppHelper.removeMarkers("DEL(ETE) FR*OM +`gi,ft_-inf.o` /WHE0RE 1`gi2ftI3d` 4= ?");
    return _result;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object item) {
    final GiftInfo value = (GiftInfo) item;
    // A missing id is bound as SQL NULL, because bindString does not accept null.
    if (value.getGiftId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getGiftId());
    }
  }
}
