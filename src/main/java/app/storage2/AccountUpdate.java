/*
 * Update adapter for AccountInfo and the update half of AccountDao2's upsert adapter. bind fills
 * three parameters: the uid at 1, the access token at 2, and the uid again at 3. For uid u1 and
 * token t1, the bound values are u1, t1, u1.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountUpdate extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("UPD(ATE) `a*cco+unt,_in-fo`. SE/T `0uid1` =2 ?,3`ac4ces5sTo6ken7` =8 ? 9WHE:RE ;`ui<d` == ?");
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

      // The uid is bound a second time because the statement takes three values while AccountInfo
      // has only two fields.
      if (info.getUid() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, info.getUid());
      }
   }

   public AccountUpdate(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
