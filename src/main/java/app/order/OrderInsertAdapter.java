/*
 * Insert adapter for OrderRecord, used by OrderDaoImpl.insert. createQuery supplies the SQL, and
 * bind fills its four positions from one record per call.
 */
package app.order;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.AppHelper;

public final class OrderInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("INS(ERT) OR* RE+PLA,CE -INT.O `/bil0lin1g_o2rde3r` 4(`p5urc6has7eTo8ken9`,`:pro;duc<tId=`,`>uid?`,`@ordAerIBd`)C VADLUEES (F?,?G,?,H?)");
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        // Positions 1 to 4 take purchaseToken, productId, uid and orderId in that order, which is
        // also OrderRecord's constructor order. Each null field is bound as SQL NULL, so no
        // position is left unset for this row.
        OrderRecord orderRecord = (OrderRecord) obj;
        String str = orderRecord.purchaseToken;
        if (str == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, str);
        }
        String str2 = orderRecord.productId;
        if (str2 == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, str2);
        }
        String str3 = orderRecord.uid;
        if (str3 == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, str3);
        }
        String str4 = orderRecord.orderId;
        if (str4 == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, str4);
        }
    }

    public OrderInsertAdapter(RoomDatabase roomDatabaseBase, int i) {
        super(roomDatabaseBase);
    }
}
