package app.storage2;

import app.db.SqlStatement;
import app.persistence.DbConnection;
import app.persistence.InsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

/**
 * Only the uid of the given AccountInfo is bound, at position 1. The access token is never read.
 */
public final class AccountDeleteByUid extends InsertionAdapter {
   @Override
   public final String createSql() {
      return AppHelper.removeMarkers("DEL(ETE) FR*OM +`ac,cou-nt_.inf/o` 0WHE1RE 2`ui3d` 4= ?");
   }

   @Override
   public final void bind(SqlStatement statement, Object item) {
      AccountInfo info = (AccountInfo) item;
      if (info.getUid() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, info.getUid());
      }
   }

   public AccountDeleteByUid(DbConnection database, int adapterKind) {
      super(database, adapterKind);
   }
}
