/*
 * Callable that ApiCacheDao2.saveApiCache passes to executeQuery. It inserts its one entity
 * through the dao's insertAdapter inside a transaction and commits only if the insert returns
 * without throwing. endTransaction in finally always ends the transaction, rolling it back on
 * failure.
 */
package app.storage2;

import kotlin.Unit;
import androidx.room.RoomDatabase;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import java.util.concurrent.Callable;

public final class ApiCacheSaveTask implements Callable<Unit> {
   public final ApiCacheEntity entity;
   public final ApiCacheDao2 dao;

   public ApiCacheSaveTask(ApiCacheDao2 dao, ApiCacheEntity entity) {
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public final Unit call() throws Exception {
      RoomDatabase database = this.dao.database;
      database.beginTransaction();
      try {
         this.dao.insertAdapter.insert(this.entity);
         database.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }
   }
}
