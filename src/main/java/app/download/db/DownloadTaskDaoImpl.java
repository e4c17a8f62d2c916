/*
 * Reads and writes DownloadInfo rows through the Room database handed to the constructor. Writes
 * go through three statement objects built once per instance: the insert adapter, the delete
 * adapter and a shared statement. Each write runs inside its own begin, setTransactionSuccessful
 * and endTransaction block, so an exception rolls it back. Reads build a pooled RoomSQLiteQuery,
 * bind arguments by position from 1 and look up every column index by name. They then turn each
 * row into a DownloadInfo, parsing the stored request text with JsonUtils. Every acquired cursor,
 * query and shared statement is closed or released in a finally block.
 */
package app.download.db;

import android.database.Cursor;

import com.alnera.lib.downloader.db.DownloadDatabase;

import app.device5.JsonUtils;


import app.download6.DownloadRequest;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.dialog5.CommonDialogUtils;
import app.obvoro.DownloadUtils;
import app.text.AppHelper;
import analytics2.GarveFenUtils;

import java.util.ArrayList;

public final class DownloadTaskDaoImpl implements DownloadTaskDao {
    /**
     * The database every statement and query in this class runs against, set once from the
     * constructor argument.
     */
    public final RoomDatabase __db;
    public final JsonUtils converter = new JsonUtils();
    public final DeleteAllTasksStatement deleteAllStatement;
    public final DeleteTaskStatement deleteStatement;
    public final InsertTaskStatement insertStatement;

    public DownloadTaskDaoImpl(DownloadDatabase database) {
        this.__db = database;
        // The insert adapter receives this DAO as well as the database; the other two statements
        // need only the database.
        this.insertStatement = new InsertTaskStatement(this, database);
        this.deleteStatement = new DeleteTaskStatement(database, 0);
        this.deleteAllStatement = new DeleteAllTasksStatement(database);
    }

