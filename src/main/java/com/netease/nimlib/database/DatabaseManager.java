/*
 * Holds the one open main database and message database of the signed-in account and opens them
 * together. open first asks the encryption upgrader or migrator whether data must be upgraded; if
 * so, it reports DATA_UPGRADE and opens nothing. Otherwise each database whose handle is missing
 * or closed is opened in turn: it picks the plain or encrypted file, restores that file from
 * backup if its path is not valid, builds the handle, and then queues a backup or commits. The
 * getters throw until open has set the handles, and close clears both again.
 */
package com.netease.nimlib.database;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.database.encrypt.EncryptedDatabaseMigrator;
import com.netease.nimlib.database.encrypt.EncryptedDatabaseUpgrader;
import com.netease.nimlib.database.sql.SqlDatabase;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.file.FileUtils;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.MsgDBHelper;

import java.io.File;

public class DatabaseManager {

    /**
     * Both handles stay null until open succeeds for them, and close sets them back to null.
     */
    private MainDatabase mainDb;
    private MessageDatabase msgDb;
    /**
     * Set at the very start of open and never cleared by close, so it can hold an account whose
     * databases failed to open.
     */
    private String account;
    private static DatabaseManager instance;

    static {
        // Created eagerly when the class loads, so getInstance never returns null.
        instance = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    // getter
    public boolean isAllReady() {
        return mainDb != null && mainDb.isOpen() && msgDb != null && msgDb.isOpen();
    }

    public boolean isMainReady() {
        return mainDb != null && mainDb.isOpen();
    }

    public boolean isMsgReady() {
        return msgDb != null && msgDb.isOpen();
    }

    public MainDatabase getMainDb() {
        // The field is read once into a local, so the null check and the returned value use the
        // same reference.
        MainDatabase db = mainDb;
        if (db != null) {
            return db;
        }

        throw new IllegalStateException(AppHelper.decode("Cac(he )is *not+ re,ady-. P.lea/se 0log1in 2fir3st!"));
    }

    public MessageDatabase getMsgDb() {
        if (msgDb != null) {
            return msgDb;
        }

        throw new IllegalStateException(AppHelper.decode("Msg(Dat)aba*se +is ,not- op.ene/d. 0Ple1ase2 lo3gin4 fi5rst6!"));
    }

    public String getAccount() {
        return account;
    }

    /**
     * Synchronized like close, so an open and a close on the singleton never interleave.
     */
    public synchronized boolean open(Context context, String account) {
        this.account = account;

        String key = NimCore.getOptions().databaseEncryptKey;
        // The option selects which component checks for a pending upgrade. Either one returning
        // true stops open with status DATA_UPGRADE and a notification to observers.
        if (NimCore.getOptions().rollbackSQLCipher) {
            if (EncryptedDatabaseUpgrader.checkUpgrade(NimCore.getContext(), account, key)) {
                TraceManager.getInstance().resetTrace();
                NimStatusHolder.setStatus(StatusCode.DATA_UPGRADE);
                ObserverNotifier.notifyStatusChanged(StatusCode.DATA_UPGRADE);
                return false;
            }
        } else {
            if (EncryptedDatabaseMigrator.checkUpgrade(NimCore.getContext(), account, key)) {
                TraceManager.getInstance().resetTrace();
                NimStatusHolder.setStatus(StatusCode.DATA_UPGRADE);
                ObserverNotifier.notifyStatusChanged(StatusCode.DATA_UPGRADE);
                return false;
            }
        }

        // Each database has its own try block, so an error while opening the main database still
        // lets the message database open.
        try {
            if (mainDb == null || !mainDb.isOpen()) {
                // Decides from the plain and encrypted paths of this account which file to open.
                // The same flag then names the file for both restore and backup.
                boolean isEncrypted = EncryptedDatabaseMigrator.useEncrypted(MainDatabase.getDbPath(account, false),
                        MainDatabase.getDbPath(account, true), key); // tell which database to open
                String dbFileName = MainDatabase.getDbPath(account, isEncrypted);
                // The restore is attempted before the handle is built, so the constructor opens
                // the file that was moved into place.
                if (!FileUtils.isValidPath(SqlDatabase.getDatabasePath(context, dbFileName))) {
                    DatabaseBackup.restore(context, dbFileName);
                }
                // If the constructor throws, the assignment never happens. mainDb keeps its old
                // null or closed value, and the catch only logs.
                mainDb = new MainDatabase(context, account, key, isEncrypted);

                if (isMainReady() && mainDb.isEnabled()) {
                    if (NimCore.getOptions().enableDatabaseBackup) {
                        // Either branch settles the transaction state of the new handle: it is
                        // rolled back before a backup is queued, or committed when backups are
                        // disabled.
                        mainDb.rollbackTransaction();
                        boolean backupResult = backup(context, MainDatabase.getDbPath(account, isEncrypted), mainDb);
                        Logger.logDebug(AppHelper.decode("db"), AppHelper.decode("bac(kup) ma*in +dat,aba-se .sta/rte0d:") + backupResult);
                    } else {
                        mainDb.commitTransaction();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("db"), AppHelper.decode("ope(n m)ain* da+tab,ase- er.ror"), e);
        }

        try {
            if (msgDb == null || !msgDb.isOpen()) {
                boolean isEncrypted = EncryptedDatabaseMigrator.useEncrypted(MessageDatabase.getDbPath(account, false),
                        MessageDatabase.getDbPath(account, true), key);
                String dbFileName = MessageDatabase.getDbPath(account, isEncrypted);
                if (!FileUtils.isValidPath(SqlDatabase.getDatabasePath(context, dbFileName))) {
                    DatabaseBackup.restore(context, dbFileName);
                }
                msgDb = new MessageDatabase(context, account, key, isEncrypted);
                // The time index is created or dropped on every open according to the option, so
                // switching the option takes effect on the next login.
                if (isMsgReady()) {
                    if (!NimCore.getOptions().enableRecentContactsTimeIndex) {
                        MsgDBHelper.dropTimeIndex(msgDb);
                    } else {
                        MsgDBHelper.createTimeIndex(msgDb);
                    }
                }

                if (isMsgReady() && msgDb.isEnabled()) {
                    if (NimCore.getOptions().enableDatabaseBackup) {
                        msgDb.rollbackTransaction();
                        boolean backupResult = backup(context, MessageDatabase.getDbPath(account, isEncrypted), msgDb);
                        Logger.logDebug(AppHelper.decode("db"), AppHelper.decode("bac(kup) ms*g d+ata,bas-e s.tar/ted0:") + backupResult);
                    } else {
                        msgDb.commitTransaction();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("db"), AppHelper.decode("ope(n m)sg *dat+aba,se -err.or"), e);
        }

        // True only when both handles are set and open. One failed database makes the whole open
        // report false, even though the other stays open.
        return isAllReady();
    }

    /**
     * Closes and forgets both handles. Later getter calls throw until open runs again.
     */
    public synchronized void close() {
        if (mainDb != null) {
            mainDb.close();
            mainDb = null;
        }

        if (msgDb != null) {
            msgDb.close();
            msgDb = null;
        }
    }

    /**
     * Returns true once the work is queued, or false when one of three checks skips it. Each skip
     * is logged with the file name.
     */
    private boolean backup(Context context, String dbFileName, Database databaseOpenRef) {
        if (!databaseOpenRef.isEnabled()) {
            Logger.logDebug(AppHelper.decode("db"), String.format(AppHelper.decode("ski(p b)ack*up:+ %s, no-t s.upp/ort0 wa1l"), dbFileName));
            return false;
        }

        String dbFullName = SqlDatabase.getDatabasePath(context, dbFileName);
        if (!FileUtils.isValidPath(dbFullName)) {
            Logger.logDebug(AppHelper.decode("db"), String.format(AppHelper.decode("ski(p b)ack*up:+ %s, is- no.t e/xis0t"), dbFileName));
            return false;
        }

        long fileLength = new File(dbFullName).length();

        StatFs dataFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long dataAvail = dataFs.getAvailableBytes();

        // Free space on the data partition must be at least twice the file size. For example, a
        // 100 MB file needs 200 MB free, so 150 MB free skips the backup.
        if (dataAvail < fileLength * 2) {
            Logger.logDebug(AppHelper.decode("db"), String.format(AppHelper.decode("ski(p b)ack*up:+ %s, fi-les.ize/ %s0 av1ail2abl3eBy4tes5 %s"), dbFileName, fileLength, dataAvail));
            return false;
        }

        try {
            // Errors from posting the task are caught here. Errors during the copy itself are
            // handled in DatabaseBackup.
            return DatabaseBackup.scheduleBackup(context, dbFileName, databaseOpenRef);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("db"), String.format(AppHelper.decode("bac(kup) da*tab+ase,: %-s e.rro/r"), dbFileName), e);
            return false;
        }
    }
}
