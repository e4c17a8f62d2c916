package app.order;

import app.database.ActivityStateTracker;
import app.database.RoomDatabaseBase;
import app.db.SqlStatement;
import app.text.AppHelper;

public final class OrderDeleteAdapter extends ActivityStateTracker {
    @Override
    public final String createQuery() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`bi,lli-ng_.ord/er`0 WH1ERE2 `p3urc4has5eTo6ken7` =8 ?");
    }

    @Override
    public final void bind(SqlStatement sqlStatement, Object obj) {
        String str = ((OrderRecord) obj).purchaseToken;
        if (str == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, str);
        }
    }

    public OrderDeleteAdapter(RoomDatabaseBase roomDatabaseBase, int i) {
        super(roomDatabaseBase, i);
    }
}
