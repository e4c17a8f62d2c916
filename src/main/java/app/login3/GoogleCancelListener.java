/*
 * Handles the cancellation of a dialog by logging a warning that includes the state flag. It then
 * reports an error with code -1 for the stored loginType and requests a log upload through
 * SessionHelper.
 */
package app.login3;

import android.content.DialogInterface;

import analytics.SessionHelper;

import app.audio2.Logger;
import app.text.AppHelper;
import app.tracking.EventReporter;

public final class GoogleCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Read only to build the warning text, where it is appended after the message.
     */
    public final boolean state;
    public final String loginType;

    public GoogleCancelListener(boolean state, String loginType) {
        this.state = state;
        this.loginType = loginType;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        String s = AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice");
        Logger.warn(s, AppHelper.removeMarkers("Goo(gle)Api*Ava+ila,bil-ity. Er/ror0Dia1log2 ") + state);
        EventReporter.reportGoogleError(-1, AppHelper.removeMarkers("gpU(pgr)ade*Can+cel"), this.loginType, AppHelper.removeMarkers("gp_(log)in"), AppHelper.removeMarkers(""));
        SessionHelper.uploadLogIfEnabled();
    }
}
