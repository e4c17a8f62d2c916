package app.storage2;

import app.session5.GroupSessionInfo;
import app.text.AppHelper;

/**
 * Deletes one group session, matched only by its sessionId. Any other field on the item is
 * ignored.
 */
public final class DeleteSessionEntity extends iFp.Fv {
    @Override
    public final String c1() {
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +`gr,oup-_ch.at_/ses0sio1n` 2WHE3RE 4`se5ssi6on_7id`8 = 9?");
    }

    @Override
    public final void is(iOa.ty statement, Object item) {
        String str = ((GroupSessionInfo) item).sessionId;
        // A null sessionId takes the bD5 path instead of being passed to ax0.
        if (str == null) {
            statement.bD5(1);
        } else {
            statement.ax0(1, str);
        }
    }

    public DeleteSessionEntity(iFp.ayx database, int mode) {
        super(database, mode);
    }
}
