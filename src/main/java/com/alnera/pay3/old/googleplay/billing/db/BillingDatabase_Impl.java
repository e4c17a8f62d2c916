/*
 * Implements BillingDatabase on Room with schema version 1, one table and one lazily built
 * OrderDaoImpl. createOpenHelper wraps a RoomOpenHelper delegate, which creates the table, checks
 * the table's columns against the file and wires the invalidation tracker once the database is
 * open. The table name given to the tracker, the validator and the delete in clearAllTables is the
 * result of AppHelper.removeMarkers on the same constant. clearAllTables empties that table off
 * the main thread and then compacts the file.
 */
package com.alnera.pay3.old.googleplay.billing.db;

import app.order.OrderDao;
import app.order.OrderDaoImpl;
import app.text.AppHelper;
import androidx.room.migration.AutoMigrationSpec;
import app.lobby.MiscUtils;
import app.obvoro.DownloadUtils;
import app.chat.api.LogUtil;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingDatabase_Impl extends BillingDatabase {
  // Volatile so that a DAO published inside the lock in purchaseDao is fully visible to threads
  // that read it on the unlocked fast path.
  public volatile OrderDaoImpl purchaseDaoInstance;

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // OrderDao needs no type converters, so it maps to an empty list.
    Map children = new HashMap();
    children.put(OrderDao.class, Collections.emptyList());
    return children;
  }

  @Override
  public OrderDao purchaseDao() {
    // Double-checked locking. The unlocked read returns at once once the DAO exists, and the
    // re-check inside the lock makes two racing first callers share one OrderDaoImpl.
    if (purchaseDaoInstance != null) {
      return purchaseDaoInstance;
    } else {
      synchronized(this) {
        if(purchaseDaoInstance == null) {
          purchaseDaoInstance = new OrderDaoImpl(this);
        }
        return purchaseDaoInstance;
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the one named table.
    Map shadowTablesMap = new HashMap((0));
    Map viewTables = new HashMap((0));
    return new InvalidationTracker(this, shadowTablesMap, viewTables, AppHelper.removeMarkers("bil(lin)g_o*rde+r"));
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. The two strings after the delegate are
    // RoomOpenHelper's identity hash and legacy hash, which it compares with the hash stored in
    // the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement's SQL text is the result of AppHelper.removeMarkers and is executed in
        // this order.
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`bi1lli2ng_3ord4er`5 (`6pur7cha8seT9oke:n` ;TEX<T N=OT >NUL?L, @`prAoduBctICd` DTEXET NFOT GNULHL, I`uiJd` KTEXLT, M`orNderOId`P TEQXT,R PRSIMATRY UKEYV(`pWurcXhasYeToZken[`))"));
        _db.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0roo1m_m2ast3er_4tab5le 6(id7 IN8TEG9ER :PRI;MAR<Y K=EY,>ide?nti@ty_AhasBh TCEXTD)"));
        _db.execSQL(AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O r/oom0_ma1ste2r_t3abl4e (5id,6ide7nti8ty_9has:h) ;VAL<UES=(42>, '?108@802AaebBd5dCf0cDa00Ed3fF128Gfd8H9afIcc'J)"));
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration touches the schema.
        DownloadUtils.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks are notified in list order. The null check covers a database built
        // with no callbacks.
        if (mCallbacks != null) for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).onCreate(_db);
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before internalInitInvalidationTracker so that the tracker sets
        // itself up on this opened connection. User callbacks run only after that.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).onOpen(_db);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .`bi/lli0ng_1ord2er`"));
        // Only checks each registered callback for null
        if (mCallbacks != null) for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
          mCallbacks.get(_i).getClass();
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 4 matches the four expected columns. The Column arguments are name,
        // type, not-null, primary-key position, default value and created-from. Only the first
        // column is in the primary key, at position 1. The first two columns are NOT NULL, the
        // other two nullable.
        final HashMap _columnsOrder = new HashMap((4));
        _columnsOrder.put(AppHelper.removeMarkers("pur(cha)seT*oke+n"), new TableInfo.Column(AppHelper.removeMarkers("pur(cha)seT*oke+n"), AppHelper.removeMarkers("TEX(T"), true, 1, null, 1));
        _columnsOrder.put(AppHelper.removeMarkers("pro(duc)tId"), new TableInfo.Column(AppHelper.removeMarkers("pro(duc)tId"), AppHelper.removeMarkers("TEX(T"), true, 0, null, 1));
        _columnsOrder.put(AppHelper.removeMarkers("uid"), new TableInfo.Column(AppHelper.removeMarkers("uid"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1));
        // The fourth column goes in through MiscUtils.putAndCreateSet, and the set it returns is
        // what TableInfo gets as the foreign-key set.
        final HashSet _foreignKeys = MiscUtils.putAndCreateSet(_columnsOrder, AppHelper.removeMarkers("ord(erI)d"), new TableInfo.Column(AppHelper.removeMarkers("ord(erI)d"), AppHelper.removeMarkers("TEX(T"), false, 0, null, 1), 0);
        final HashSet _indicesOrder = new HashSet((0));
        final TableInfo _info = new TableInfo(AppHelper.removeMarkers("bil(lin)g_o*rde+r"), _columnsOrder, _foreignKeys, _indicesOrder);
        // Reads the table's real schema from the file. Any difference in name, columns, keys or
        // indices gives a false result carrying the expected and found descriptions, and
        // RoomOpenHelper rejects the open.
        final TableInfo _existing = TableInfo.read(_db, AppHelper.removeMarkers("bil(lin)g_o*rde+r"));
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, LogUtil.appendLogPair("bil(lin)g_o*rde+r(c,om.-liv.yra/.pa0y3.1old2.go3ogl4epl5ay.6bil7lin8g.d9b.B:ill;ing<Ord=er)>.\n ?Exp@ectAed:B\n", new StringBuilder(), _info, "\n F(oun)d:\n", _existing));
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, AppHelper.removeMarkers("108(802)aeb*d5d+f0c,a00-d3f.128/fd809af1cc"), AppHelper.removeMarkers("985(021)d0a*bf5+038,614-6bd.71b/de00b0c1f7"));
    // The SQLite helper takes its name from the Room configuration, and the RoomOpenHelper above
    // is its callback. The factory in the configuration decides which SupportSQLiteOpenHelper is
    // built.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(config.context);
    builder.name(config.name);
    builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room's clearAllTables for the one table: its rows are deleted in a transaction, then the WAL is
   * checkpointed and the file vacuumed when no transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Room's check throws when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `" + AppHelper.removeMarkers("bil(lin)g_o*rde+r") + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the checkpoint and the vacuum are tried even when the delete
      // failed. SQLite refuses VACUUM inside a transaction, and an outer transaction of the caller
      // may still be open after endTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so Room has only manually added migrations for version
    // changes.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet _specsSet = new HashSet();
    return _specsSet;
  }

}
