/*
 * Update adapter that BlockDao pairs with BlockInsert in its upsertAdapter. Room's upsertion
 * adapter runs it for a row whose insert hit a unique-key conflict. The constructor's int argument
 * is not used.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockUpdate extends EntityDeletionOrUpdateAdapter {
    public BlockUpdate(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) `b*loc+k_u,ser-` S.ET /`ra0nkT1ime2` =3 ?,4`ui5d` 6= ?7 WH8ERE9 `u:id`; = <?");
    }

    /**
     * The rank time goes to index 1 and the uid to both 2 and 3. This order must match the
     * statement text returned by createQuery.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getRankTime() == null) {
            statement.bindNull(1);
        } else {
            // intValue is widened to long, so a rank time of 45 binds as 45L.
            statement.bindLong(1, block.getRankTime().intValue());
        }
        if (block.getUid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, block.getUid());
        }
        // A null uid binds NULL at index 3 as well as at index 2.
        if (block.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, block.getUid());
        }
    }
}
