/*
 * Update adapter that BlockDao holds as updateAdapter and runs through handleMultiple in
 * updateAll, once per item. Its bind matches BlockUpdate index for index. The two differ only in
 * the literal that createQuery returns, and the int constructor argument is unused.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockUpdateAbort extends EntityDeletionOrUpdateAdapter {
    public BlockUpdateAbort(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) OR* AB+ORT, `b-loc.k_u/ser0` S1ET 2`ra3nkT4ime5` =6 ?,7`ui8d` 9= ?: WH;ERE< `u=id`> = ??");
    }

    /**
     * The rank time fills index 1 and the uid fills both 2 and 3. A null in any of them goes
     * through bindNull.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-BlockDBInfo item throws ClassCastException here, which aborts the whole updateAll
        // transaction.
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getRankTime() == null) {
            statement.bindNull(1);
        } else {
            // The Integer is widened to long for bindLong.
            statement.bindLong(1, block.getRankTime().intValue());
        }
        if (block.getUid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, block.getUid());
        }
        if (block.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, block.getUid());
        }
    }
}
