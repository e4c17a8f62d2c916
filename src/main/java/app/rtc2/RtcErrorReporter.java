/*
 * Maps an RTC error code to log output on a posted thread, with one code also driving a retry
 * counter kept in RtcManager.
 */
package app.rtc2;

import app.audio2.Logger;
import app.text.AppHelper;

public final class RtcErrorReporter implements Runnable {
    public final int errorCode;

    public RtcErrorReporter(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        int ec = this.errorCode;
        switch (ec) {
            case 5002: {
                Logger.INSTANCE.error(
                        AppHelper.removeMarkers("dq-(Rtc)Hel*per"),
                        AppHelper.removeMarkers("ERR(OR_)ON_*CON+NEC,TIO-N_L.OST")
                );
                break;
            }
            case 5003: {
                Logger.INSTANCE.error(
                        AppHelper.removeMarkers("dq-(Rtc)Hel*per"),
                        AppHelper.removeMarkers("ERR(OR_)INI*T_E+NGI,NE")
                );
                // The counter is read before incrementing, so values 0 through 3 trigger
                // resetIfStale. After four such errors without a reset, only the count grows.
                int rc = RtcManager.INSTANCE.getRetryState();
                if (rc <= 3) {
                    RtcManager.INSTANCE.resetIfStale();
                }
                RtcManager.INSTANCE.setRetryState(RtcManager.INSTANCE.getRetryState() + 1);
                break;
            }
            // Code 5007 is deliberately ignored and logs nothing.
            case 5007: {
                break;
            }
            default: {
                // Any other code is logged with the code number appended to the message.
                Logger.INSTANCE.error(
                        AppHelper.removeMarkers("dq-(Rtc)Hel*per"),
                        AppHelper.removeMarkers("rtc( er)ror*Cod+e ") + ec
                );
                break;
            }
        }
    }
}
