package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockInsertReplace extends EntityInsertionAdapter {
    public BlockInsertReplace(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/blo0ck_1use2r` 3(`r4ank5Tim6e`,7`ui8d`)9 VA:LUE;S (<?,?=)");
    }

    /**
     * Index 1 gets the rank time and index 2 the uid. A null in either goes through bindNull, so
     * intValue is never called on null.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getRankTime() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, block.getRankTime().intValue());
        }
        if (block.getUid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, block.getUid());
        }
    }
}
