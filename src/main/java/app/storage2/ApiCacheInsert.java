/*
 * Insertion adapter used by ApiCacheSaveTask. bind puts the cache key at 1 and the JSON data at 2,
 * each as NULL when null, and the updatedAt long at 3, which has no null case. For example, (k,
 * null, 42) binds k, NULL, 42.
 */
package app.storage2;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

public final class ApiCacheInsert extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/api0_ca1che2` (3`ca4che5_ke6y`,7`da8ta_9jso:n`,;`up<dat=ed_>at`?) V@ALUAES B(?,C?,?D)");
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      ApiCacheEntity entity = (ApiCacheEntity) item;
      if (entity.getCacheKey() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, entity.getCacheKey());
      }

      if (entity.getDataJson() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getDataJson());
      }

      statement.bindLong(3, entity.getUpdatedAt());
   }

   public ApiCacheInsert(RoomDatabase database, int adapterKind) {
      super(database);
   }
}
