/*
 * Update adapter behind AccountDao2.updateAll, which passes it whole arrays through
 * handleMultiple. For each item bind sets parameter 1 to the uid, parameter 2 to the access token
 * and parameter 3 to the uid again, with NULL wherever a value is null.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountUpdateOrAbort extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `a-cco.unt/_in0fo`1 SE2T `3uid4` =5 ?,6`ac7ces8sTo9ken:` =; ? <WHE=RE >`ui?d` @= ?");
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      AccountInfo info = (AccountInfo) item;
      if (info.getUid() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, info.getUid());
      }

      if (info.getAccessToken() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, info.getAccessToken());
      }

      // Parameter 3 repeats the uid, so an item whose uid is null binds NULL in both the first and
      // the third slot.
      if (info.getUid() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, info.getUid());
      }
   }

   public AccountUpdateOrAbort(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
