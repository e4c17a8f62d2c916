/*
 * Reads and writes follow rows through the RoomDatabase given to the constructor, which builds the
 * statement adapters up front and stores them in public final fields. Each of the three read
 * methods builds a query, wraps a cursor-to-FollowInfo mapping in a Callable and hands it to
 * AppConfigUtil.runInTransaction with a fresh CancellationSignal. The write methods pass their
 * work to AppConfigUtil.executeQuery. clearFollows, insertAll and the two batch callables open a
 * transaction on database, run one adapter or shared statement, mark success only on a normal
 * return and always end the transaction. The batch writes live in DeleteFollowsCallable and
 * InsertFollowsCallable, which reach back into this object's database and statement fields.
 */
package app.storage2;

import app.lobby.TextHelpers;
import app.lobby.AppConfigUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import android.os.CancellationSignal;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for follow records. Each public method passes its work and the continuation to an
 * AppConfigUtil call and returns that call's result unchanged.
 */
public final class FollowDaoImpl implements FollowDao {
    /**
     * Read directly by DeleteFollowsCallable and InsertFollowsCallable through their dao
     * reference, and by the callables below for transactions and cursors.
     */
    public final RoomDatabase database;
    /**
     * Only these four statements are kept. Their text comes from each class's createQuery.
     */
    public final InsertOrReplaceFollow insertOrReplaceStatement;
    public final DeleteFollowByUid deleteByUidStatement;
    /**
     * Run by DeleteFollowsCallable, which updateAll creates, through handleMultiple over the whole
     * array.
     */
    public final UpdateOrAbortFollow updateStatement;
    /**
     * Acquired and released around a single executeUpdateDelete in clearFollows; as a Room
     * SharedSQLiteStatement it can hand back the same compiled statement on later calls.
     */
    public final DeleteAllFollowsStatement deleteAllStatement;
    /**
     * Used by insertAll, which passes the whole array to upsert inside one transaction.
     */
    public final EntityUpsertionAdapter<FollowDBInfo> upsertAdapter;

    /**
     * Every adapter here is bound to the same database, so all the statements in this class run
     * against one connection pool and share its transactions.
     */
    public FollowDaoImpl(RoomDatabase database) {
        this.database = database;
        insertOrReplaceStatement = new InsertOrReplaceFollow(database, 1);
        // created without being kept
        new InsertOrIgnoreFollow(database, 1);
        deleteByUidStatement = new DeleteFollowByUid(database, 0);
        updateStatement = new UpdateOrAbortFollow(database, 0);
        deleteAllStatement = new DeleteAllFollowsStatement(database);
        // The plain insert and update form the upsert pair of insertAll.
        upsertAdapter = new EntityUpsertionAdapter<FollowDBInfo>(new InsertFollowRelation(database, 1), new UpdateFollowRelation(database, 0));
    }

