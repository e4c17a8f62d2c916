/*
 * Callable that opens a transaction on the dao's database and passes its block to the handle
 * method of the dao's deleteByUidAdapter. It commits only if that call returns normally;
 * endTransaction in finally rolls back otherwise.
 */
package app.storage2;

import kotlin.Unit;
import androidx.room.RoomDatabase;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;

import java.util.concurrent.Callable;

public final class BlockInsertTask implements Callable<Unit> {
   public final BlockDBInfo block;
   public final BlockDao dao;

   public BlockInsertTask(BlockDao dao, BlockDBInfo block) {
      this.dao = dao;
      this.block = block;
   }

   @Override
   public final Unit call() throws Exception {
      RoomDatabase database = this.dao.database;
      database.beginTransaction();
      try {
         this.dao.deleteByUidAdapter.handle(this.block);
         database.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }
   }
}
