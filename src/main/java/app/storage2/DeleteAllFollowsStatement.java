package app.storage2;

import app.text.AppHelper;

public final class DeleteAllFollowsStatement extends iFp.aUu {
    @Override
    public String c1() {
        AppHelper.removeMarkers("DEL(ETE) FR*OM +fol,low-_us.er");
        // Only this returned text is used, and the statement binds no values.
        return AppHelper.removeMarkers("DEL(ETE) FR*OM +fol,low-_us.er");
    }

    public DeleteAllFollowsStatement(iFp.ayx database) {
        super(database);
    }
}
