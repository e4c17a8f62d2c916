/*
 * Forwards MMKV's internal log output and file-error callbacks to the app's Logger. Only the error
 * and warning log levels are written; other levels are dropped. On a CRC check failure or a file
 * length error it logs the mmap id and returns OnErrorRecover, so MMKV tries to recover the file's
 * data instead of discarding it.
 */
package app.storage;

import app.audio2.Logger;
import app.crash.launch.TextBuilders;
import app.text.AppHelper;

import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public final class LogListener implements MMKVHandler {
    @Override
    public final void mmkvLog(MMKVLogLevel component, String log, int id, String tag, String extra) {
        // The message is built from "<", log, ":" and id; appendLabeled then adds tag and extra
        // with the "::" and "> " separators.
        String string = TextBuilders.appendLabeled("::", new StringBuilder("<").append(log).append(':').append(id), tag, "> ", extra);
        // A switch on a null enum would throw, so a null level is skipped.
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
    public final MMKVRecoverStrategic onMMKVCRCCheckFail(String id) {
        Logger logger = Logger.INSTANCE;
        logger.e(AppHelper.removeMarkers("MMK(V"),
                AppHelper.removeMarkers("onM(MKV)CRC*Che+ckF,ail-, m.map/ID:") + id);
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public final MMKVRecoverStrategic onMMKVFileLengthError(String id) {
        Logger logger = Logger.INSTANCE;
        logger.e(AppHelper.removeMarkers("MMK(V"),
                AppHelper.removeMarkers("onM(MKV)Fil*eLe+ngt,hEr-ror., m/map0ID:") + id);
        return MMKVRecoverStrategic.OnErrorRecover;
    }
}
