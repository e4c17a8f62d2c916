package app.storage2;

import app.persistence.DbConnection;
import app.persistence.SharedStatement;
import app.text.AppHelper;

/**
 * Created by ApiCacheDao2 but not kept. Its statement takes one argument, at position 1.
 */
public final class ApiCacheDelete extends SharedStatement {
   @Override
   public final String createSql() {
      AppHelper.removeMarkers("DEL(ETE) FR*OM +api,_ca-che. WH/ERE0 ca1che2_ke3y =4 ?");
      return AppHelper.removeMarkers("DEL(ETE) FR*OM +api,_ca-che. WH/ERE0 ca1che2_ke3y =4 ?");
   }

   public ApiCacheDelete(DbConnection database) {
      super(database);
   }
}
