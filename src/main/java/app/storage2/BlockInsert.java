/*
 * Insertion adapter that BlockDao uses as the insert half of its upsertAdapter, so
 * BlockDao.insertAll tries this statement first for every row.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockInsert extends EntityInsertionAdapter {
    public BlockInsert(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) IN*TO +`bl,ock-_us.er`/ (`0ran1kTi2me`3,`u4id`5) V6ALU7ES 8(?,9?)");
    }

    /**
     * Index 1 gets the rank time and index 2 the uid. Null values go through bindNull instead of the
     * typed setters.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-BlockDBInfo argument throws ClassCastException here.
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getRankTime() == null) {
            statement.bindNull(1);
        } else {
            // The Integer is unboxed and widened to long for bindLong; for example, a rank time of
            // 1200 binds as 1200L.
            statement.bindLong(1, block.getRankTime().intValue());
        }
        if (block.getUid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, block.getUid());
        }
    }
}
