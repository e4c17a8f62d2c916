/*
 * Callable that DeviceRoomDaoImpl.findByRoomId runs once to fetch a single DeviceRoomConfig. It
 * finds the two columns by name and builds a config from the first row only, returning null when
 * nothing matches. In finally it closes the cursor and releases the statement, so the statement
 * serves this one call.
 */
package app.storage2;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class DeviceRoomQueryTask implements Callable {
    public final DeviceRoomDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public DeviceRoomQueryTask(DeviceRoomDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor query = DBUtil.query(db, statement, false);
        try {
            // Looking columns up by name keeps the mapping independent of column order. A missing
            // column throws IllegalArgumentException from getColumnIndexOrThrow.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, AppHelper.removeMarkers("roo(m_i)d"));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, AppHelper.removeMarkers("par(t_o)pen*_ch+at_,cou-nt"));
            DeviceRoomConfig deviceRoomConfig = null;
            String string = null;
            if (query.moveToFirst()) {
                // A NULL room id stays null in the built config.
                if (!query.isNull(columnIndexOrThrow)) {
                    string = query.getString(columnIndexOrThrow);
                }
                deviceRoomConfig = new DeviceRoomConfig(string, query.getInt(columnIndexOrThrow2));
            }
            return deviceRoomConfig;
        } finally {
            query.close();
            statement.release();
        }
    }
}
