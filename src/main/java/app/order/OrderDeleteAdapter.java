/*
 * Delete adapter for OrderRecord that matches a row by the record's purchaseToken alone.
 * OrderDaoImpl.delete calls its handle method inside a transaction.
 */
package app.order;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.text.AppHelper;

public final class OrderDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`bi,lli-ng_.ord/er`0 WH1ERE2 `p3urc4has5eTo6ken7` =8 ?");
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        String str = ((OrderRecord) obj).purchaseToken;
        // A null token is bound as SQL NULL rather than skipped, so position 1 is always set.
        if (str == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, str);
        }
    }

    public OrderDeleteAdapter(RoomDatabase roomDatabaseBase, int i) {
        super(roomDatabaseBase);
    }
}
