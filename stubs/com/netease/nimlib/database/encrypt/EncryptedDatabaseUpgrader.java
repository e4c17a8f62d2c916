// Stand-in for the NetEase IM SDK's com.netease.nimlib.database.encrypt.EncryptedDatabaseUpgrader (vendored SDK, which
// with SDKOptions.rollbackSQLCipher moves an account's encrypted databases back to the SQLCipher file format of older
// releases; no registry this build reaches serves that library). Written from its caller database.DatabaseManager.open:
// checkUpgrade tells whether such an upgrade was started, so the SDK must wait in DATA_UPGRADE instead of opening.
package com.netease.nimlib.database.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.database.MainDatabase;
import com.netease.nimlib.database.MessageDatabase;
import com.netease.nimlib.database.sql.SqlDatabase;
import com.netease.nimlib.log.logger.logger2.Logger;

import java.io.File;

/** Rolls encrypted databases back to the older cipher format; without the cipher library it never starts one. */
public final class EncryptedDatabaseUpgrader {
    private EncryptedDatabaseUpgrader() {
    }

    /**
     * Whether an upgrade of the account's encrypted databases was started (the caller then waits
     * in DATA_UPGRADE). Never here: the encrypted files this build finds are logged and left as
     * they are (EncryptedDatabase does not open them).
     */
    public static boolean checkUpgrade(Context context, String account, String key) {
        if (context == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(key)) {
            return false;
        }
        String[] names = {MainDatabase.getDbPath(account, true), MessageDatabase.getDbPath(account, true)};
        for (String name : names) {
            if (new File(SqlDatabase.getDatabasePath(context, name)).exists()) {
                Logger.logInfo("db", "encrypted database " + name + " left in its format: this build has no cipher library");
            }
        }
        return false;
    }
}
