package app.storage;

import app.audio2.Logger;
import app.crash.launch.TextBuilders;
import app.text.AppHelper;

import fKR.ab1;
import fKR.abs;
import fKR.ahz;

public final class LogListener implements ab1 {
    @Override
    public final void iZ(ahz component, String log, int id, String tag, String extra) {
        // The message is built before the level check, even when it is then dropped.
        String string = TextBuilders.appendLabeled("::", new StringBuilder("<").append(log).append(':').append(id), tag, "> ", extra);
        // A null component and any level other than error or warning log nothing.
        if (component != null) {
            switch (component) {
                case LevelError:
                    Logger logger = Logger.INSTANCE;
                    logger.e(AppHelper.removeMarkers("MMK(V"),
                            AppHelper.removeMarkers("log(:") + string);
                    break;
                case LevelWarning:
                    Logger logger2 = Logger.INSTANCE;
                    Logger.warn(AppHelper.removeMarkers("MMK(V"),
                            AppHelper.removeMarkers("log(:") + string);
                    break;
            }
        }
    }

    @Override
    public final abs c1(String id) {
        Logger logger = Logger.INSTANCE;
        logger.e(AppHelper.removeMarkers("MMK(V"),
                AppHelper.removeMarkers("onM(MKV)CRC*Che+ckF,ail-, m.map/ID:") + id);
        return abs.OnErrorRecover;
    }

    @Override
    public final abs c3(String id) {
        Logger logger = Logger.INSTANCE;
        logger.e(AppHelper.removeMarkers("MMK(V"),
                AppHelper.removeMarkers("onM(MKV)Fil*eLe+ngt,hEr-ror., m/map0ID:") + id);
        return abs.OnErrorRecover;
    }
}
