/*
 * Starts an IPU payment by opening WebTranActivity at the jump URL from the stored order response.
 * response and order must be set before startPayment is called; callback and activity are
 * inherited from TranCallbackBase.
 */
package app.ipu;

import android.app.Activity;
import android.text.TextUtils;

import com.renvero.ipu.network.IPUOdrResponse;
import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;

import app.tran.web.WebTranActivity;
import payment.callback.TranCallbackBase;
import app.util6.Logger;
import app.transaction.task.TranTask;
import app.text.AppHelper;
import app.transaction2.TranCallback;
import app.transaction2.TranProcessor.TranErrorCallback;

public final class IpuTransaction extends TranCallbackBase {
    public static final Logger.LogTag logTag = new Logger.LogTag(AppHelper.removeMarkers("IPU(Ser)vic*eIm+pl"));
    public IPUOdrResponse response;
    public TranOdr order;

    public final void startPayment(TranTask.IpuTask ipuTask) {
        // A null response counts as an empty URL. Either case reports TranError code 6 with a
        // fixed message to the callback and to ipuTask, then returns without opening any screen.
        if (TextUtils.isEmpty(this.response == null ? null : this.response.getJumpUrl())) {
            String message = AppHelper.removeMarkers("IPU(Ser)vic*eIm+pl:, ur-l i.s n/ull0.");
            String odrId = this.response == null ? null : this.response.getOdrId();
            TranCallback callback = (TranCallback) this.callback;
            if (callback != null) {
                ((TranErrorCallback) callback).onError(new TranError(6, message), odrId);
            }
            if (ipuTask != null) {
                ipuTask.onError(AppHelper.removeMarkers("IPU(Ser)vic*eIm+pl:, ur-l i.s n/ull0."));
                return;
            }
            return;
        }
        Activity activity = this.activity;
        TranOdr tranOdr = this.order;
        IPUOdrResponse ipuOdrResponse = this.response;
        String jumpUrl = ipuOdrResponse == null ? null : ipuOdrResponse.getJumpUrl();
        // The web screen starts before ipuTask.prepare, and a null ipuTask just skips that step.
        WebTranActivity.start(activity, tranOdr, jumpUrl);
        if (ipuTask != null) {
            ipuTask.prepare();
        }
    }
}
