/*
 * Opens the main cache database of one account as a plain or encrypted file, with the schema from
 * DatabaseSchemas, and builds the file path that DatabaseManager and DatabaseBackup use for it.
 */
package com.netease.nimlib.database;

import android.content.Context;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.database.encrypt.EncryptedDatabase;
import com.netease.nimlib.database.plain.PlainDatabase;
import com.netease.nimlib.database.sql.ReportingDatabase;

public class MainDatabase extends ReportingDatabase {

    public MainDatabase(Context context, String account, String key, boolean isEncrypted) throws IllegalAccessException, InstantiationException {
        // The plain or encrypted implementation is created by reflection, which is where the
        // declared exceptions come from.
        super((isEncrypted ? EncryptedDatabase.class : PlainDatabase.class).newInstance(), account);
        open(context, getDbPath(account, isEncrypted), key, DatabaseSchemas.getAllTableDefinitions(), 18);
    }

    public static String getDbPath(String account, boolean isEncrypted) {
        // The file sits in a folder named by the account under the SDK storage path. The encrypted
        // flag picks the suffix passed to the format.
        String folder = NimCore.getStoragePath() + AppHelper.decode("/") + account;
        return String.format(AppHelper.decode("%s/(%s%)s"), folder, AppHelper.decode("nim(_ca)che*.db"), AppHelper.decode(isEncrypted ? ".en(c" : ""));
    }
}
