/*
 * Holds a shared Room statement whose text comes from AppHelper.removeMarkers. deleteAccount
 * acquires it, binds a uid at index 1, runs it and then releases it.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.AppHelper;

public final class AccountDelete extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      AppHelper.removeMarkers("del(ete) fr*om +acc,oun-t_i.nfo/ wh0ere1 ui2d=(3?)");
      return AppHelper.removeMarkers("del(ete) fr*om +acc,oun-t_i.nfo/ wh0ere1 ui2d=(3?)");
   }

   public AccountDelete(RoomDatabase database) {
      super(database);
   }
}
