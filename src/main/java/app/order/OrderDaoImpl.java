/*
 * Room data access for order records. Insert and delete each run one adapter inside a database
 * transaction, and getAll runs a query and maps each cursor row to an OrderRecord. The adapters
 * bind OrderRecord fields by statement position, while getAll reads columns by name. A change to
 * the table's columns must therefore be matched in both adapters' SQL and in the names looked up
 * here.
 */
package app.order;

import android.database.Cursor;

import analytics2.GarveFenUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.lobby.TextHelpers;
import app.obvoro.DownloadUtils;
import app.text.AppHelper;

import java.util.ArrayList;

public final class OrderDaoImpl implements OrderDao {
    public final RoomDatabase __db;
    public final OrderInsertAdapter __insertAdapterOnWallet_balance;
    public final OrderDeleteAdapter __deleteAdapterOnWallet_balance;

    public OrderDaoImpl(RoomDatabase roomDatabaseBase) {
        this.__db = roomDatabaseBase;
        this.__insertAdapterOnWallet_balance = new OrderInsertAdapter(roomDatabaseBase, 1);
        this.__deleteAdapterOnWallet_balance = new OrderDeleteAdapter(roomDatabaseBase, 0);
    }

    public final void delete(OrderRecord orderRecord) {
        RoomDatabase roomDatabaseBase = this.__db;
        // Rejects the call while a suspending transaction is active, before this blocking
        // transaction is opened.
        roomDatabaseBase.assertNotSuspendingTransaction();
        roomDatabaseBase.beginTransaction();
        try {
            this.__deleteAdapterOnWallet_balance.handle(orderRecord);
            roomDatabaseBase.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception. The transaction commits only if
            // setTransactionSuccessful was reached, so an exception in handle rolls the delete
            // back.
            roomDatabaseBase.endTransaction();
        }
    }

    public final ArrayList<OrderRecord> getAll() {
        RoomSQLiteQuery acquire = TextHelpers.createLabel("SEL(ECT) * *FRO+M b,ill-ing._or/der", "SEL(ECT) * *FRO+M b,ill-ing._or/der", 0);
        RoomDatabase roomDatabaseBase = this.__db;
        roomDatabaseBase.assertNotSuspendingTransaction();
        Cursor copyWindowedCursor = DownloadUtils.copyWindowedCursor(roomDatabaseBase, acquire, false);
        try {
            // Column positions are resolved once, before the loop, and reused for every row.
            int columnIndexOrThrow = GarveFenUtils.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("pur(cha)seT*oke+n"));
            int columnIndexOrThrow2 = GarveFenUtils.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("pro(duc)tId"));
            int columnIndexOrThrow3 = GarveFenUtils.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("uid"));
            int columnIndexOrThrow4 = GarveFenUtils.getColumnIndexOrThrow(copyWindowedCursor, AppHelper.removeMarkers("ord(erI)d"));
            // Sized from the row count so the list does not grow while it is filled.
            ArrayList<OrderRecord> arrayList = new ArrayList<>(copyWindowedCursor.getCount());
            while (copyWindowedCursor.moveToNext()) {
                String str = null;
                String string = copyWindowedCursor.isNull(columnIndexOrThrow) ? null : copyWindowedCursor.getString(columnIndexOrThrow);
                String string2 = copyWindowedCursor.isNull(columnIndexOrThrow2) ? null : copyWindowedCursor.getString(columnIndexOrThrow2);
                String string3 = copyWindowedCursor.isNull(columnIndexOrThrow3) ? null : copyWindowedCursor.getString(columnIndexOrThrow3);
                if (!copyWindowedCursor.isNull(columnIndexOrThrow4)) {
                    str = copyWindowedCursor.getString(columnIndexOrThrow4);
                }
                // Null columns become null fields. The four values are passed in OrderRecord's
                // constructor order: purchaseToken, productId, uid, orderId.
                arrayList.add(new OrderRecord(string, string2, string3, str));
            }
            // Close and release run on both the return path and the catch path. The catch path
            // rethrows the original error after cleanup.
            copyWindowedCursor.close();
            acquire.release();
            return arrayList;
        } catch (Throwable th) {
            copyWindowedCursor.close();
            acquire.release();
            throw th;
        }
    }

    public final void insert(OrderRecord orderRecord) {
        RoomDatabase roomDatabaseBase = this.__db;
        roomDatabaseBase.assertNotSuspendingTransaction();
        roomDatabaseBase.beginTransaction();
        try {
            this.__insertAdapterOnWallet_balance.insert(orderRecord);
            roomDatabaseBase.setTransactionSuccessful();
        } finally {
            // Commits or rolls back in the same way as delete.
            roomDatabaseBase.endTransaction();
        }
    }
}
