package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockUpdate extends EntityInsertionAdapter {
    public BlockUpdate(RoomDatabase connection, int type) {
        super(connection, type);
    }

    @Override
    public final String c1() {
        return AppHelper.removeMarkers("UPD(ATE) `b*loc+k_u,ser-` S.ET /`ra0nkT1ime2` =3 ?,4`ui5d` 6= ?7 WH8ERE9 `u:id`; = <?");
    }

    /**
     * The rank time goes to index 1 and the uid to both 2 and 3. This order must match the
     * statement text returned by c1.
     */
    @Override
    public final void is(SupportSQLiteStatement statement, Object obj) {
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getRankTime() == null) {
            statement.bD5(1);
        } else {
            statement.aOY(1, block.getRankTime().intValue());
        }
        if (block.getUid() == null) {
            statement.bD5(2);
        } else {
            statement.ax0(2, block.getUid());
        }
        if (block.getUid() == null) {
            statement.bD5(3);
        } else {
            statement.ax0(3, block.getUid());
        }
    }
}
