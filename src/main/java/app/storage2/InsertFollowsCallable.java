/*
 * Inserts a whole FollowDBInfo array through the dao's insertOrReplaceStatement inside one
 * transaction on the dao's database; FollowDaoImpl.insertOrReplaceAll creates it and passes it to
 * AppConfigUtil.executeQuery.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertFollowsCallable implements Callable<Unit> {
    public final FollowDaoImpl dao;
    public final FollowDBInfo[] follows;

    /**
     * Keeps the array reference rather than a copy, so rows changed before call runs are written
     * as changed.
     */
    public InsertFollowsCallable(FollowDaoImpl followDao, FollowDBInfo[] followDBInfoArr) {
        this.dao = followDao;
        this.follows = followDBInfoArr;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // database.setTransactionSuccessful runs only when insert returns normally. database.endTransaction in finally runs either
            // way.
            dao.insertOrReplaceStatement.insert(follows);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
