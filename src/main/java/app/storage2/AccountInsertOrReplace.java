/*
 * Insertion adapter behind AccountDao2.saveAccount and insertOrReplaceAll. For each item Room
 * calls bind, which fills parameter 1 with the uid and parameter 2 with the access token, or NULL
 * where a value is null; the statement text comes from AppHelper.removeMarkers.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountInsertOrReplace extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/acc0oun1t_i2nfo3` (4`ui5d`,6`ac7ces8sTo9ken:`) ;VAL<UES= (?>,?)");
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

   public AccountInsertOrReplace(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
