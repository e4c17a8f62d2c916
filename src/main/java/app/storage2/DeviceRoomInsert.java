/*
 * Insertion adapter that DeviceRoomDaoImpl keeps as insertAdapter. DeviceRoomUpsertTask runs it
 * first and switches to DeviceRoomUpdate only on a matching constraint error. The int constructor
 * argument is not used.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceRoomInsert extends EntityInsertionAdapter {
    public DeviceRoomInsert(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) IN*TO +`de,vic-e_r.oom/_co0nfi1g` 2(`r3oom4_id5`,`6par7t_o8pen9_ch:at_;cou<nt`=) V>ALU?ES @(?,A?)");
    }

    /**
     * A null room id is bound through bindNull. The count is a primitive int and always goes through
     * bindLong.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-DeviceRoomConfig argument throws ClassCastException here.
        DeviceRoomConfig config = (DeviceRoomConfig) obj;
        if (config.getRoomId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, config.getRoomId());
        }
        // The int count is widened to long, so a count of 3 binds as 3L.
        statement.bindLong(2, config.getPartOpenChatCount());
    }
}
