package app.storage2;

import app.db.SqlStatement;
import app.persistence.DbConnection;
import app.persistence.InsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

/**
 * Kept by AccountDao2 and used by saveAccount. Binds uid at position 1 and access token at 2.
 * Either value is bound as NULL when it is null.
 */
public final class AccountInsertOrReplace extends InsertionAdapter {
   @Override
   public final String createSql() {
      return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/acc0oun1t_i2nfo3` (4`ui5d`,6`ac7ces8sTo9ken:`) ;VAL<UES= (?>,?)");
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
   }

   public AccountInsertOrReplace(DbConnection database, int adapterKind) {
      super(database, adapterKind);
   }
}
