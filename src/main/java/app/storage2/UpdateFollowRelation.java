/*
 * Room update adapter passed to EntityUpsertionAdapter as the update half of
 * FollowDaoImpl.insertAll's upsert; bind fills four slots from one FollowDBInfo and uses the uid
 * twice.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateFollowRelation extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) `f*oll+ow_,use-r` .SET/ `r0ela1tio2nsh3ip`4 = 5?,`6ran7kTi8me`9 = :?,`;uid<` == ? >WHE?RE @`uiAd` B= ?");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        // Each field goes to bindNull when null and to a typed setter otherwise, so a null never
        // reaches bindString or bindLong.
        if (followDBInfo.getRelationship() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getRelationship());
        }
        if (followDBInfo.getRankTime() == null) {
            statement.bindNull(2);
        } else {
            // Rank time is unboxed with intValue and widened to long, so 15 binds as 15L.
            statement.bindLong(2, followDBInfo.getRankTime().intValue());
        }
        // Uid fills both slot 3 and slot 4 from the same getter, so the two placeholders always
        // get equal values; a null uid binds NULL to both.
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

    public UpdateFollowRelation(RoomDatabase database, int kind) {
        super(database);
    }
}
