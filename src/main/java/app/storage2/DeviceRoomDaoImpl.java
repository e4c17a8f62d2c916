/*
 * Room data access for DeviceRoomConfig rows. upsert hands a DeviceRoomUpsertTask to
 * AppConfigUtil.executeQuery, and that task tries insertAdapter before falling back to
 * updateAdapter. findByRoomId binds the room id and runs a one-shot DeviceRoomQueryTask through
 * AppConfigUtil.runInTransaction. observeByRoomId builds a Flow with CoroutinesRoom that reruns
 * its query whenever the watched table changes.
 */
package app.storage2;

import app.lobby.TextHelpers;
import app.lobby.AppConfigUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class DeviceRoomDaoImpl implements DeviceRoomDao {
    public final EntityUpsertionAdapter adapters;
    /**
     * Read by DeviceRoomUpsertTask, which tries this insert first.
     */
    public final DeviceRoomInsert insertAdapter;
    /**
     * Run by DeviceRoomUpsertTask only after the insert fails with a matching constraint error.
     */
    public final DeviceRoomUpdate updateAdapter;
    public final RoomDatabase database;

    public DeviceRoomDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new DeviceRoomInsert(database, 1);
        this.updateAdapter = new DeviceRoomUpdate(database, 0);
        this.adapters = new EntityUpsertionAdapter(this.insertAdapter, this.updateAdapter);
    }

    @Override
    public final Object upsert(DeviceRoomConfig config, Continuation<? super Unit> refreshLoop) {
        // The task runs the insert, and the update if needed, inside one transaction of its own.
        DeviceRoomUpsertTask task = new DeviceRoomUpsertTask(this, config);
        return AppConfigUtil.executeQuery(this.database, task, refreshLoop);
    }

    @Override
    public final Object findByRoomId(String roomId, Continuation<? super DeviceRoomConfig> continuation) {
        RoomSQLiteQuery _statement = TextHelpers.createLabel("SEL(ECT) * *FRO+M d,evi-ce_.roo/m_c0onf1ig 2WHE3RE 4roo5m_i6d =7 ?", "SEL(ECT) * *FRO+M d,evi-ce_.roo/m_c0onf1ig 2WHE3RE 4roo5m_i6d =7 ?", 1);
        // A null roomId is bound through bindNull instead of bindString, so the lookup still runs.
        if (roomId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomId);
        }
        // This signal is never cancelled here; it is only passed to runInTransaction.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // DeviceRoomQueryTask releases the statement in its finally block, so this query serves a
        // single lookup.
        DeviceRoomQueryTask task = new DeviceRoomQueryTask(this, _statement);
        return AppConfigUtil.runInTransaction(this.database, cancellationSignal, task, continuation);
    }

    @Override
    public final Flow<DeviceRoomConfig> observeByRoomId(String roomId) {
        AppHelper.removeMarkers("SEL(ECT) * *FRO+M d,evi-ce_.roo/m_c0onf1ig 2WHE3RE 4roo5m_i6d =7 ?");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(AppHelper.removeMarkers("SEL(ECT) * *FRO+M d,evi-ce_.roo/m_c0onf1ig 2WHE3RE 4roo5m_i6d =7 ?"), 1);
        _statement.bindString(1, roomId);
        // The flow calls this Callable again on every change, so each run closes only the cursor
        // and leaves the shared statement bound for the next run.
        Callable<DeviceRoomConfig> queryCallable = new Callable() {
            @Override
            public final Object call() throws Exception {
                DeviceRoomConfig deviceRoomConfig;
                Cursor query = DBUtil.query(DeviceRoomDaoImpl.this.database, _statement, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, AppHelper.removeMarkers("roo(m_i)d"));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, AppHelper.removeMarkers("par(t_o)pen*_ch+at_,cou-nt"));
                    DeviceRoomConfig deviceRoomConfig2 = null;
                    String string = null;
                    // Only the first row is read; with no matching row the emitted value is null.
                    if (query.moveToFirst()) {
                        if (!query.isNull(columnIndexOrThrow)) {
                            string = query.getString(columnIndexOrThrow);
                        }
                        deviceRoomConfig2 = new DeviceRoomConfig(string, query.getInt(columnIndexOrThrow2));
                    }
                    deviceRoomConfig = deviceRoomConfig2;
                } finally {
                    query.close();
                }
                return deviceRoomConfig;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        };
        // Writes to this table, seen by Room's invalidation tracker, trigger a fresh query and
        // emission.
        String[] tableNames = {AppHelper.removeMarkers("dev(ice)_ro*om_+con,fig")};
        // Passing false keeps each rerun outside a database transaction.
        return CoroutinesRoom.createFlow(this.database, false, tableNames, queryCallable);
    }
}
