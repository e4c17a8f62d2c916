/*
 * Update adapter that DeviceRoomDaoImpl keeps as updateAdapter. DeviceRoomUpsertTask calls its
 * handle method for a config whose insert hit a matching constraint error. The int passed to the
 * constructor is ignored.
 */
package app.storage2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceRoomUpdate extends EntityDeletionOrUpdateAdapter {
    public DeviceRoomUpdate(RoomDatabase connection, int type) {
        super(connection);
    }

    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("UPD(ATE) `d*evi+ce_,roo-m_c.onf/ig`0 SE1T `2roo3m_i4d` 5= ?6,`p7art8_op9en_:cha;t_c<oun=t` >= ?? WH@EREA `rBoomC_idD` =E ?");
    }

    /**
     * The room id fills indexes 1 and 3 and the count fills index 2. Keep this order in step with
     * the text from createQuery.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        DeviceRoomConfig config = (DeviceRoomConfig) obj;
        if (config.getRoomId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, config.getRoomId());
        }
        // The primitive count needs no null branch and is widened to long for bindLong.
        statement.bindLong(2, config.getPartOpenChatCount());
        // A null room id binds NULL at index 3 as well as at index 1.
        if (config.getRoomId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, config.getRoomId());
        }
    }
}