    @Override
    public final void deleteAllTasksAndCursor(DownloadInfo task) {
        // Room's guard is called first, before any transaction is opened, as in every method of
        // this class.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.insertStatement.insert(task);
            // Marks the transaction for commit; the endTransaction in finally commits only when
            // this line was reached.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertTaskAndDeleteOldCursor(DownloadInfo task) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.deleteStatement.handle(task);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteAllTasks(String taskKey) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It must go back through release in the
        // finally so that later acquire calls can reuse it.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        if (taskKey == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, taskKey);
        }
        // Binding happens before the transaction opens; only executeUpdateDelete runs inside it.
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release comes after endTransaction, so the statement stays in use until the
            // write has finished.
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public final DownloadInfo getTask(String taskKey) {
        // Pooled query object sized for one argument. It must be released, which the finally does,
        // so the pool can reuse it.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(AppHelper.removeMarkers("SEL(ECT) * *FRO+M D,bDo-wnl.oad/Inf0o W1HER2E t3ask4_ke5y =6 ?"), 1);
        if (taskKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, taskKey);
        }
        this.__db.assertNotSuspendingTransaction();
        // From here on, the finally closes the cursor and releases the query even if a column
        // lookup or the JSON parse throws.
        Cursor _cursor = DownloadUtils.copyWindowedCursor(this.__db, _statement, false);
        try {
            // Each column index is looked up once by name before reading, so the reads below do
            // not depend on the table's column order.
            int _cursorIndexOfTaskKey = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("tas(k_k)ey"));
            int _cursorIndexOfUrl = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("url"));
            int _cursorIndexOfFileDir = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("fil(e_d)ir"));
            int _cursorIndexOfFileName = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("fil(e_n)ame"));
            int _cursorIndexOfThreadCount = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("thr(ead)_co*unt"));
            int _cursorIndexOfRangeSupported = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("par(t_s)upp*ort"));
            int _cursorIndexOfState = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("sta(te"));
            int _cursorIndexOfContentLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("con(ten)t_l*eng+th"));
            int _cursorIndexOfContentType = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("con(ten)t_t*ype"));
            int _cursorIndexOfErrorCode = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("err(or_)cod*e"));
            int _cursorIndexOfErrorReason = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("err(or_)rea*son"));
            int _cursorIndexOfCreateTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("cre(ate)_ti*me"));
            int _cursorIndexOfUpdateTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("upd(ate)_ti*me"));
            int _cursorIndexOfRetryCount = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ret(ry_)cou*nt"));
            int _cursorIndexOfDownloadDuration = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("dow(nlo)ad_*dur+ati,on"));
            int _cursorIndexOfRequestRangeAlign = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("req(ues)t_r*ang+e_a,lig-n"));
            int _cursorIndexOfRequestRangeLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("req(ues)t_r*ang+e_l,eng-th"));
            int _cursorIndexOfExtInfo = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ext(_in)fo_*dat+a"));
            int _cursorIndexOfDownloadSource = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("dow(nlo)ad_*sou+rce"));
            int _cursorIndexOfReferrer = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ref(err)er"));
            // Stays null unless moveToFirst finds a row.
            DownloadInfo _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpTaskKey = _cursor.isNull(_cursorIndexOfTaskKey) ? null : _cursor.getString(_cursorIndexOfTaskKey);
                String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                // null check on the converter before its static parse call
                this.converter.getClass();
                // The stored url text (InsertTaskStatement's JsonUtils.toJson of the request) is turned
                // back into a DownloadRequest. A NULL column gives null.
                DownloadRequest request = (DownloadRequest) JsonUtils.fromJson(DownloadRequest.class, _tmpUrl);
                String _tmpFileDir = _cursor.isNull(_cursorIndexOfFileDir) ? null : _cursor.getString(_cursorIndexOfFileDir);
                String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
                // Numeric columns are read straight into primitives with no isNull check. Only
                // text columns can come back as null.
                int _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount);
                boolean _tmpRangeSupported = false;
                // Booleans are stored as integers: any non-zero value, such as the 1
                // InsertTaskStatement writes, reads as true, and 0 reads as false.
                if (_cursor.getInt(_cursorIndexOfRangeSupported) != 0) {
                    _tmpRangeSupported = true;
                }
                String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                String _tmpContentType = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
                int _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                String _tmpErrorReason = _cursor.isNull(_cursorIndexOfErrorReason) ? null : _cursor.getString(_cursorIndexOfErrorReason);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                int _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                long _tmpDownloadDuration = _cursor.getLong(_cursorIndexOfDownloadDuration);
                boolean _tmpRequestRangeAlign = _cursor.getInt(_cursorIndexOfRequestRangeAlign) != 0;
                long _tmpRequestRangeLength = _cursor.getLong(_cursorIndexOfRequestRangeLength);
                String _tmpExtInfo = _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo);
                String _tmpDownloadSource = _cursor.isNull(_cursorIndexOfDownloadSource) ? null : _cursor.getString(_cursorIndexOfDownloadSource);
                // The argument order must match the DownloadInfo constructor. The request is the
                // parsed object, not the raw column text, and the referrer is read inline as the
                // last argument.
                _result = new DownloadInfo(_tmpTaskKey, request, _tmpFileDir, _tmpFileName, _tmpThreadCount, _tmpRangeSupported, _tmpState, _tmpContentLength, _tmpContentType, _tmpErrorCode, _tmpErrorReason, _tmpCreateTime, _tmpUpdateTime, _tmpRetryCount, _tmpDownloadDuration, _tmpRequestRangeAlign, _tmpRequestRangeLength, _tmpExtInfo, _tmpDownloadSource, _cursor.isNull(_cursorIndexOfReferrer) ? null : _cursor.getString(_cursorIndexOfReferrer));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<DownloadInfo> getTasksByStates(String... states) {
        // The SQL is built on each call because the number of placeholders depends on how many
        // states are passed.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append(AppHelper.removeMarkers("SEL(ECT) * *FRO+M D,bDo-wnl.oad/Inf0o W1HER2E s3tat4e i5n ("));
        // Three counts must agree: the placeholder count here, the argument count given to
        // acquire, and the number of bind calls below all equal states.length. With states
        // {"A","B"}, the loop binds index 1 to "A" and index 2 to "B".
        CommonDialogUtils.appendPlaceholders(_stringBuilder, states.length);
        _stringBuilder.append(AppHelper.removeMarkers(") O(RDE)R B*Y u+pda,te_-tim.e D/ESC"));
        String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, states.length);
        // SQLite parameters are 1-based, so the index starts at 1 and advances once per state,
        // whether that state is null or not.
        int _argIndex = 1;
        for (String _item : states) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        // The cursor and query are released in the finally below, whether the loop completes or
        // throws.
        Cursor _cursor = DownloadUtils.copyWindowedCursor(this.__db, _statement, false);
        try {
            int _cursorIndexOfTaskKey = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("tas(k_k)ey"));
            int _cursorIndexOfUrl = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("url"));
            int _cursorIndexOfFileDir = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("fil(e_d)ir"));
            int _cursorIndexOfFileName = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("fil(e_n)ame"));
            int _cursorIndexOfThreadCount = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("thr(ead)_co*unt"));
            int _cursorIndexOfRangeSupported = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("par(t_s)upp*ort"));
            int _cursorIndexOfState = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("sta(te"));
            int _cursorIndexOfContentLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("con(ten)t_l*eng+th"));
            int _cursorIndexOfContentType = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("con(ten)t_t*ype"));
            int _cursorIndexOfErrorCode = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("err(or_)cod*e"));
            int _cursorIndexOfErrorReason = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("err(or_)rea*son"));
            int _cursorIndexOfCreateTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("cre(ate)_ti*me"));
            int _cursorIndexOfUpdateTime = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("upd(ate)_ti*me"));
            int _cursorIndexOfRetryCount = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ret(ry_)cou*nt"));
            int _cursorIndexOfDownloadDuration = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("dow(nlo)ad_*dur+ati,on"));
            int _cursorIndexOfRequestRangeAlign = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("req(ues)t_r*ang+e_a,lig-n"));
            int _cursorIndexOfRequestRangeLength = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("req(ues)t_r*ang+e_l,eng-th"));
            int _cursorIndexOfExtInfo = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ext(_in)fo_*dat+a"));
            int _cursorIndexOfDownloadSource = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("dow(nlo)ad_*sou+rce"));
            int _cursorIndexOfReferrer = GarveFenUtils.getColumnIndexOrThrow(_cursor, AppHelper.removeMarkers("ref(err)er"));
            // The capacity is the row count, so the list does not need to grow while it fills.
            ArrayList _tmpResult = new ArrayList<>(_cursor.getCount());
            // moveToNext from the initial position visits each row once; with zero rows the loop
            // body never runs.
            while (_cursor.moveToNext()) {
                String _tmpTaskKey2 = _cursor.isNull(_cursorIndexOfTaskKey) ? null : _cursor.getString(_cursorIndexOfTaskKey);
                String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                // null check on the converter before its static parse call
                this.converter.getClass();
                DownloadRequest request = (DownloadRequest) JsonUtils.fromJson(DownloadRequest.class, _tmpUrl);
                String _tmpFileDir = _cursor.isNull(_cursorIndexOfFileDir) ? null : _cursor.getString(_cursorIndexOfFileDir);
                String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
                int _tmpThreadCount = _cursor.getInt(_cursorIndexOfThreadCount);
                // Starts false and is set further down only when the stored integer is non-zero.
                boolean _tmpRequestRangeAlign = false;
                boolean _tmpRangeSupported = _cursor.getInt(_cursorIndexOfRangeSupported) != 0;
                String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                String _tmpContentType = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
                int _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                String _tmpErrorReason = _cursor.isNull(_cursorIndexOfErrorReason) ? null : _cursor.getString(_cursorIndexOfErrorReason);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                int _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                long _tmpDownloadDuration = _cursor.getLong(_cursorIndexOfDownloadDuration);
                if (_cursor.getInt(_cursorIndexOfRequestRangeAlign) != 0) {
                    _tmpRequestRangeAlign = true;
                }
                // Same argument order as in getTask; the last four values are read inline from the
                // cursor.
                DownloadInfo _item2 = new DownloadInfo(_tmpTaskKey2, request, _tmpFileDir, _tmpFileName, _tmpThreadCount, _tmpRangeSupported, _tmpState, _tmpContentLength, _tmpContentType, _tmpErrorCode, _tmpErrorReason, _tmpCreateTime, _tmpUpdateTime, _tmpRetryCount, _tmpDownloadDuration, _tmpRequestRangeAlign, _cursor.getLong(_cursorIndexOfRequestRangeLength), _cursor.isNull(_cursorIndexOfExtInfo) ? null : _cursor.getString(_cursorIndexOfExtInfo), _cursor.isNull(_cursorIndexOfDownloadSource) ? null : _cursor.getString(_cursorIndexOfDownloadSource), _cursor.isNull(_cursorIndexOfReferrer) ? null : _cursor.getString(_cursorIndexOfReferrer));
                _tmpResult.add(_item2);
            }
            return _tmpResult;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
