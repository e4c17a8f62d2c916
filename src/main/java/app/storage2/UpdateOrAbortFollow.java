/*
 * Room update adapter held by FollowDaoImpl as updateStatement; DeleteFollowsCallable runs it over
 * a whole array with handleMultiple, which binds and executes it once per element and sums the
 * affected rows.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateOrAbortFollow extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `f-oll.ow_/use0r` 1SET2 `r3ela4tio5nsh6ip`7 = 8?,`9ran:kTi;me`< = =?,`>uid?` =@ ? AWHEBRE C`uiDd` E= ?");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        if (followDBInfo.getRelationship() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getRelationship());
        }
        // Rank time is unboxed only after its null check.
        if (followDBInfo.getRankTime() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, followDBInfo.getRankTime().intValue());
        }
        // Slots 3 and 4 both take the uid, so an entity with uid u binds u twice; with a null uid
        // both slots bind NULL.
        if (followDBInfo.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, followDBInfo.getUid());
        }
        if (followDBInfo.getUid() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, followDBInfo.getUid());
        }
    }

    public UpdateOrAbortFollow(RoomDatabase database, int kind) {
        super(database);
    }
}
