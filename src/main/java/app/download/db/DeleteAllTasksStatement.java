package app.download.db;

import roomdb.RoomDatabaseBase;
import roomdb.SharedSqlStatement;
import app.text.AppHelper;

/**
 * Shared, reusable delete statement. Callers bind the key, execute it, then release it so it can
 * be acquired again.
 */
public final class DeleteAllTasksStatement extends SharedSqlStatement {
    @Override
    public final String createQuery() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +DbD,own-loa.dIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
        String decrypted = AppHelper.removeMarkers("DEL(ETE) FR*OM +DbD,own-loa.dIn/fo 0WHE1RE 2tas3k_k4ey 5= ?");
        return decrypted;
    }

    public DeleteAllTasksStatement(RoomDatabaseBase database) {
        super(database);
    }
}