    /**
     * Builds the query now but defers all database work to the callable, so no cursor is opened
     * until AppConfigUtil invokes call.
     */
    @Override
    public Object getFollowings(Continuation<? super List<? extends FollowInfo>> continuation) {
        // The same text is passed twice to TextHelpers.createLabel, with 0 as the third argument;
        // the resulting query object is released in the callable's finally.
        final RoomSQLiteQuery queryParams = TextHelpers.createLabel("sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>')I liJmitK 20",
                "sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>')I liJmitK 20",
                0);
        // This signal goes only to AppConfigUtil with the callable. Nothing else in this method holds
        // it.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // The callable closes over queryParams and this dao's database; it runs only when
        // AppConfigUtil calls it.
        Callable callable = new Callable<List<? extends FollowInfo>>() {
            @Override
            public List<? extends FollowInfo> call() throws Exception {
                // string and num are scratch values reused across rows for the two fields read
                // with explicit if blocks.
                String string;
                Integer num;
                // false is the maybeCopy flag of Room's DBUtil.query, so the cursor is not first
                // copied into memory.
                final Cursor cursor = DBUtil.query(FollowDaoImpl.this.database, queryParams, false);
                try {
                    Cursor results = cursor;
                    // getCount sizes the list up front; a query with no rows gives an empty list,
                    // never null.
                    int count = results.getCount();
                    ArrayList arrayList = new ArrayList(count);
                    // Columns are read by position 0 to 13, so the query's select list must keep
                    // this order and count; moving or adding a column there shifts every later
                    // field.
                    while (cursor.moveToNext()) {
                        FollowInfo followInfo = new FollowInfo();
                        // A null uid cell stays null instead of becoming an empty string.
                        if (cursor.isNull(0)) {
                            string = null;
                        } else {
                            string = cursor.getString(0);
                        }
                        followInfo.setUid(string);
                        followInfo.setUtype(cursor.isNull(1) ? null : cursor.getString(1));
                        followInfo.setNickName(cursor.isNull(2) ? null : cursor.getString(2));
                        followInfo.setAvatarUrl(cursor.isNull(3) ? null : cursor.getString(3));
                        followInfo.setGender(cursor.isNull(4) ? null : cursor.getString(4));
                        // Birthday and age are read with no isNull check, so their setters always
                        // get a primitive; the platform cursor window gives 0 for a null cell.
                        followInfo.setBirthday(cursor.getLong(5));
                        followInfo.setAge(cursor.getInt(6));
                        followInfo.setIsOnline(cursor.isNull(7) ? null : cursor.getString(7));
                        followInfo.setCountry(cursor.isNull(8) ? null : cursor.getString(8));
                        followInfo.setState(cursor.isNull(9) ? null : cursor.getString(9));
                        followInfo.setCity(cursor.isNull(10) ? null : cursor.getString(10));
                        followInfo.setSysLanguage(cursor.isNull(11) ? null : cursor.getString(11));
                        // Rank time stays boxed, so a stored 42 gives Integer 42 while a null cell
                        // gives null rather than 0.
                        if (cursor.isNull(12)) {
                            num = null;
                        } else {
                            num = cursor.getInt(12);
                        }
                        followInfo.setRankTime(num);
                        followInfo.setRelationship(cursor.isNull(13) ? null : cursor.getString(13));
                        // Rows are added in cursor order, so the list keeps whatever order the
                        // query returns.
                        arrayList.add(followInfo);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even when a getter throws;
                    // release hands the query object back to Room's shared pool, so queryParams
                    // must not be used after this.
                    cursor.close();
                    queryParams.release();
                }
            }
        }
;
        return AppConfigUtil.runInTransaction(this.database, cancellationSignal, callable, continuation);
    }

    /**
     * The array is passed on as given; DeleteFollowsCallable keeps that same reference until call
     * runs, so changing its elements before then changes what is written.
     */
    @Override
    public Object updateAll(FollowDBInfo[] follows, Continuation continuation) {
        // This runs DeleteFollowsCallable, which applies updateStatement to every element.
        return AppConfigUtil.executeQuery(this.database, new DeleteFollowsCallable(this,  (FollowDBInfo[]) follows), continuation);
    }

    /**
     * Same fourteen-column mapping as getFollowings; only the text given to createLabel differs,
     * so both return FollowInfo lists with the same layout.
     */
    @Override
    public Object getFollowers(Continuation<? super List<? extends FollowInfo>> continuation) {
        // Each reader has its own copy of the positional mapping, so any change to the select list
        // must be made in all three methods.
        final RoomSQLiteQuery queryParams = TextHelpers.createLabel("sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>',I'<-J') KlimLit M20",
                "sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>',I'<-J') KlimLit M20",
                0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable<List<? extends FollowInfo>>() {
            @Override
            public List<? extends FollowInfo> call() throws Exception {
                String string;
                Integer num;
                final Cursor cursor = DBUtil.query(FollowDaoImpl.this.database, queryParams, false);
                try {
                    Cursor results = cursor;
                    int count = results.getCount();
                    ArrayList arrayList = new ArrayList(count);
                    // Mapping identical to getFollowings, column by column, including the
                    // unchecked reads of birthday and age.
                    while (cursor.moveToNext()) {
                        FollowInfo followInfo = new FollowInfo();
                        if (cursor.isNull(0)) {
                            string = null;
                        } else {
                            string = cursor.getString(0);
                        }
                        followInfo.setUid(string);
                        followInfo.setUtype(cursor.isNull(1) ? null : cursor.getString(1));
                        followInfo.setNickName(cursor.isNull(2) ? null : cursor.getString(2));
                        followInfo.setAvatarUrl(cursor.isNull(3) ? null : cursor.getString(3));
                        followInfo.setGender(cursor.isNull(4) ? null : cursor.getString(4));
                        followInfo.setBirthday(cursor.getLong(5));
                        followInfo.setAge(cursor.getInt(6));
                        followInfo.setIsOnline(cursor.isNull(7) ? null : cursor.getString(7));
                        followInfo.setCountry(cursor.isNull(8) ? null : cursor.getString(8));
                        followInfo.setState(cursor.isNull(9) ? null : cursor.getString(9));
                        followInfo.setCity(cursor.isNull(10) ? null : cursor.getString(10));
                        followInfo.setSysLanguage(cursor.isNull(11) ? null : cursor.getString(11));
                        if (cursor.isNull(12)) {
                            num = null;
                        } else {
                            num = cursor.getInt(12);
                        }
                        followInfo.setRankTime(num);
                        followInfo.setRelationship(cursor.isNull(13) ? null : cursor.getString(13));
                        arrayList.add(followInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    queryParams.release();
                }
            }
        }
;
        return AppConfigUtil.runInTransaction(this.database, cancellationSignal, callable, continuation);
    }

    /**
     * Deletes through the shared deleteAllStatement with no bound arguments; the callable returns
     * Unit.INSTANCE, so the row count from executeUpdateDelete is discarded.
     */
    @Override
    public Object clearFollows(Continuation<? super Unit> continuation) {
        // The statement is taken from deleteAllStatement before database.beginTransaction. It is handed back
        // through deleteAllStatement.release after database.endTransaction, in finally, so a throwing statement.executeUpdateDelete
        // still returns it.
        return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire can return the same compiled statement on repeated calls, which is why
                // every acquire here is paired with a release.
                SupportSQLiteStatement statement = FollowDaoImpl.this.deleteAllStatement.acquire();
                FollowDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // This is reached only if statement.executeUpdateDelete returns normally. The finally calls run
                    // either way.
                    FollowDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FollowDaoImpl.this.database.endTransaction();
                    FollowDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }
, continuation);
    }

    /**
     * A throw from any row leaves the transaction in InsertFollowsCallable unmarked, so
     * endTransaction rolls back every row of this array.
     */
    @Override
    public Object insertOrReplaceAll(FollowDBInfo[] follows, Continuation continuation) {
        // This runs InsertFollowsCallable, which applies insertOrReplaceStatement to every
        // element.
        return AppConfigUtil.executeQuery(this.database, new InsertFollowsCallable(this,  (FollowDBInfo[]) follows), continuation);
    }

    /**
     * Third reader with the same fourteen-column mapping; only the createLabel text decides which
     * rows come back.
     */
    @Override
    public Object getMutualFollows(Continuation<? super List<? extends FollowInfo>> continuation) {
        final RoomSQLiteQuery queryParams = TextHelpers.createLabel("sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>',I'->J') KlimLit M20",
                "sel(ect) us*er_+inf,o.u-id,.use/r_i0nfo1.ut2ype3,us4er_5inf6o.n7ick8Nam9e,u:ser;_in<fo.=ava>tar?Url@,\n A   BuseCr_iDnfoE.geFndeGr,uHserI_inJfo.KbirLthdMay,NuseOr_iPnfoQ.agRe,uSserT_inUfo.VisOWnliXne,Y\n  Z  u[ser\\_in]fo.^cou_ntr`y,uaserb_incfo.dstaete,fusegr_ihnfoi.cijty,kuselr_imnfon.syosLapnguqager,\n s   tfolulowv_uswer.xranykTizme,{fol|low}_us~er. rel!ati\"ons#hip$ fr%om &fol'low(_us)er *inn+er ,joi-n u.ser/_in0fo 1on 2\n  3   4   5fol6low7_us8er.9uid: = ;use<r_i=nfo>.ui?d w@herAe rBelaCtioDnshEip Fin G('<H>',I'->J') KlimLit M20",
                0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable callable = new Callable<List<? extends FollowInfo>>() {
            @Override
            public List<? extends FollowInfo> call() throws Exception {
                String string;
                Integer num;
                final Cursor cursor = DBUtil.query(FollowDaoImpl.this.database, queryParams, false);
                try {
                    Cursor results = cursor;
                    int count = results.getCount();
                    ArrayList arrayList = new ArrayList(count);
                    // Same row loop as the other readers: one new FollowInfo per cursor row, with
                    // nulls kept for every checked column.
                    while (cursor.moveToNext()) {
                        FollowInfo followInfo = new FollowInfo();
                        if (cursor.isNull(0)) {
                            string = null;
                        } else {
                            string = cursor.getString(0);
                        }
                        followInfo.setUid(string);
                        followInfo.setUtype(cursor.isNull(1) ? null : cursor.getString(1));
                        followInfo.setNickName(cursor.isNull(2) ? null : cursor.getString(2));
                        followInfo.setAvatarUrl(cursor.isNull(3) ? null : cursor.getString(3));
                        followInfo.setGender(cursor.isNull(4) ? null : cursor.getString(4));
                        followInfo.setBirthday(cursor.getLong(5));
                        followInfo.setAge(cursor.getInt(6));
                        followInfo.setIsOnline(cursor.isNull(7) ? null : cursor.getString(7));
                        followInfo.setCountry(cursor.isNull(8) ? null : cursor.getString(8));
                        followInfo.setState(cursor.isNull(9) ? null : cursor.getString(9));
                        followInfo.setCity(cursor.isNull(10) ? null : cursor.getString(10));
                        followInfo.setSysLanguage(cursor.isNull(11) ? null : cursor.getString(11));
                        if (cursor.isNull(12)) {
                            num = null;
                        } else {
                            num = cursor.getInt(12);
                        }
                        followInfo.setRankTime(num);
                        followInfo.setRelationship(cursor.isNull(13) ? null : cursor.getString(13));
                        arrayList.add(followInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    queryParams.release();
                }
            }
        }
;
        return AppConfigUtil.runInTransaction(this.database, cancellationSignal, callable, continuation);
    }

    /**
     * Hands the single row to FollowInsertTask and returns the result of
     * AppConfigUtil.executeQuery; the statements that run are chosen inside that task.
     */
    @Override
    public Object delete(FollowDBInfo follow, Continuation continuation) {
        return AppConfigUtil.executeQuery(this.database, new FollowInsertTask(this,  (FollowDBInfo) follow), continuation);
    }

    /**
     * Upserts the rows in one transaction: each row is inserted, or updated where its uid is
     * already stored (InsertFollowRelation and UpdateFollowRelation, joined in Room's
     * EntityUpsertionAdapter).
     */
    @Override
    public Object insertAll(final FollowDBInfo[] follows, Continuation<? super Unit> continuation) {
        return AppConfigUtil.executeQuery(this.database, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // upsert runs for the whole array inside this one transaction, so a throw from any
                // row skips setTransactionSuccessful and endTransaction rolls back every row
                // before it.
                database.beginTransaction();
                try {
                    upsertAdapter.upsert(follows);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
