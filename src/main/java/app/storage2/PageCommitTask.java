/*
 * Room implementation of MusicInfoDao over one RoomDatabase. The constructor builds one adapter or
 * shared statement per kind of write, and each write method wraps a single adapter or statement
 * call in begin, mark-successful and end transaction steps inside a Callable handed with the
 * continuation to AppConfigUtil.executeQuery. getAll instead passes a fresh CancellationSignal and
 * a cursor-mapping Callable to AppConfigUtil.runInTransaction and turns each row into a MusicInfo.
 */
package app.storage2;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.lobby.AppConfigUtil;
import app.lobby.TextHelpers;
import androidx.room.util.DBUtil;
import app.text.StringDecoder;
import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageCommitTask implements MusicInfoDao {

  // Used by every method, both for the transaction calls inside the callables and as the target
  // handed to AppConfigUtil.
  public final RoomDatabase database;

  // Shared by replaceMusicList with a List and insertOrReplaceAll with an array;
  // EntityInsertionAdapter.insert accepts both.
  public final MusicInfoReplaceAdapter __replaceAdapterOfMusicInfo;

  // Handles the single entity passed to updateMusic.
  public final MusicInfoReplaceUpdateAdapter __replaceUpdateAdapterOfMusicInfo;

  // Acquired and released around each deleteAll call.
  public final MusicInfoDeleteAllQuery __deleteAllQuery;

  // Used only by delete.
  public final MusicInfoDeleteByIdAdapter __deleteAdapterOfMusicInfo;

  // Used only by updateAll, for an array of items.
  public final MusicInfoAbortUpdateAdapter __updateAdapterOfMusicInfo;

  // Used only by insertAll.
  public final EntityUpsertionAdapter<MusicInfo> __upsertionAdapterOfMusicInfo;

  public PageCommitTask(RoomDatabase database) {
    this.database = database;
    __replaceAdapterOfMusicInfo = new MusicInfoReplaceAdapter(database, 1);
    // The insert-or-ignore adapter is created but not kept.
    new MusicInfoIgnoreAdapter(database, 1);
    __deleteAdapterOfMusicInfo = new MusicInfoDeleteByIdAdapter(database, 0);
    __updateAdapterOfMusicInfo = new MusicInfoAbortUpdateAdapter(database, 0);
    __replaceUpdateAdapterOfMusicInfo = new MusicInfoReplaceUpdateAdapter(database, 0);
    __deleteAllQuery = new MusicInfoDeleteAllQuery(database);
    // The insert and update adapters exist only inside the upsertion adapter; no field keeps them
    // separately.
    __upsertionAdapterOfMusicInfo = new EntityUpsertionAdapter<MusicInfo>(new MusicInfoInsertAdapter(database, 1), new MusicInfoUpdateAdapter(database, 0));
  }

  @Override
  public Object updateMusic(final MusicInfo musicInfo,
      final Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            // setTransactionSuccessful is reached only if handle returns normally; endTransaction
            // in finally then commits, and otherwise rolls back, so a failure leaves the table
            // unchanged. Every write method below follows the same steps.
            database.beginTransaction();
            try {
              // The affected-row count that handle returns is discarded, so the caller cannot tell
              // whether any row changed.
              __replaceUpdateAdapterOfMusicInfo.handle(musicInfo);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
            }
          }
        }, continuation);
  }

  @Override
  public Object replaceMusicList(final List<MusicInfo> musicInfoList,
      final Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            database.beginTransaction();
            try {
              // All list items go through one compiled statement, bound and executed once per
              // item; an empty list commits an empty transaction.
              __replaceAdapterOfMusicInfo.insert(musicInfoList);
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
            }
          }
        }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            // Acquired before the transaction opens and released in finally after endTransaction,
            // so the shared statement is handed back even when the delete throws.
            final SupportSQLiteStatement _stmt = __deleteAllQuery.acquire();
            database.beginTransaction();
            try {
              // The removed-row count is discarded.
              _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
              __deleteAllQuery.release(_stmt);
            }
          }
        }, continuation);
  }

  @Override
  public Object getAll(
      final Continuation<? super List<MusicInfo>> continuation) {
    // Takes no bound arguments, hence 0 as the last argument, as with queryAll in
    // NimMessageDaoImpl.
    final RoomSQLiteQuery _queryParams = TextHelpers.createLabel("sel(ect) * *fro+m m,usi-c_i.nfo/ wh0ere1 in2val3id=40", "sel(ect) * *fro+m m,usi-c_i.nfo/ wh0ere1 in2val3id=40", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return AppConfigUtil.runInTransaction(database, _cancellationSignal, new Callable<List<MusicInfo>>() {
          @Override
          public List<MusicInfo> call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _queryParams, false);
            try {
              // Column positions are looked up once by name before the loop, and each row is then
              // read by index.
              final int _cursorIndexOfId = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("id"));
              final int _cursorIndexOfPath = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("pat(h"));
              final int _cursorIndexOfName = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("nam(e"));
              final int _cursorIndexOfSize = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("siz(e"));
              final int _cursorIndexOfDuration = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("dur(ati)on"));
              final int _cursorIndexOfInvalid = GarveFenUtils.getColumnIndexOrThrow(_cursor, StringDecoder.removeMarkers("inv(ali)d"));
              // Sized from getCount; an empty result gives an empty list, not null.
              final List<MusicInfo> _result = new ArrayList<MusicInfo>(_cursor.getCount());
              while(_cursor.moveToNext()) {
                final MusicInfo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPath;
                // path and name may be NULL in a row and become null fields; id, size and duration
                // are read with getLong without a NULL check.
                if (_cursor.isNull(_cursorIndexOfPath)) {
                  _tmpPath = null;
                } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final boolean _tmpInvalid;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfInvalid);
                // Any nonzero stored value counts as true: 1 gives true, 0 gives false, and 2
                // would also give true, which mirrors the 1/0 written by the adapters.
                _tmpInvalid = _tmp != 0;
                // Arguments follow the same order the adapters bind: id, path, name, size,
                // duration, invalid.
                _item = new MusicInfo(_tmpId,_tmpPath,_tmpName,_tmpSize,_tmpDuration,_tmpInvalid);
                _result.add(_item);
              }
              return _result;
            } finally {
              // Same cleanup as the reads in NimMessageDaoImpl.
              _cursor.close();
              _queryParams.release();
            }
          }
        }, continuation);
  }

  /**
   * Deletes the stored row matched by its key in a transaction.
   */
  @Override
  public final Object delete(final MusicInfo item, Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Only the item's id is bound, by MusicInfoDeleteByIdAdapter; the affected-row count
          // from handle is discarded.
          __deleteAdapterOfMusicInfo.handle(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the rows in one transaction, replacing a stored row with the same key.
   */
  @Override
  public final Object insertOrReplaceAll(final MusicInfo[] items, Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // One statement is reused for every array element inside the same transaction; an
          // exception on any element rolls back the earlier ones too.
          __replaceAdapterOfMusicInfo.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Upserts the rows in one transaction: each row is inserted, or updated where its key is already
   * stored (the plain insert and update adapters, joined in Room's EntityUpsertionAdapter).
   */
  @Override
  public final Object insertAll(final MusicInfo[] items, Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Exceptions from upsert other than the handled unique-constraint case are not caught
          // here and roll back the whole array.
          __upsertionAdapterOfMusicInfo.upsert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates the stored rows matched by their key in one transaction.
   */
  @Override
  public final Object updateAll(final MusicInfo[] items, Continuation<? super Unit> continuation) {
    return AppConfigUtil.executeQuery(database, new Callable<Unit>() {
      @Override
      public final Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple binds and runs the update once per element and returns the summed row
          // count, which is discarded; an empty array commits without changes.
          __updateAdapterOfMusicInfo.handleMultiple(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
