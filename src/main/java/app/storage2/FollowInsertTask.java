package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import kotlin.Unit;

/**
 * Runs one statement call for a single follow record inside a beginTransaction/endTransaction bracket.
 */
public final class FollowInsertTask implements Callable {
    public final FollowDBInfo follow;
    public final FollowDaoImpl dao;

    public FollowInsertTask(FollowDaoImpl owner, FollowDBInfo follow) {
        this.dao = owner;
        this.follow = follow;
    }

    @Override
    public final Object call() throws Exception {
        FollowDaoImpl owner = this.dao;
        RoomDatabase database = owner.database;
        // setTransactionSuccessful runs only if handle returns normally.
        database.beginTransaction();
        try {
            owner.deleteByUidStatement.handle(follow);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs even if handle throws, so the bracket opened by beginTransaction is always closed.
            database.endTransaction();
        }
    }
}
