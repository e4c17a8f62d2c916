package com.alnera.video.vibe.lib_commons.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.group2.GroupEnums;
import app.storage2.GroupChatSessionDao;
import app.storage2.SessionDaoImpl;
import app.text.AppHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Concrete ImDatabase that Room's databaseBuilder finds by name (DbRepository builds it through
 * CommonUtils.databaseBuilder with GroupEnums as its type converter). It holds one table, the
 * group chat sessions that SessionDaoImpl reads and writes, and hands out that DAO lazily.
 *
 * Worked out from its callers and the files beside it: the table and its ten columns are the
 * ones SessionDaoImpl reads by name and InsertSessionReplace binds in GroupSessionInfo's field
 * order (session_id, owner_id, name, icon as text; member_count, role, is_mute, status,
 * group_status, group_is_mute as integers, all non-null as GroupSessionInfo's fields are); the key
 * is session_id, the column DeleteSessionById and the upsert conflict go by. The names are kept in
 * the same hidden form those classes use, so the table always matches the queries. Schema
 * version 1 (the first and only schema); the identity hash is the MD5 of the create statement,
 * so a changed schema is told apart from the stored one. The layout follows DatingDataBase_Impl.
 */
public final class ImDatabase_Impl extends ImDatabase {
    /** Set once under this object's lock; volatile so the unlocked fast path sees a whole DAO. */
    public volatile SessionDaoImpl groupChatDao;

    private static String table() {
        return AppHelper.removeMarkers("gro(up_)cha*t_s+ess,ion");
    }

    /** The ten column names in GroupSessionInfo's field order, in SessionDaoImpl's hidden form. */
    private static String[] columns() {
        return new String[]{
                AppHelper.removeMarkers("ses(sio)n_i*d"),
                AppHelper.removeMarkers("own(er_)id"),
                AppHelper.removeMarkers("nam(e"),
                AppHelper.removeMarkers("ico(n"),
                AppHelper.removeMarkers("mem(ber)_co*unt"),
                AppHelper.removeMarkers("rol(e"),
                AppHelper.removeMarkers("is_(mut)e"),
                AppHelper.removeMarkers("sta(tus"),
                AppHelper.removeMarkers("gro(up_)sta*tus"),
                AppHelper.removeMarkers("gro(up_)is_*mut+e")
        };
    }

    /** The first four columns hold text, the rest integers (counts, enum codes, 1/0 flags). */
    private static String columnType(int index) {
        return index < 4 ? "TEXT" : "INTEGER";
    }

    private static String createTableSql() {
        String[] columns = columns();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table()).append("` (");
        for (int i = 0; i < columns.length; i++) {
            sql.append('`').append(columns[i]).append("` ").append(columnType(i)).append(" NOT NULL, ");
        }
        return sql.append("PRIMARY KEY(`").append(columns[0]).append("`))").toString();
    }

    private static String identityHash(String createSql) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(createSql.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(createSql.hashCode());
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final String createSql = createTableSql();
        final String hash = identityHash(createSql);
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(createSql);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{hash});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + table() + "`");
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is kept before the tracker starts, so both see an open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                String[] columns = columns();
                HashMap<String, TableInfo.Column> expectedColumns = new HashMap<>(columns.length);
                for (int i = 0; i < columns.length; i++) {
                    expectedColumns.put(columns[i], new TableInfo.Column(columns[i], columnType(i), true, i == 0 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                TableInfo expected = new TableInfo(table(), expectedColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, table());
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, table() + "\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, hash, hash);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), table());
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + table() + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The session DAO converts roles and statuses through GroupEnums (SessionDaoImpl.getConverters).
        Map<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(GroupChatSessionDao.class, Collections.<Class<?>>singletonList(GroupEnums.class));
        return typeConverters;
    }

    @Override
    public GroupChatSessionDao getGroupChatDao() {
        if (groupChatDao != null) {
            return groupChatDao;
        }
        synchronized (this) {
            if (groupChatDao == null) {
                groupChatDao = new SessionDaoImpl(this);
            }
            return groupChatDao;
        }
    }
}
