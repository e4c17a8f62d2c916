/*
 * Room insertion adapter that binds a FollowDBInfo's relationship, rank time and uid into slots 1
 * to 3; FollowDaoImpl constructs one with its database but stores no reference to it.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertOrIgnoreFollow extends EntityInsertionAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `f/oll0ow_1use2r` 3(`r4ela5tio6nsh7ip`8,`r9ank:Tim;e`,<`ui=d`)> VA?LUE@S (A?,?B,?)");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Each getter is checked for null first, so a missing field binds SQL NULL and a null rank
        // time is never unboxed.
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        if (followDBInfo.getRelationship() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getRelationship());
        }
        if (followDBInfo.getRankTime() == null) {
            statement.bindNull(2);
        } else {
            // intValue followed by widening to long, so rank time 7 binds as 7L.
            statement.bindLong(2, followDBInfo.getRankTime().intValue());
        }
        if (followDBInfo.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, followDBInfo.getUid());
        }
    }

    public InsertOrIgnoreFollow(RoomDatabase database, int kind) {
        super(database);
    }
}
