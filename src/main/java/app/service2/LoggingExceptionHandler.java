package app.service2;

import app.log3.Logger;
import app.text.AppHelper;

import hWJ.aPv_2;

public final class LoggingExceptionHandler extends gSL.iZ implements aPv_2 {
    /**
     * Only logs the exception; it is neither rethrown nor otherwise handled here.
     */
    @Override
    public final void ass(gSL.ty context, Throwable exception) {
        Logger.Companion.getInstance().d(AppHelper.removeMarkers("Acc(oun)tSe*ssi+on"), AppHelper.removeMarkers("exc( ") + exception);
    }

    public LoggingExceptionHandler(gSL.ty.iq key) {
        super(key);
    }
}
