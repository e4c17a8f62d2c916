/*
 * Room implementation of StatisticsDataBase. createOpenHelper gives a RoomOpenHelper a delegate
 * for schema version 2 that creates, drops and validates the single cache table and forwards
 * create and open to the registered callbacks, such as the one added in buildDatabase.
 * createInvalidationTracker watches that same table, clearAllTables empties it, and getDao creates
 * the DAO once per database.
 */
package com.alnera.lib.statistics.db;

import app.lobby.MiscUtils;
import app.cache.CacheDao;
import app.cache.CacheDaoImpl;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import app.obvoro.DownloadUtils;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.text.AppHelper;
import app.chat.api.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDataBase_Impl extends StatisticsDataBase {
  // volatile so that the unlocked read in getDao sees a DAO fully built by another thread.
  public volatile CacheDaoImpl daoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config,
            new RoomOpenHelper.Delegate(2) {
              @Override
              public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only when the file has no schema yet. It creates the table, then the master
                // table with the identity hash row that Room checks on later opens.
                db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Lo1cal2Cac3he`4 (`5tim6e_i7nde8x` 9INT:EGE;R N<OT =NUL>L, ?`da@ta_AjsoBn` CTEXDT, E`prFiorGityH` IINTEJGERK NOLT NMULLN, PORIMPARYQ KERY(`StimTe_iUndeVx`)W)"));
                db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roo1m_m2ast3er_4tab5le 6(id7 IN8TEG9ER :PRI;MAR<Y K=EY,>ide?nti@ty_AhasBh TCEXTD)"));
                db.execSQL(AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O r/oom0_ma1ste2r_t3abl4e (5id,6ide7nti8ty_9has:h) ;VAL<UES=(42>, '?948@54cA5bfB7abCebfD8a4E0baF785Gfb3Hed9I9a'J)"));
              }

              @Override
              public void onPreMigrate(SupportSQLiteDatabase db) {
                DownloadUtils.dropFtsSyncTriggers(db);
              }

              @Override
              public void onPostMigrate(SupportSQLiteDatabase db) {
              }

              @Override
              public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room rebuilds the schema destructively; the tables are created again
                // afterwards through createAllTables.
                db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`Lo/cal0Cac1he`"));
                if (StatisticsDataBase_Impl.this.mCallbacks != null) {
                  for (int i = 0, size = StatisticsDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
                    // only checks that every callback is non-null
                    StatisticsDataBase_Impl.this.mCallbacks.get(i).getClass();
                  }
                }
              }

              @Override
              public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and invalidation tracking is set up on this connection
                // before any callback's onOpen runs, so callbacks see a tracked, open database.
                StatisticsDataBase_Impl.this.mDatabase = db;
                StatisticsDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (StatisticsDataBase_Impl.this.mCallbacks != null) {
                  for (int i = 0, size = StatisticsDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
                    StatisticsDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                  }
                }
              }

              @Override
              public void onCreate(SupportSQLiteDatabase db) {
                if (StatisticsDataBase_Impl.this.mCallbacks != null) {
                  for (int i = 0, size = StatisticsDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
                    // Forwards to the callbacks, including the one from buildDatabase that sends
                    // the create event.
                    StatisticsDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                  }
                }
              }

              @Override
              public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Describes the expected table: the first column is the primary key (position 1)
                // and NOT NULL, the second is nullable, and the third is NOT NULL.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
                _columns.put(AppHelper.removeMarkers("tim(e_i)nde*x"), new TableInfo.Column(AppHelper.removeMarkers("tim(e_i)nde*x"), AppHelper.removeMarkers("INT(EGE)R"), true, 1, null, 1));
                _columns.put(AppHelper.removeMarkers("dat(a_j)son"), new TableInfo.Column(AppHelper.removeMarkers("dat(a_j)son"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1));
                final HashSet _foreignKeys = MiscUtils.putAndCreateSet(_columns, AppHelper.removeMarkers("pri(ori)ty"), new TableInfo.Column(AppHelper.removeMarkers("pri(ori)ty"), AppHelper.removeMarkers("INT(EGE)R"), true, 0, null, 1), 0);
                final HashSet _indices = new HashSet(0);
                final TableInfo _info = new TableInfo(AppHelper.removeMarkers("Loc(alC)ach*e"), _columns, _foreignKeys, _indices);
                final TableInfo _existing = TableInfo.read(db, AppHelper.removeMarkers("Loc(alC)ach*e"));
                // On a mismatch the result is invalid and its message holds both the expected and
                // the found table info; Room then fails the open instead of using the file.
                if (!_info.equals(_existing)) {
                  return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("Loc(alC)ach*e(c+om.,liv-yra..li/b.s0tat1ist2ics3.db4.Lo5cal6Cac7he)8.\n 9Exp:ect;ed:<\n", new StringBuilder(), _info, "\n F(oun)d:\n", _existing));
                }
                return new RoomOpenHelper.ValidationResult(true, null);
              }
            }, AppHelper.removeMarkers("948(54c)5bf*7ab+ebf,8a4-0ba.785/fb30ed919a"),
            AppHelper.removeMarkers("a5e(13e)11c*325+3c0,228-1a3.fd0/e65004e1be"));
    // The helper uses the same context and file name as Room's configuration, with the Room
    // callback attached, and is built by the configured factory.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = new SupportSQLiteOpenHelper.Configuration.Builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only the one table is
    // tracked.
    final HashMap _shadowTablesMap = new HashMap(0);
    HashMap _viewTables = new HashMap(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, AppHelper.removeMarkers("Loc(alC)ach*e"));
  }

  /**
   * Room's clearAllTables for the one table: its rows are deleted in a transaction, then the WAL is
   * checkpointed and the file vacuumed when no transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries are allowed, which
    // buildDatabase does allow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("Loc(alC)ach*e") + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the checkpoint happens even when the delete fails. VACUUM is
      // skipped while an outer transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CacheDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(CacheDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CacheDao getDao() {
    // Double-checked locking: once the DAO exists, the fast path returns it without locking. The
    // second check inside the lock stops two threads from each creating a DAO.
    if (daoImpl != null) {
      return daoImpl;
    } else {
      synchronized (this) {
        if (daoImpl == null) {
          daoImpl = new CacheDaoImpl(this);
        }
        return daoImpl;
      }
    }
  }

  public static final int VERSION = 0;
}
