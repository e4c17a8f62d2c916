/*
 * A Room database for the downloader. It exposes five DAO accessors, three migrations, and a
 * Factory that caches one instance per database file path. Migrations 1-to-2 and 2-to-3 run fixed
 * SQL and only log failures through AppServices.service. Migration 3-to-4 gets the old thread rows
 * in one of two ways: from a JSON backup file if one exists, or else by reading the old table with
 * a cursor and saving them with CacheWriter2. It then runs two statements and reinserts every row
 * in a single transaction before deleting the backup.
 */
package com.alnera.lib.downloader.db;

import android.database.Cursor;

import app.coroutines.AppScopes;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.popup2.CommonUtils;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import fileio.FileTextUtils;

import app.fileutil.FileUtils;

import app.device5.JsonUtils;

import androidx.room.migration.Migration;

import app.service5.AppServices;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.download.db.CacheStore;
import app.download.db.DownloadTaskDao;
import app.download.db.ResumeDeleter;
import app.download.db.TaskRecordCache;
import app.download.db.ThreadDataSource;
import app.download.db.ThreadInfo;

import app.text.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class DownloadDatabase extends RoomDatabase {
    /**
     * An exception from the single statement is logged and swallowed, so Room still treats the
     * database as upgraded to version 2.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            try {
                database.execSQL(AppHelper.removeMarkers("ALT(ER )TAB*LE +DbD,own-loa.dIn/fo 0ADD1 CO2LUM3N `4dow5nlo6ad_7sou8rce9` T:EXT"));
            } catch (Exception e) {
                AppServices.service.e(AppHelper.removeMarkers("Dow(nlo)adD*ata+bas,e"), AppHelper.removeMarkers("mig(rat)e_1*_2 +err,or"), e);
            }
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            try {
                // A failure of this first statement is logged, and the migration goes on to the
                // next two. A failure in either of those goes to the outer handler, which logs it
                // with the same tag and message and also does not rethrow.
                String addColumnSql = AppHelper.removeMarkers("ALT(ER )TAB*LE +DbD,own-loa.dIn/fo 0ADD1 CO2LUM3N `4ref5err6er`7 TE8XT");
                try {
                    database.execSQL(addColumnSql);
                } catch (Exception e) {
                    AppServices.service.e(AppHelper.removeMarkers("Dow(nlo)adD*ata+bas,e"), AppHelper.removeMarkers("mig(rat)e_2*_3 +err,or"), e);
                }

                database.execSQL(AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .DbB/tRe0sum1eDa2ta"));
                database.execSQL(AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0DbB1tRe2sum3eDa4ta 5(`t6ask7_ke8y` 9TEX:T N;OT <NUL=L, >`re?sum@e_dAataB` BCLOBD NOET NFULLG, PHRIMIARYJ KEKY(`LtasMk_kNey`O))"));

            } catch (Exception e) {
                AppServices.service.e(AppHelper.removeMarkers("Dow(nlo)adD*ata+bas,e"), AppHelper.removeMarkers("mig(rat)e_2*_3 +err,or"), e);
            }
        }
    };

    /**
     * Unlike the first two migrations, this one rethrows any failure unchanged through
     * rethrowUnchecked, so Room's upgrade fails with the original throwable.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            try {
                ArrayList<ThreadInfo> threadInfoList = new ArrayList<>();
                // The files directory is created if missing so that the backup file can be written
                // in it.
                File dir = AppServices.getContext().getFilesDir();
                Cursor cursor = null;
                if (dir != null) {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    dir = null;
                }
                final String BACKUP_FILE_NAME = AppHelper.removeMarkers("DbT(ask)Thr*ead+.ba,cku-p");
                final File backupFile = new File(dir, BACKUP_FILE_NAME);
                // Take the rows from an existing backup, else read them from the old table and back them up
                if (backupFile.exists()) {
                    // A backup exists only if an earlier run wrote it and never reached the final
                    // delete. Its rows are used because the drop that follows the backup may
                    // already have run.
                    String json = FileTextUtils.readText(backupFile);
                    threadInfoList.addAll(JsonUtils.fromJsonArray(ThreadInfo.class, json));
                } else {
                    try {
                        cursor = database.query(AppHelper.removeMarkers("SEL(ECT) * *FRO+M D,bTa-skT.hre/ad"));
                        // getColumnIndexOrThrow throws if a column is missing. The catch below
                        // closes the cursor and rethrows, so the migration fails.
                        int taskKeyIndex = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("tas(k_k)ey"));
                        int positionIndex = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("pos(iti)on"));
                        int lengthIndex = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("len(gth"));
                        int readyLengthIndex = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("rea(dy_)len"));
                        int timeIndex = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("tim(e"));
                        int retryCountCursor = cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("ret(ry_)cou*nt"));

                        while (cursor.moveToNext()) {
                            String taskKey = cursor.getString(taskKeyIndex);
                            long position = cursor.getLong(positionIndex);
                            long length = cursor.getLong(lengthIndex);
                            long readyLength = cursor.getLong(readyLengthIndex);
                            long time = cursor.getLong(timeIndex);
                            int retryCount = cursor.getInt(retryCountCursor);
                            // Old rows have no source for the last two ThreadInfo fields, so fixed
                            // strings go there. They become the values bound at positions 7 and 8
                            // below.
                            ThreadInfo threadInfo = new ThreadInfo(taskKey, position, length, readyLength, time, retryCount, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
                            threadInfoList.add(threadInfo);
                        }

                      // This close covers the success path; the catch closes the cursor on
                      // failure.
                      cursor.close();

                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The helper always throws and never returns; the leading throw only ends
                        // this branch.
                        throw rethrowUnchecked(th);
                    }

                    // The backup is written on the IO dispatcher and awaited before the table is
                    // dropped. An empty list writes no backup at all.
                    if (!threadInfoList.isEmpty()) {
                        // runBlocking holds the migration thread until CacheWriter2 has written
                        // the file, so the backup is on disk before the statements below run.
                        BuildersKt.runBlocking(
                                Dispatchers.getIO(), new CacheWriter2(backupFile, threadInfoList, null));
                    }
                }

                // Both statements run whether the rows came from the backup file or from the
                // cursor.
                String strDrop = AppHelper.removeMarkers("DRO(P T)ABL*E I+F E,XIS-TS .DbT/ask0Thr1ead");
                database.execSQL(strDrop);

                String strCreate = AppHelper.removeMarkers("CRE(ATE) TA*BLE+ IF, NO-T E.XIS/TS 0`Db1Tas2kTh3rea4d` 5(`t6ask7_ke8y` 9TEX:T N;OT <NUL=L, >`po?sit@ionA` IBNTECGERD NOET NFULLG, `HlenIgthJ` IKNTELGERM NONT NOULLP, `QreaRdy_SlenT` IUNTEVGERW NOXT NYULLZ, `[tim\\e` ]INT^EGE_R N`OT aNULbL, c`redtrye_cofuntg` IhNTEiGERj NOkT NlULLm, `nexto_urpl` qTEXrT NsOT tNULuL, v`exwt_fxileynamze` {TEX|T N}OT ~NUL L, !PRI\"MAR#Y K$EY(%`ta&sk_'key(`, )`po*sit+ion,`, -`ex.t_u/rl`0))");
                database.execSQL(strCreate);

                // With no rows, no backup was written and no inserts run.
                if (!threadInfoList.isEmpty()) {
                    try {
                        // setTransactionSuccessful is reached only if every insert succeeds.
                        // Otherwise endTransaction in the finally rolls all of them back.
                        database.beginTransaction();
                        SupportSQLiteStatement statement = database.compileStatement(AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/DbT0ask1Thr2ead3` (4`ta5sk_6key7`,`8pos9iti:on`;,`l<eng=th`>,`r?ead@y_lAen`B,`tCimeD`,`EretFry_GcouHnt`I, `JextK_urLl`,M `eNxt_OfilPenaQme`R) VSALUTES U(?,V?,?W,?,X?,?Y,?,Z?)"));

                        try {
                        // One compiled statement is reused for every row. Each pass rebinds
                        // positions 1 to 8 in this order: task key, position, length, ready
                        // length, time, retry count, url, file name.
                        for (ThreadInfo threadInfo : threadInfoList) {
                            String str = threadInfo.getTaskKey();
                            SupportSQLiteProgram sqlProgramBinder = (SupportSQLiteProgram) statement;
                            sqlProgramBinder.bindString(1, str);
                            sqlProgramBinder.bindLong(2, threadInfo.getPosition());
                            sqlProgramBinder.bindLong(3, threadInfo.getLength());
                            sqlProgramBinder.bindLong(4, threadInfo.getReadyLength());
                            sqlProgramBinder.bindLong(5, threadInfo.getTime());
                            sqlProgramBinder.bindLong(6, threadInfo.getRetryCount());
                            sqlProgramBinder.bindString(7, threadInfo.getUrl());
                            sqlProgramBinder.bindString(8, threadInfo.getFileName());
                            ((SupportSQLiteStatement) statement).executeInsert();
                        }
                        } finally {
                            // Closed in a finally block, so the statement is released even when an
                            // insert throws.
                            statement.close();
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                // This step is reached only when every earlier step succeeded, because any
                // exception skips it. On failure the backup stays in place for the next run to
                // reuse.
                if (backupFile.exists()) {
                    backupFile.delete();
                }
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }

        }

        // The cast to T erases to Throwable, so a checked exception passes through without being
        // declared. The method ends only by throwing.
        private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    public static final Factory FACTORY = new Factory();
    /**
     * One database per resolved file path string, filled by Factory.getInstance.
     */
    public static final HashMap<String, DownloadDatabase> INSTANCES = new HashMap<>();

    /**
     * Room's generated subclass supplies these five accessors.
     */
    public abstract TaskRecordCache configDao();

    public abstract CacheStore torrentDao();

    public abstract ThreadDataSource fileDao();

    public abstract DownloadTaskDao threadDao();

    public abstract ResumeDeleter taskDao();

    public static final class Factory {

        /**
         * With a null directory, the bare database name is both the key and the Room name.
         * Otherwise the directory is created if missing, and the full path is used: directory d
         * gives "d/" plus the name. Repeat calls with the same path return the cached instance.
         * Being synchronized keeps two callers from building two databases for one path.
         */
        public final synchronized DownloadDatabase getInstance(File dataDirPath) {
            String dbFilePath = AppHelper.removeMarkers("dow(nlo)ad_*dat+aba,se");

            if (dataDirPath != null) {
                if (!dataDirPath.exists()) {
                    FileUtils.INSTANCE.makeDirectory(AppServices.getContext(), dataDirPath);
                }
                File file = new File(dataDirPath, dbFilePath);
                String path = file.getPath();
                if (path == null) {
                    path = dbFilePath;
                }
                dbFilePath = path;
            }

            HashMap<String, DownloadDatabase> map = INSTANCES;
            DownloadDatabase signedDownloadDatabase = map.get(dbFilePath);
            DownloadDatabase databaseObj = null;
            if (signedDownloadDatabase == null) {

                RoomDatabase.Builder buildContext = CommonUtils.databaseBuilder(
                        AppServices.getContext(),
                        DownloadDatabase.class,
                        dbFilePath
                );
                // With all three registered, Room can step a database from version 1, 2 or 3 up
                // one version at a time.
                buildContext.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4);
                databaseObj = (DownloadDatabase) buildContext.build();
                map.put(dbFilePath, databaseObj);
            } else {
                databaseObj = signedDownloadDatabase;
            }
            return databaseObj;
        }
    }
}
