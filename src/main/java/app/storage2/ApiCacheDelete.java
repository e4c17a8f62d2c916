/*
 * Holds a shared Room statement whose query text comes from AppHelper.removeMarkers. It defines no
 * binding of its own; ApiCacheDao2's constructor builds one on its database.
 */
package app.storage2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.text.AppHelper;

public final class ApiCacheDelete extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      AppHelper.removeMarkers("DEL(ETE) FR*OM +api,_ca-che. WH/ERE0 ca1che2_ke3y =4 ?");
      return AppHelper.removeMarkers("DEL(ETE) FR*OM +api,_ca-che. WH/ERE0 ca1che2_ke3y =4 ?");
   }

   public ApiCacheDelete(RoomDatabase database) {
      super(database);
   }
}
