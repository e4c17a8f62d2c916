/*
 * Room insertion adapter that binds a FollowDBInfo's relationship, rank time and uid into three
 * statement slots; FollowDaoImpl passes a new one to EntityUpsertionAdapter as the insert half of
 * insertAll's upsert.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * There are three slots, filled in the order relationship, rank time, uid. Keep this order in step
 * with the text from createQuery.
 */
public final class InsertFollowRelation extends EntityInsertionAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) IN*TO +`fo,llo-w_u.ser/` (0`re1lat2ion3shi4p`,5`ra6nkT7ime8`,`9uid:`) ;VAL<UES= (?>,?,??)");
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        if (followDBInfo.getRelationship() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getRelationship());
        }
        if (followDBInfo.getRankTime() == null) {
            statement.bindNull(2);
        } else {
            // Rank time is an Integer that is unboxed only after its null check and then widened
            // for bindLong, so a rank time of 42 binds as 42L.
            statement.bindLong(2, followDBInfo.getRankTime().intValue());
        }
        // A null uid binds SQL NULL rather than failing.
        if (followDBInfo.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, followDBInfo.getUid());
        }
    }

    public InsertFollowRelation(RoomDatabase database, int kind) {
        super(database);
    }
}
