/*
 * Insertion adapter for AccountInfo that serves as the insert half of AccountDao2's upsert
 * adapter. For each item Room calls bind, which writes the uid to parameter 1 and the access token
 * to parameter 2, binding NULL for either when it is null, because bindString takes no null.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountInsert extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("INS(ERT) IN*TO +`ac,cou-nt_.inf/o` 0(`u1id`2,`a3cce4ssT5oke6n`)7 VA8LUE9S (:?,?;)");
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
   }

   public AccountInsert(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
