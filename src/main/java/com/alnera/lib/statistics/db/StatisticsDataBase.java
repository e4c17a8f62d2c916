/*
 * Keeps one lazily built Room database for a cache DAO and runs callers' work against it through
 * Accessor.runSafely. The static databaseAvailable flag guards each call: a failure clears it,
 * posts an error report, logs the error and closes the open database. buildDatabase sets the file
 * name, allows main-thread queries, adds event reporting on create and open, and adds the version
 * 1 to 2 migration.
 */
package com.alnera.lib.statistics.db;

import app.di3.EventCategory;
import app.context.AppRuntime;
import app.cache.CacheDao;
import ui.popup2.CommonUtils;
import kotlin.jvm.functions.Function1;
import app.handler.ServiceHolder;
import app.log.ErrorReportTask;
import app.cache.migration.AddPriorityColumnMigration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.statistics.ReportBuilder;
import app.statistics.StatisticsManager;
import app.text.AppHelper;

import java.util.Arrays;

public abstract class StatisticsDataBase extends RoomDatabase {
  /**
   * Shared database, set by runSafely on first use; it stays set after the catch block closes it.
   */
  public static StatisticsDataBase instance;
  public static final Accessor singletonHolder = new Accessor();

  /**
   * The only migration, from schema 1 to 2; each builder gets a copy of this array.
   */
  public static final AddPriorityColumnMigration[] migrations = new AddPriorityColumnMigration[]{new AddPriorityColumnMigration(1, 2)};

  public abstract CacheDao getDao();

  public static final class Accessor {
    /**
     * Returns refresh's result on the DAO, or null when the flag is false or any exception is
     * thrown, so a null result and a failure look the same to the caller.
     */
    public static Object runSafely(Function1<? super CacheDao, ?> refresh) {
      try {
        if (!databaseAvailable) {
          ServiceHolder.getService().e(AppHelper.removeMarkers("Sta(tis)tic*sDa+taB,ase"),
                  AppHelper.removeMarkers("syn(c e)rro*r: +db ,not- wr.ita/ble"));
          return null;
        }
        if (instance == null) {
          // 只有在首次创建或之前出错后重试时才重置状态
          databaseAvailable = true;
          instance = buildDatabase();
        }
        return refresh.invoke((instance == null ? buildDatabase() : instance).getDao());
      } catch (Exception error) {
        // Cleared first so that later calls stop at the availability check instead of retrying the
        // failing database.
        databaseAvailable = false;
        final String message = error.getMessage();
        // The report is posted to the statistics manager's handler, so it runs later on that
        // handler's thread, while the log line below is written at once.
        StatisticsManager.Companion.getInstance().getHandler().post(new ErrorReportTask(message));
        ServiceHolder.getService().e(AppHelper.removeMarkers("Sta(tis)tic*sDa+taB,ase"),
                AppHelper.removeMarkers("syn(c e)rro*r: ") + error.getMessage());
        try {
          RoomDatabase database;
          // If the failure came from building, instance is still null, so the flag is set back to
          // true before a second build; the flag ends true even if that build throws into the
          // inner catch.
          if (instance == null) {
            // 只有在首次创建或之前出错后重试时才重置状态
            databaseAvailable = true;
            instance = buildDatabase();
          }
          database = instance;
          if (database != null && database.isOpen()) {
            // RoomDatabase.close (inlined here by the shrinker): under the write lock of its
            // readWriteLock the invalidation tracker stops and the helper closes.
            database.close();
          }
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
        return null;
      }
    }

    public static StatisticsDataBase buildDatabase() {
      RoomDatabase.Builder database = CommonUtils.databaseBuilder(
              AppRuntime.Companion.getContext(),
              StatisticsDataBase.class, AppHelper.removeMarkers("ent(ert)ain*_sn+s_s,tat-ist.ics/.db"));
      // Lets runSafely run on the main thread without Room rejecting the query.
      database.allowMainThreadQueries();
      // 数据库创建和打开时各上报一次事件
      database.addCallback(new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
          ReportBuilder event = new ReportBuilder(AppHelper.removeMarkers("sta(t_c)rea*te_+db"),
                  EventCategory.TECHNOLOGY);
          event.percent = 1;
          event.send();
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
          // The open event is sent only once the app runtime reports it is initialized; the create
          // event above has no such check.
          if (AppRuntime.Companion.getInitialized()) {
            ReportBuilder event = new ReportBuilder(AppHelper.removeMarkers("sta(t_o)pen*_db"),
                    EventCategory.TECHNOLOGY);
            event.percent = 1;
            event.send();
          }
        }
      });
      database.addMigrations(Arrays.copyOf(migrations, migrations.length));
      return (StatisticsDataBase) database.build();
    }
  }

  public static boolean databaseAvailable = true; // 数据库可用状态标志

}
