package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * This is run by DeleteFollowsCallable through FollowDaoImpl.updateStatement, and insertFollows is
 * what reaches it.
 */
public final class UpdateOrAbortFollow extends EntityInsertionAdapter {
    @Override
    public String c1() {
        return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `f-oll.ow_/use0r` 1SET2 `r3ela4tio5nsh6ip`7 = 8?,`9ran:kTi;me`< = =?,`>uid?` =@ ? AWHEBRE C`uiDd` E= ?");
    }

    @Override
    public void is(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        if (followDBInfo.getRelationship() == null) {
            statement.bD5(1);
        } else {
            statement.ax0(1, followDBInfo.getRelationship());
        }
        if (followDBInfo.getRankTime() == null) {
            statement.bD5(2);
        } else {
            statement.aOY(2, followDBInfo.getRankTime().intValue());
        }
        if (followDBInfo.getUid() == null) {
            statement.bD5(3);
        } else {
            statement.ax0(3, followDBInfo.getUid());
        }
        // uid is bound twice from the same getter, so slots 3 and 4 always match.
        if (followDBInfo.getUid() == null) {
            statement.bD5(4);
        } else {
            statement.ax0(4, followDBInfo.getUid());
        }
    }

    public UpdateOrAbortFollow(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
