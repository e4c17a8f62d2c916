/*
 * Runs UpdateOrAbortFollow, through the dao's updateStatement, over a whole FollowDBInfo array
 * inside one transaction on the dao's database; FollowDaoImpl.updateAll creates it and passes it
 * to AppConfigUtil.executeQuery.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteFollowsCallable implements Callable<Unit> {
    public final FollowDaoImpl dao;
    public final FollowDBInfo[] follows;

    public DeleteFollowsCallable(FollowDaoImpl followDao, FollowDBInfo[] followDBInfoArr) {
        this.dao = followDao;
        this.follows = followDBInfoArr;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // database.setTransactionSuccessful follows only a normal return from handleMultiple. database.endTransaction in finally runs either
            // way.
            dao.updateStatement.handleMultiple(follows);
            dao.database.setTransactionSuccessful();
            // The count that handleMultiple returns is dropped, so callers only see a normal
            // return or a thrown exception.
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
