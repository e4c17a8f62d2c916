/*
 * Deletion adapter that binds a BlockDBInfo's uid into the statement returned by createQuery.
 * BlockDao keeps one as deleteByUidAdapter. Its constructor ignores the int argument and passes
 * only the connection to the superclass.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockDeleteByUid extends EntityDeletionOrUpdateAdapter {
    public BlockDeleteByUid(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`bl,ock-_us.er`/ WH0ERE1 `u2id`3 = 4?");
    }

    /**
     * Only index 1 is bound, from uid. A null uid goes through bindNull instead of bindString.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Any object other than a BlockDBInfo fails here with a ClassCastException.
        BlockDBInfo block = (BlockDBInfo) obj;
        if (block.getUid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, block.getUid());
        }
    }
}
