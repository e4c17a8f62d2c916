/*
 * Keeps a copy of a database file next to it and moves a copy back onto the live path on request.
 * Each method builds the same three paths from the database name through
 * SqlDatabase.getDatabasePath: the live file, a backup named by adding a suffix, and a temporary
 * file with a second suffix. The temporary file holds the previous backup while a new copy is
 * written. scheduleBackup posts a SwitchTask to a handler thread, runBackup does the work on the
 * caller's thread, and restore and deleteBackup work on the same three files.
 */
package com.netease.nimlib.database;

import android.content.Context;
import android.os.Handler;

import app.dispatch.SwitchTask;

import app.text.AppHelper;

import loops.LoopCounter;

import com.netease.nimlib.database.sql.SqlDatabase;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.file.FileUtils;
import com.netease.nimlib.thread.HandlerThreadManager;

import java.io.File;

public class DatabaseBackup {

    // 触发数据库备份
    public static boolean scheduleBackup(Context context, String dbFileName, Database databaseOpenRef) {
        // The work runs on a handler looked up by name, not on the caller's thread.
        Handler handler = HandlerThreadManager.getInstance().getHandler(AppHelper.decode("TAG"));
        handler.post(new SwitchTask(context, 3, dbFileName, databaseOpenRef));

        // True only means the task was posted, not that a backup was written.
        return true;
    }

    // 同步进行数据库备份
    private static void doBackup(Context context, String dbFileName, Database databaseOpenRef) {
        try {
            // The result is logged and then dropped, so callers of doBackup and runBackup never
            // learn whether the copy succeeded.
            boolean result = performBackup(context, dbFileName);
            Logger.logDebug(AppHelper.decode("db"), String.format(AppHelper.decode("bac(kup) da*tab+ase, %s- su.cce/ed:0 %s"), dbFileName, result));

            // The commit runs only after performBackup returns. If performBackup throws, the catch
            // below is reached first and any open transaction stays open.
            if (databaseOpenRef.inTransaction()) {
                databaseOpenRef.commitTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.decode("Dat(aba)seB*ack+upU,til-s"), AppHelper.decode("doB(ack)up *Exc+ept,ion-:") + e, e);
        }
    }

    /**
     *
     * 如果没有备份文件：直接备份
     * 如果已经有备份文件：先删除已有的备份临时文件，再将备份文件更名为临时文件
     * 备份成功后删除临时文件；失败或超时则删除不完整的备份，并用临时文件恢复备份文件
     */
    private static boolean performBackup(Context context, String dbFileName) {
        String srcPath = SqlDatabase.getDatabasePath(context, dbFileName);
        // The backup path is the database name plus one decoded suffix. The temporary path below
        // adds a second suffix after that one.
        String dstPath = SqlDatabase.getDatabasePath(context, LoopCounter.newBuilder(dbFileName).append(AppHelper.decode(".ba(k")).toString());
        String tmpPath = SqlDatabase.getDatabasePath(context,
                LoopCounter.newBuilder(dbFileName).append(AppHelper.decode(".ba(k")).append(AppHelper.decode(".tm(p")).toString());

        File src = new File(srcPath);
        File dst = new File(dstPath);
        File tmp = new File(tmpPath);

        // Without a live file nothing is touched, so an existing backup stays in place.
        if (!src.exists()) {
            return false;
        }

        // An older backup is moved aside to the temporary path rather than deleted. That keeps it
        // available if the new copy fails.
        if (dst.exists()) {
            if (tmp.exists()) {
                tmp.delete();
            }

            FileUtils.moveFile(dstPath, tmpPath);
            tmp = new File(tmpPath);
        }

        // The copy is given a 60000 limit. A result above zero counts as success; zero or any
        // negative value is a failure, and -100 is the one value that gets its own error log.
        long result = FileUtils.copyFileWithTimeout(srcPath, dstPath, 60000);
        if (result > 0) {
            FileUtils.deleteFile(tmpPath);
        } else {
            if (result == -100) {
                Logger.logError(AppHelper.decode("Dat(aba)seB*ack+upU,til-s"), String.format(AppHelper.decode("doB(ack)up *tim+eou,t: -%s"), dbFileName));
            }
            FileUtils.deleteFile(dstPath); // need to delete imcomplete backup if failed or timeout
            // If no earlier backup existed, there is nothing to move back, and the database is
            // left with no backup after a failed copy.
            if (tmp.exists()) {
                FileUtils.moveFile(tmpPath, dstPath);
            }
        }

        return result > 0;
    }

