/*
 * Room deletion adapter for AccountInfo. Before running the statement built from removeMarkers,
 * Room calls bind with each item, which puts the item's uid into parameter 1, using SQL NULL when
 * the uid is null. AccountDao2.delete passes items to it through handle.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

public final class AccountDeleteByUid extends EntityDeletionOrUpdateAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("DEL(ETE) FR*OM +`ac,cou-nt_.inf/o` 0WHE1RE 2`ui3d` 4= ?");
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      AccountInfo info = (AccountInfo) item;
      if (info.getUid() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, info.getUid());
      }
   }

   public AccountDeleteByUid(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
