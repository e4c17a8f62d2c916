package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockInsertIgnore extends EntityInsertionAdapter {
    public BlockInsertIgnore(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* IG+NOR,E I-NTO. `b/loc0k_u1ser2` (3`ra4nkT5ime6`,`7uid8`) 9VAL:UES; (?<,?)");
    }

    /**
     * Index 1 gets the rank time and index 2 the uid. A null in either goes through bindNull, which
     * also avoids unboxing a null Integer.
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
