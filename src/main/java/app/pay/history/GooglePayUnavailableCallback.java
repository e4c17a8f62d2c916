/*
 * Finish callback for a channel dispatcher that only logs an error under NativePayController's tag
 * when the dispatcher finishes.
 */
package app.pay.history;

import app.support.Logger;
import app.text.AppHelper;
import com.base.paysdk.pay.util.ChannelDispatcher;

public final class GooglePayUnavailableCallback implements ChannelDispatcher.FinishCallback {
    public GooglePayUnavailableCallback() {}

    @Override
    public final void onFinished() {
        Logger.logError(NativePayController.TAG, AppHelper.rm("Goo(gle)Pay* is+ no,t r-ead.y"));
    }
}
