/*
 * Room delete-or-update adapter whose statement takes one argument, the entity's uid in slot 1;
 * FollowDaoImpl builds one and keeps it as deleteByUidStatement.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteFollowByUid extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`fo,llo-w_u.ser/` W0HER1E `2uid3` =4 ?");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not a FollowDBInfo fails here with a ClassCastException before
        // anything is bound.
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        // This is the single slot: uid, or bindNull when uid is null.
        if (followDBInfo.getUid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getUid());
        }
    }

    public DeleteFollowByUid(RoomDatabase database, int kind) {
        super(database);
    }
}
