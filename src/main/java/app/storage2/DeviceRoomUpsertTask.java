package app.storage2;

import android.database.sqlite.SQLiteConstraintException;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import java.util.concurrent.Callable;

public final class DeviceRoomUpsertTask implements Callable {
    public final DeviceRoomDaoImpl dao;
    public final DeviceRoomConfig config;

    public DeviceRoomUpsertTask(DeviceRoomDaoImpl dao, DeviceRoomConfig config) {
        this.dao = dao;
        this.config = config;
    }

    @Override
    public final Object call() throws Exception {
        DeviceRoomDaoImpl dao = this.dao;
        iFp.ayx __db = dao.database;
        __db.c3();
        try {
            DeviceRoomConfig __entity = this.config;
            iFp.K3 _adapters = dao.adapters;
            // Insert comes first. The update runs only on a matching constraint error, still
            // between c3 and zo, so QV follows either path.
            try {
                ((iFp.Fv) _adapters.iZ_5).up(__entity);
            } catch (SQLiteConstraintException e) {
                String msg = e.getMessage();
                // A constraint error with no message cannot be checked, so it is rethrown.
                if (msg == null) {
                    throw e;
                } else if (hHN.abu_2.dr8(msg, "1555", true)) {
                    // Primary key conflict: update the existing row instead
                    ((iFp.Fv) _adapters.c1).n0(__entity);
                } else {
                    // Any other constraint error propagates. QV is skipped, but zo still runs in
                    // finally.
                    throw e;
                }
            }
            __db.QV();
            return gFD.ahz.iZ;
        } finally {
            __db.zo();
        }
    }
}
