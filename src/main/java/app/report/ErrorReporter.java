/*
 * Starts an asynchronous error report unless the call is silent, and resolves defaulted arguments
 * from a bit mask first.
 */
package app.report;

import app.config17.AppInfoHolder;
import app.deviceinfo.DeviceInfoCollector;
import app.dialog5.CommonDialogUtils;
import app.text.AppHelper;

public final class ErrorReporter {
    // Bits in flags replace the matching arguments with their defaults
    public static void reportError(int result, String extra0, String extra1, String sourcePath, String source, Exception exception, boolean silent, int flags) {
        if ((flags & 4) != 0) {
            extra1 = null;
        }
        if ((flags & 8) != 0) {
            sourcePath = null;
        }
        if ((flags & 16) != 0) {
            // A defaulted source comes from AppInfoHolder and falls back to the helper's string
            // when that is null.
            source = AppInfoHolder.INSTANCE.getSource();
            if (source == null) {
                source = AppHelper.removeMarkers("");
            }
        }
        if ((flags & 32) != 0) {
            exception = null;
        }
        // Bit 64 defaults silent, which also leads to sending. For example, flags 36 (4 and 32)
        // with silent true clears extra1 and exception, then takes the else branch, so nothing is
        // sent.
        if ((flags & 64) != 0 || !silent) {
            CommonDialogUtils.launchAsyncWithAuth(new ErrorReportJob(result, extra0, extra1, sourcePath, exception, source, null));
        } else {
            DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.INSTANCE;
            // On the silent path the network info is fetched and its result discarded; no report
            // is built.
            DeviceInfoCollector.getNetworkInfo();
        }
    }
}
