package app.storage2;

import android.database.sqlite.SQLiteConstraintException;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import java.util.concurrent.Callable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.text.StringsKt;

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
        RoomDatabase __db = dao.database;
        __db.beginTransaction();
        try {
            DeviceRoomConfig __entity = this.config;
            EntityUpsertionAdapter _adapters = dao.adapters;
            // Insert comes first. The update runs only on a matching constraint error, still
            // between beginTransaction and endTransaction, so setTransactionSuccessful follows either path.
            try {
                ((EntityInsertionAdapter) dao.insertAdapter).insert(__entity);
            } catch (SQLiteConstraintException e) {
                String msg = e.getMessage();
                // A constraint error with no message cannot be checked, so it is rethrown.
                if (msg == null) {
                    throw e;
                } else if (StringsKt.contains(msg, "1555", true)) {
                    // Primary key conflict: update the existing row instead
                    ((EntityDeletionOrUpdateAdapter) dao.updateAdapter).handle(__entity);
                } else {
                    // Any other constraint error propagates. setTransactionSuccessful is skipped, but endTransaction still runs in
                    // finally.
                    throw e;
                }
            }
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            __db.endTransaction();
        }
    }
}
