// Stand-in for the NetEase IM SDK's encrypted database engine com.netease.nimlib.database.encrypt.EncryptedDatabase
// (vendored SDK, which runs it on the SQLCipher library; no registry this build reaches serves that library). Written
// from its callers (database.MainDatabase, database.MessageDatabase, database.sql.ReportingDatabase).
package com.netease.nimlib.database.encrypt;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.database.plain.PlainDatabase;
import com.netease.nimlib.database.sql.QueryCondition;

/**
 * The engine of databases the app asked to encrypt (SDKOptions.databaseEncryptKey). Without the cipher library it
 * cannot encrypt, so it does not open: the data is never written unencrypted in its place.
 */
public class EncryptedDatabase extends PlainDatabase {
    public EncryptedDatabase() {
    }

    @Override
    public boolean open(Context ctx, String name, String password, QueryCondition[] conditions, int version) {
        Log.e("EncryptedDatabase", "no cipher library: encrypted database " + name + " not opened");
        return false;
    }
}
