/*
 * Stores and reads ApiCacheEntity rows through Room. getApiCache runs a one-parameter query keyed
 * by a cache key through AppConfigUtil.runInTransaction and maps the first matching row.
 * saveApiCache hands an ApiCacheSaveTask to AppConfigUtil.executeQuery, and that task inserts
 * through this object's insertAdapter inside a transaction. The database and insertAdapter fields
 * are public because that task reads them directly.
 */
package app.storage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.obvoro.DownloadUtils;
import app.text.AppHelper;
import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import java.util.concurrent.Callable;

public final class ApiCacheDao2 implements ApiCacheDao {
   public final RoomDatabase database;
   /**
    * Built once in the constructor and used by every ApiCacheSaveTask that this DAO creates.
    */
   public final ApiCacheInsert insertAdapter;

   public ApiCacheDao2(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new ApiCacheInsert(database, 1);
      new ApiCacheDelete(database);
   }

   @Override
   public final Object getApiCache(String key, Continuation<? super ApiCacheEntity> continuation) {
      RoomSQLiteQuery query = TextHelpers.createLabel("SEL(ECT) * *FRO+M a,pi_-cac.he /WHE0RE 1cac2he_3key4 = 5? L6IMI7T 1",
            "SEL(ECT) * *FRO+M a,pi_-cac.he /WHE0RE 1cac2he_3key4 = 5? L6IMI7T 1", 1);
      // A null key is bound as SQL NULL, because bindString does not accept null.
      if (key == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, key);
      }

      CancellationSignal signal = new CancellationSignal();
      Callable task = new Callable<ApiCacheEntity>() {
         @Override
         public ApiCacheEntity call() throws Exception {
            Cursor cursor = DownloadUtils.copyWindowedCursor(ApiCacheDao2.this.database, query, false);
            try {
               // All three column indexes are resolved before the first row is read, so a missing
               // column fails before any entity is built.
               int cacheKeyIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("cac(he_)key"));
               int dataJsonIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("dat(a_j)son"));
               int updatedAtIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("upd(ate)d_a*t"));
               // Only the first row is mapped, and no row gives null. updatedAt is read as a long
               // with no isNull check, unlike the two string columns.
               if (cursor.moveToFirst()) {
                  String cacheKey = cursor.isNull(cacheKeyIndex) ? null : cursor.getString(cacheKeyIndex);
                  String dataJson = cursor.isNull(dataJsonIndex) ? null : cursor.getString(dataJsonIndex);
                  return new ApiCacheEntity(cacheKey, dataJson, cursor.getLong(updatedAtIndex));
               }
               return null;
            } finally {
               // The cursor is closed and the query released even when mapping throws.
               cursor.close();
               query.release();
            }
         }
      };
      return AppConfigUtil.runInTransaction(this.database, signal, task, continuation);
   }

   @Override
   public final Object saveApiCache(ApiCacheEntity entity, Continuation continuation) {
      return AppConfigUtil.executeQuery(this.database, new ApiCacheSaveTask(this, entity), continuation);
   }
}
