package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Runs updateStatement over the whole array. FollowDaoImpl.insertFollows is what creates it.
 */
public final class DeleteFollowsCallable implements Callable<Unit> {
    public final FollowDaoImpl dao;
    public final FollowDBInfo[] follows;

    public DeleteFollowsCallable(FollowDaoImpl followDao, FollowDBInfo[] followDBInfoArr) {
        this.dao = followDao;
        this.follows = followDBInfoArr;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.c3();
        try {
            // database.QV follows only a normal return from qD. database.zo in finally runs either
            // way.
            dao.updateStatement.qD(follows);
            dao.database.QV();
            return Unit.INSTANCE;
        } finally {
            dao.database.zo();
        }
    }
}
