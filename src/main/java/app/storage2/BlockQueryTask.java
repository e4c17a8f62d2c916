/*
 * Callable that BlockDao.queryBlocks runs to read block rows into BlockInfo objects. It executes
 * the given RoomSQLiteQuery and maps each cursor row by fixed column positions 0 to 5. In its
 * finally block it closes the cursor and releases the statement, so one instance serves a single
 * call.
 */
package app.storage2;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import com.alnera.video.vibe.lib_commons.model.BlockInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BlockQueryTask implements Callable {
    public final BlockDao dao;
    public final RoomSQLiteQuery statement;

    public BlockQueryTask(BlockDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor query = DBUtil.query(db, statement, false);
        try {
            // getCount sizes the list up front; an empty result returns an empty list, never null.
            ArrayList result = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                BlockInfo item = new BlockInfo();
                // Positions 0 to 5 must follow the column order of the select text in
                // BlockDao.queryBlocks.
                item.setUid(query.isNull(0) ? null : query.getString(0));
                item.setNickName(query.isNull(1) ? null : query.getString(1));
                item.setAvatarUrl(query.isNull(2) ? null : query.getString(2));
                // Birthday and age are read with no isNull check, unlike the other columns.
                item.setBirthday(query.getLong(3));
                item.setAge(query.getInt(4));
                // Boxing keeps a stored NULL apart from a rank time of 0.
                item.setRankTime(query.isNull(5) ? null : Integer.valueOf(query.getInt(5)));
                result.add(item);
            }
            return result;
        } finally {
            query.close();
            statement.release();
        }
    }
}
