package app.storage2;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import kotlin.Unit;

/**
 * Passes the whole infos array to insertOrReplaceAdapter in a single call.
 */
public final class BlockBatchInsertTask implements Callable {
    public final BlockDao dao;
    public final BlockDBInfo[] infos;

    public BlockBatchInsertTask(BlockDao dao, BlockDBInfo[] infos) {
        this.dao = dao;
        this.infos = infos;
    }

    @Override
    public final Object call() throws Exception {
        BlockDao dao = this.dao;
        RoomDatabase __db = dao.database;
        // endTransaction in finally runs even if the write throws. setTransactionSuccessful is reached only when the write returns
        // normally.
        __db.beginTransaction();
        try {
            dao.insertOrReplaceAdapter.insert(this.infos);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            __db.endTransaction();
        }
    }
}
