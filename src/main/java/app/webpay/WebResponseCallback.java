package app.webpay;

import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.network.response.SendTranParamResponse;

import app.request2.ResponseListener;
import app.transaction2.TranCallback;
import app.transaction2.TranProcessor.TranErrorCallback;

/**
 * Maps the reply of the web order's status query (WebTranImpl.handleActive's SendTranParamRequest)
 * onto the state's callback, as IpuResponseCallback and MtpResponseCallback do for their services:
 * status 2 is success, status 3 an error with code 4 and the server message, any other status, no
 * reply or a failed request an unknown outcome (onFailure). The order id is the state's order
 * response id, null when it holds none. Without a callback nothing is reported.
 */
public final class WebResponseCallback implements ResponseListener<SendTranParamResponse> {
    public final WebPayRequest state;

    public WebResponseCallback(WebPayRequest state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(SendTranParamResponse response) {
        TranErrorCallback callback = (TranErrorCallback) ((TranCallback) this.state.callback);
        if (callback == null) {
            return;
        }
        String odrId = this.state.response == null ? null : this.state.response.getOdrId();
        if (response == null) {
            callback.onFailure(odrId);
        } else if (response.getTranStatus() == 2) {
            callback.onSuccess(odrId);
        } else if (response.getTranStatus() == 3) {
            callback.onError(new TranError(4, response.getResMsg()), odrId);
        } else {
            callback.onFailure(odrId);
        }
    }

    @Override
    public final void onError(Exception e) {
        TranErrorCallback callback = (TranErrorCallback) ((TranCallback) this.state.callback);
        if (callback == null) {
            return;
        }
        callback.onFailure(this.state.response == null ? null : this.state.response.getOdrId());
    }
}
