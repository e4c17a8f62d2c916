// Stand-in for the NetEase IM SDK's com.netease.nimlib.database.encrypt.EncryptedDatabaseMigrator (vendored SDK, which
// moves an account's databases between the plain and the encrypted form on the SQLCipher library; no registry this
// build reaches serves that library). Written from its caller database.DatabaseManager.open: checkUpgrade tells
// whether a migration was started, so the SDK must wait in DATA_UPGRADE instead of opening; useEncrypted tells which
// of the two files of a database (plain, encrypted) to open.
package com.netease.nimlib.database.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.database.MainDatabase;
import com.netease.nimlib.database.MessageDatabase;
import com.netease.nimlib.database.sql.SqlDatabase;
import com.netease.nimlib.log.logger.logger2.Logger;

import java.io.File;

/**
 * Chooses between an account's plain and encrypted databases. Without the cipher library no
 * migration can run (EncryptedDatabase does not open), so none is ever started: a database stays
 * in the form its file already has, and a new one asked to be encrypted is made encrypted, which
 * means it does not open rather than being written unencrypted.
 */
public final class EncryptedDatabaseMigrator {
    private static final String TAG = "db";

    private EncryptedDatabaseMigrator() {
    }

    /**
     * Whether a migration of the account's databases was started (the caller then waits in
     * DATA_UPGRADE). Never here: one that would be needed (a key set while only plain files exist,
     * or no key while only encrypted ones do) is logged, and the files are opened as they are.
     */
    public static boolean checkUpgrade(Context context, String account, String key) {
        if (context == null || TextUtils.isEmpty(account)) {
            return false;
        }
        boolean encrypt = !TextUtils.isEmpty(key);
        String[][] databases = {
                {MainDatabase.getDbPath(account, false), MainDatabase.getDbPath(account, true)},
                {MessageDatabase.getDbPath(account, false), MessageDatabase.getDbPath(account, true)},
        };
        for (String[] names : databases) {
            boolean plainExists = exists(context, names[0]);
            boolean encryptedExists = exists(context, names[1]);
            if (encrypt ? (plainExists && !encryptedExists) : (encryptedExists && !plainExists)) {
                Logger.logInfo(TAG, "database " + names[0] + " would need " + (encrypt ? "encrypting" : "decrypting")
                        + ", which this build cannot do (no cipher library); it is opened as it is");
            }
        }
        return false;
    }

    /**
     * Whether to open the encrypted file of a database rather than the plain one: only with a key,
     * and then unless the plain file is the only one there (it cannot be migrated here).
     */
    public static boolean useEncrypted(String plainName, String encryptedName, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Context context = NimCore.getContext();
        if (context == null) {
            return true;
        }
        return exists(context, encryptedName) || !exists(context, plainName);
    }

    private static boolean exists(Context context, String name) {
        return new File(SqlDatabase.getDatabasePath(context, name)).exists();
    }
}
