package app.storage2;

import app.db.SqlStatement;
import app.persistence.DbConnection;
import app.persistence.InsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

/**
 * Binds three placeholders: uid at 1, access token at 2, and uid again at 3. Each is bound as NULL
 * when it is null.
 */
public final class AccountUpdateOrAbort extends InsertionAdapter {
   @Override
   public final String createSql() {
      return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `a-cco.unt/_in0fo`1 SE2T `3uid4` =5 ?,6`ac7ces8sTo9ken:` =; ? <WHE=RE >`ui?d` @= ?");
   }

   @Override
   public final void bind(SqlStatement statement, Object item) {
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

      // Position 3 repeats the uid from position 1, with the same null handling.
      if (info.getUid() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, info.getUid());
      }
   }

   public AccountUpdateOrAbort(DbConnection database, int adapterKind) {
      super(database, adapterKind);
   }
}
