/*
 * Room data access for block rows, built on one RoomDatabase and a set of statement adapters
 * created in the constructor. Every public method packs its work into a Callable and passes it,
 * with the caller's Continuation, to AppConfigUtil. queryBlocks goes through runInTransaction with
 * a fresh CancellationSignal, and the writes go through executeQuery. The writes in
 * insertOrReplaceAll (via BlockBatchInsertTask), clearBlocks, insertAll and updateAll each bracket
 * their statement with beginTransaction and endTransaction and mark success only after the
 * statement returns, so a throwing write is rolled back.
 */
package app.storage2;

import app.lobby.TextHelpers;
import app.lobby.AppConfigUtil;
import com.alnera.video.vibe.lib_commons.model.BlockDBInfo;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;

import android.os.CancellationSignal;


import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BlockDao implements BlockDao2 {
    /**
     * Shared by every task and adapter; BlockBatchInsertTask and BlockQueryTask reach it through
     * this field.
     */
    public final RoomDatabase database;
    public final BlockDeleteAll deleteAllAdapter;
    public final BlockDeleteByUid deleteByUidAdapter;
    /**
     * Used by BlockBatchInsertTask for insertOrReplaceAll.
     */
    public final BlockInsertReplace insertOrReplaceAdapter;
    /**
     * Used by updateAll, which runs it once per item through handleMultiple.
     */
    public final BlockUpdateAbort updateAdapter;
    /**
     * Pairs BlockInsert with BlockUpdate. Room's upsertion adapter tries the insert first and runs
     * the update when the insert hits a unique-key conflict.
     */
    public final EntityUpsertionAdapter<BlockDBInfo> upsertAdapter;

    /**
     * The int passed to each adapter constructor is dropped, because those constructors hand only
     * the connection to their superclass.
     */
    public BlockDao(RoomDatabase __db) {
        this.database = __db;
        this.insertOrReplaceAdapter = new BlockInsertReplace(__db, 1);
        new BlockInsertIgnore(__db, 1);
        this.deleteByUidAdapter = new BlockDeleteByUid(__db, 0);
        this.updateAdapter = new BlockUpdateAbort(__db, 0);
        this.deleteAllAdapter = new BlockDeleteAll(__db);
        this.upsertAdapter = new EntityUpsertionAdapter<BlockDBInfo>(new BlockInsert(__db, 1), new BlockUpdate(__db, 0));
    }

    @Override
    public final Object queryBlocks(Continuation<? super List<BlockInfo>> continuation) {
        RoomSQLiteQuery _statement = TextHelpers.createLabel("sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ni2ckN3ame4,us5er_6inf7o.a8vat9arU:rl,;\n  <   =   >use?r_i@nfoA.biBrthCdayD,usEer_FinfGo.aHge,IbloJck_KuseLr.rMankNTimOe\n P   Q   R frSom TbloUck_VuseWr iXnneYr jZoin[ us\\er_]inf^o o_n \n`   a   b  bclocdk_ueserf.uigd =h usier_jinfko.ulid mlimnit o20", "sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ni2ckN3ame4,us5er_6inf7o.a8vat9arU:rl,;\n  <   =   >use?r_i@nfoA.biBrthCdayD,usEer_FinfGo.aHge,IbloJck_KuseLr.rMankNTimOe\n P   Q   R frSom TbloUck_VuseWr iXnneYr jZoin[ us\\er_]inf^o o_n \n`   a   b  bclocdk_ueserf.uigd =h usier_jinfko.ulid mlimnit o20", 0);
        // Nothing in this method cancels the signal; it is only handed on to runInTransaction.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The task closes the cursor and releases the statement in its own finally block, so the
        // statement must not be reused after this call.
        BlockQueryTask task = new BlockQueryTask(this, _statement);
        return AppConfigUtil.runInTransaction(this.database, cancellationSignal, task, continuation);
    }

    @Override
    public final Object delete(BlockDBInfo obj, Continuation continuation) {
        BlockDBInfo info = (BlockDBInfo) obj;
        BlockInsertTask task = new BlockInsertTask(this, info);
        return AppConfigUtil.executeQuery(this.database, task, continuation);
    }

    @Override
    public final Object insertOrReplaceAll(BlockDBInfo[] obj, Continuation continuation) {
        BlockDBInfo[] infos = (BlockDBInfo[]) obj;
        // BlockBatchInsertTask writes the whole array through insertOrReplaceAdapter inside one
        // transaction, so either all rows land or none do.
        BlockBatchInsertTask task = new BlockBatchInsertTask(this, infos);
        return AppConfigUtil.executeQuery(this.database, task, continuation);
    }

    @Override
    public final Object clearBlocks(Continuation<? super Unit> continuation) {
        // Runs the delete and setTransactionSuccessful between beginTransaction and endTransaction. If the delete throws, endTransaction still runs and setTransactionSuccessful is
        // skipped.
        Callable task = new Callable() {
            @Override
            public final Object call() throws Exception {
                BlockDao dao = BlockDao.this;
                BlockDeleteAll deleteAllAdapter = dao.deleteAllAdapter;
                // The statement is taken before beginTransaction, so the finally block always hands it back
                // through release, even when the delete throws.
                SupportSQLiteStatement sqliteStatement = deleteAllAdapter.acquire();
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    sqliteStatement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllAdapter.release(sqliteStatement);
                }
            }
        };
        return AppConfigUtil.executeQuery(this.database, task, continuation);
    }

    /**
     * Upserts the rows in one transaction: each row is inserted, or updated where its uid is
     * already stored (BlockInsert and BlockUpdate, joined in Room's EntityUpsertionAdapter).
     */
    @Override
    public final Object insertAll(final BlockDBInfo[] items, Continuation<? super Unit> continuation) {
        // The anonymous Callable reads database and upsertAdapter from this DAO instance at call
        // time.
        return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // An empty array leaves the table untouched but still commits the empty
                    // transaction.
                    upsertAdapter.upsert(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /** Updates the stored rows matched by uid in one transaction (BlockUpdateAbort). */
    @Override
    public final Object updateAll(final BlockDBInfo[] items, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
            @Override
            public final Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the statement once per item and returns the summed row
                    // count, which is discarded here.
                    updateAdapter.handleMultiple(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
