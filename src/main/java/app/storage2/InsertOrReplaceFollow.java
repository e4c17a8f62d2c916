/*
 * Room insertion adapter held by FollowDaoImpl as insertOrReplaceStatement; InsertFollowsCallable
 * calls its insert with the whole array, and Room binds and runs the statement once per element
 * inside that callable's transaction.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertOrReplaceFollow extends EntityInsertionAdapter {
    @Override
    public String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/fol0low1_us2er`3 (`4rel5ati6ons7hip8`,`9ran:kTi;me`<,`u=id`>) V?ALU@ES A(?,B?,?C)");
    }

    /**
     * Slots are filled in the order relationship, rank time, uid, and the text from createQuery
     * must list its placeholders in that same order.
     */
    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        FollowDBInfo followDBInfo = (FollowDBInfo) entity;
        // Null fields go to bindNull instead of bindString or bindLong. Rank time is unboxed only after its null
        // check.
        if (followDBInfo.getRelationship() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, followDBInfo.getRelationship());
        }
        if (followDBInfo.getRankTime() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, followDBInfo.getRankTime().intValue());
        }
        // A null uid binds SQL NULL in slot 3 instead of throwing.
        if (followDBInfo.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, followDBInfo.getUid());
        }
    }

    public InsertOrReplaceFollow(RoomDatabase database, int kind) {
        super(database);
    }
}
