package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * There are three slots, filled in the order relationship, rank time, uid. Keep this order in step
 * with the text from c1.
 */
public final class InsertFollowRelation extends EntityInsertionAdapter {
    @Override
    public String c1() {
        return AppHelper.removeMarkers("INS(ERT) IN*TO +`fo,llo-w_u.ser/` (0`re1lat2ion3shi4p`,5`ra6nkT7ime8`,`9uid:`) ;VAL<UES= (?>,?,??)");
    }

    @Override
    public void is(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        if (followDBInfo.getRelationship() == null) {
            statement.bD5(1);
        } else {
            statement.ax0(1, followDBInfo.getRelationship());
        }
        // Rank time is unboxed only after its null check, so a null value never throws here.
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
    }

    public InsertFollowRelation(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