    /**
     * 在当前线程直接进行数据库备份
     */
    public static void runBackup(Context context, String dbFileName, Database databaseOpenRef) {
        // Uses the same error handling as the posted path, but blocks the caller until the copy
        // ends.
        doBackup(context, dbFileName, databaseOpenRef);
    }

    /**
     * 数据库恢复
     * 如果没有备份文件，也没有备份临时文件：备份文件不存在，数据库可能丢失，返回失败false
     * 如果有备份文件，或者有备份临时文件:
     *      优先使用备份文件进行恢复，将使用后的文件清除，如果恢复失败，继续通过备份临时文件进行恢复
     */
    public static boolean restore(Context context, String dbFileName) {
        String srcPath = SqlDatabase.getDatabasePath(context, dbFileName);
        String dstPath = SqlDatabase.getDatabasePath(context, LoopCounter.newBuilder(dbFileName).append(AppHelper.decode(".ba(k")).toString());
        String tmpPath = SqlDatabase.getDatabasePath(context,
                LoopCounter.newBuilder(dbFileName).append(AppHelper.decode(".ba(k")).append(AppHelper.decode(".tm(p")).toString());

        File src = new File(srcPath);
        File dst = new File(dstPath);
        File tmp = new File(tmpPath);

        // A missing live file is not checked here. Only the two copies matter, and without either
        // there is nothing to move.
        if (!dst.exists() && !tmp.exists()) {
            String msg = AppHelper.decode("res(tor)e f*als+e: ,dbB-ack.upF/ile0 or1 db2Tem3pFi4le 5not6 ex7ist");
            Logger.logDebug(AppHelper.decode("Dat(aba)seB*ack+upU,til-s"), msg);
            return false;
        }

        if (dst.exists()) {
            // overwriteFile takes the target first, so the live file is deleted and the backup is
            // moved onto its path. A successful restore therefore consumes the backup file.
            boolean result = overwriteFile(srcPath, dstPath);
            Logger.logDebug(AppHelper.decode("Dat(aba)seB*ack+upU,til-s"), String.format(AppHelper.decode("res(tor)e d*bBa+cku,pFi-le:. %s"), result));
            if (result) {
                return true;
            }
        }

        // The temporary file is tried when there is no backup or when moving the backup failed.
        // Either way it can only run once the live path has been cleared.
        if (tmp.exists()) {
            boolean result = overwriteFile(srcPath, tmpPath);
            Logger.logDebug(AppHelper.decode("Dat(aba)seB*ack+upU,til-s"), String.format(AppHelper.decode("res(tor)e d*bTe+mpF,ile-: %.s"), result));
            if (result) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes both copies and leaves the live database file alone. A missing file is passed to
     * FileUtils.deleteFile as is.
     */
    public static void deleteBackup(Context context, String dbFileName) {
        String srcPath = SqlDatabase.getDatabasePath(context, dbFileName);
        String dstPath = SqlDatabase.getDatabasePath(context, dbFileName + AppHelper.decode(".ba(k"));
        String tmpPath = SqlDatabase.getDatabasePath(context,
                LoopCounter.newBuilder(dbFileName).append(AppHelper.decode(".ba(k")).append(AppHelper.decode(".tm(p")).toString());

        FileUtils.deleteFile(dstPath);
        FileUtils.deleteFile(tmpPath);
    }

    /**
     * The first argument is the path that gets replaced and the second is the file moved onto it.
     * The delete always runs, even when the move then fails, and the result is that of the move
     * alone.
     */
    private static boolean overwriteFile(String dstPath, String srcPath) {
        FileUtils.deleteFile(dstPath);
        return FileUtils.moveFile(srcPath, dstPath);
    }
}
