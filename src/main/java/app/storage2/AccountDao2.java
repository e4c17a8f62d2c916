/*
 * Reads and writes AccountInfo rows through Room for coroutine callers. Each method wraps its work
 * in a Callable and passes it, with the Continuation, to AppConfigUtil: executeQuery for the six
 * writing methods and runInTransaction for the two reads. The constructor builds the statement
 * adapters once, and every method reuses them through the fields, all bound to the same database.
 * Reads turn each cursor row into an AccountInfo from its uid and access token columns. Writes let
 * the adapter classes bind AccountInfo fields to statement parameters inside a transaction, which
 * commits only when the work returns without throwing.
 */
package app.storage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityUpsertionAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.obvoro.DownloadUtils;
import app.text.AppHelper;
import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountDao2 implements AccountDao {
   /**
    * The one RoomDatabase that every adapter was built on and that every transaction here begins
    * and ends on, so adapter statements and transactions always share a connection source.
    */
   public final RoomDatabase database;
   public final AccountInsertOrReplace insertOrReplaceAdapter;
   public final AccountDelete deleteAdapter;
   public final AccountDeleteByUid deleteByUidAdapter;
   public final AccountUpdateOrAbort updateAdapter;
   public final EntityUpsertionAdapter<AccountInfo> upsertAdapter;

   public AccountDao2(RoomDatabase database) {
      this.database = database;
      this.insertOrReplaceAdapter = new AccountInsertOrReplace(database, 1);
      // The insert-or-ignore adapter is created but not kept.
      new AccountInsertOrIgnore(database, 1);
      this.deleteByUidAdapter = new AccountDeleteByUid(database, 0);
      this.updateAdapter = new AccountUpdateOrAbort(database, 0);
      this.deleteAdapter = new AccountDelete(database);
      // Room's EntityUpsertionAdapter tries the AccountInsert statement first and runs the
      // AccountUpdate statement for an item only when the insert fails with a unique-constraint
      // conflict.
      this.upsertAdapter = new EntityUpsertionAdapter<AccountInfo>(new AccountInsert(database, 1), new AccountUpdate(database, 0));
   }

   @Override
   public final Object deleteAccount(String uid, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SharedSQLiteStatement adapter = AccountDao2.this.deleteAdapter;
            // acquire hands out the shared compiled statement; it is paired with release in the
            // finally block so the cached statement is freed for the next acquire.
            SupportSQLiteStatement statement = adapter.acquire();
            // bindString does not accept null, so a null uid is bound as SQL NULL instead.
            if (uid == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, uid);
            }

            RoomDatabase database = AccountDao2.this.database;
            // The transaction makes the delete commit only if setTransactionSuccessful is reached;
            // if executeUpdateDelete throws, endTransaction rolls it back.
            database.beginTransaction();
            try {
               statement.executeUpdateDelete();
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // endTransaction runs before the statement is released, and both run even when the
               // statement throws.
               database.endTransaction();
               adapter.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public final Object getAccount(String uid, Continuation<? super AccountInfo> continuation) {
      // The query text comes through TextHelpers.createLabel, and the last argument, 1, matches
      // the single parameter bound at index 1 just below.
      RoomSQLiteQuery query = TextHelpers.createLabel("sel(ect) * *fro+m a,cco-unt._in/fo 0whe1re 2uid3=(?4)",
            "sel(ect) * *fro+m a,cco-unt._in/fo 0whe1re 2uid3=(?4)", 1);
      if (uid == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, uid);
      }

      CancellationSignal signal = new CancellationSignal();
      Callable task = new Callable<AccountInfo>() {
         @Override
         public AccountInfo call() throws Exception {
            Cursor cursor = DownloadUtils.copyWindowedCursor(AccountDao2.this.database, query, false);
            try {
               // Column indexes are resolved by name once, before any row is read, so a missing
               // column fails here before any AccountInfo is built.
               int uidIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uid"));
               int tokenIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("acc(ess)Tok*en"));
               // Only the first row is read. If nothing matches, moveToFirst returns false and the
               // method resumes with null rather than throwing, so callers must handle a missing
               // account.
               if (cursor.moveToFirst()) {
                  // The isNull check keeps a NULL column as a Java null instead of reading it with
                  // getString.
                  String storedUid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                  String accessToken = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                  return new AccountInfo(storedUid, accessToken);
               }
               return null;
            } finally {
               cursor.close();
               query.release();
            }
         }
      };
      return AppConfigUtil.runInTransaction(this.database, signal, task, continuation);
   }

   @Override
   public final Object getAllAccounts(Continuation<? super List<AccountInfo>> continuation) {
      // This query takes zero parameters, so nothing is bound before it runs.
      RoomSQLiteQuery query = TextHelpers.createLabel("sel(ect) * *fro+m a,cco-unt._in/fo", "sel(ect) * *fro+m a,cco-unt._in/fo", 0);
      CancellationSignal signal = new CancellationSignal();
      Callable task = new Callable<List<AccountInfo>>() {
         @Override
         public List<AccountInfo> call() throws Exception {
            Cursor cursor = DownloadUtils.copyWindowedCursor(AccountDao2.this.database, query, false);
            try {
               int uidIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("uid"));
               int tokenIndex = GarveFenUtils.getColumnIndexOrThrow(cursor, AppHelper.removeMarkers("acc(ess)Tok*en"));
               // The list is sized to the row count. For example, three rows give capacity 3 and
               // three AccountInfo objects, while an empty table gives an empty list, never null.
               List<AccountInfo> accounts = new ArrayList<>(cursor.getCount());
               // The cursor starts before the first row, so moveToNext visits each row exactly
               // once.
               while (cursor.moveToNext()) {
                  String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                  String accessToken = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                  accounts.add(new AccountInfo(uid, accessToken));
               }
               return accounts;
            } finally {
               cursor.close();
               query.release();
            }
         }
      };
      return AppConfigUtil.runInTransaction(this.database, signal, task, continuation);
   }

   @Override
   public final Object saveAccount(AccountInfo accountInfo, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            RoomDatabase database = AccountDao2.this.database;
            database.beginTransaction();
            try {
               // The single item is inserted inside the transaction, so a failed insert rolls back
               // and leaves nothing half-written.
               AccountDao2.this.insertOrReplaceAdapter.insert(accountInfo);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Deletes the stored row matched by its key in a transaction.
    */
   @Override
   public final Object delete(final AccountInfo item, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(AccountDao2.this.database, new Callable<Unit>() {
         @Override
         public final Unit call() throws Exception {
            AccountDao2.this.database.beginTransaction();
            try {
               // handle binds the item's uid through AccountDeleteByUid.bind and runs that
               // statement. A throw skips setTransactionSuccessful, so nothing is committed.
               AccountDao2.this.deleteByUidAdapter.handle(item);
               AccountDao2.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               AccountDao2.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Inserts the rows in one transaction, replacing a stored row with the same key.
    */
   @Override
   public final Object insertOrReplaceAll(final AccountInfo[] items, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(AccountDao2.this.database, new Callable<Unit>() {
         @Override
         public final Unit call() throws Exception {
            AccountDao2.this.database.beginTransaction();
            try {
               // Room runs the statement once per array element inside this one transaction.
               // Either every item is written or, on any exception, none are.
               AccountDao2.this.insertOrReplaceAdapter.insert(items);
               AccountDao2.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               AccountDao2.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Upserts the rows in one transaction: each row is inserted, or updated where its key is already
    * stored (the plain insert and update adapters, joined in Room's EntityUpsertionAdapter).
    */
   @Override
   public final Object insertAll(final AccountInfo[] items, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(AccountDao2.this.database, new Callable<Unit>() {
         @Override
         public final Unit call() throws Exception {
            AccountDao2.this.database.beginTransaction();
            try {
               // An empty array runs no statements and commits an empty transaction.
               AccountDao2.this.upsertAdapter.upsert(items);
               AccountDao2.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               AccountDao2.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Updates the stored rows matched by their key in one transaction.
    */
   @Override
   public final Object updateAll(final AccountInfo[] items, Continuation<? super Unit> continuation) {
      return AppConfigUtil.executeQuery(AccountDao2.this.database, new Callable<Unit>() {
         @Override
         public final Unit call() throws Exception {
            AccountDao2.this.database.beginTransaction();
            try {
               // handleMultiple binds each item through AccountUpdateOrAbort.bind and runs the
               // statement once per item. All updates share this transaction, so one failure rolls
               // back the others.
               AccountDao2.this.updateAdapter.handleMultiple(items);
               AccountDao2.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               AccountDao2.this.database.endTransaction();
            }
         }
      }, continuation);
   }
}
