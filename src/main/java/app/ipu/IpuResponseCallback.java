/*
 * Turns the result of sending IPU transaction parameters into calls on the transaction's callback.
 * Each outcome reads the order id from the transaction's stored response and passes null when no
 * response is stored. Nothing happens when the callback is null, and a non-null callback must be a
 * TranErrorCallback because it is cast to one.
 */
package app.ipu;

import com.renvero.ipu.network.IPUOdrResponse;
import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.network.response.SendTranParamResponse;

import app.request2.ResponseListener;
import app.util6.Logger;
import kotlin.Unit;
import app.device5.JsonUtils;
import app.transaction2.TranCallback;
import app.transaction2.TranProcessor.TranErrorCallback;

public final class IpuResponseCallback implements ResponseListener<SendTranParamResponse> {
    public final IpuTransaction transaction;

    /**
     * Keeps the transaction whose callback and stored response serve every outcome.
     */
    public IpuResponseCallback(IpuTransaction ipuTransaction) {
        this.transaction = ipuTransaction;
    }

    @Override
    public final void onError(Exception exc) {
        Logger.LogTag logTag = IpuTransaction.logTag;
        IpuTransaction ipuTransaction = this.transaction;
        // A failed request is always reported through onFailure, never through onError.
        TranErrorCallback callback = (TranErrorCallback) ((TranCallback) ipuTransaction.callback);
        if (callback != null) {
            callback.onFailure(ipuTransaction.response == null ? null : ipuTransaction.response.getOdrId());
        }
    }

    @Override
    public final void onSuccess(SendTranParamResponse response) {
        Logger.LogTag logTag = IpuTransaction.logTag;
        IpuTransaction ipuTransaction = this.transaction;
        TranErrorCallback callback = (TranErrorCallback) ((TranCallback) ipuTransaction.callback);
        if (callback != null) {
            Unit done = null;
            if (response != null) {
                Logger.info(IpuTransaction.logTag, JsonUtils.toJson(response));
                // Status 2 reports success, status 3 reports an error with code 4 and the response
                // message, and any other value, e.g. 0 or 5, reports failure.
                int tranStatus = response.getTranStatus();
                if (tranStatus == 2) {
                    callback.onSuccess(ipuTransaction.response == null ? null : ipuTransaction.response.getOdrId());
                } else if (tranStatus != 3) {
                    IPUOdrResponse ipuOdrResponse = ipuTransaction.response;
                    String str = null;
                    if (ipuOdrResponse != null) {
                        str = ipuTransaction.response.getOdrId();
                    }
                    callback.onFailure(str);
                } else {
                    TranError tranError = new TranError(4, response.getResMsg());
                    IPUOdrResponse ipuOdrResponse = ipuTransaction.response;
                    String str = null;
                    if (ipuOdrResponse != null) {
                        str = ipuTransaction.response.getOdrId();
                    }
                    callback.onError(tranError, str);
                }
                // done is set only after a non-null response has been handled, so the branch below
                // runs only when the response is null.
                done = Unit.INSTANCE;
            }
            // no response at all: report the outcome as unknown
            if (done == null) {
                TranErrorCallback callback2 = (TranErrorCallback) ((TranCallback) ipuTransaction.callback);
                IPUOdrResponse ipuOdrResponse2 = ipuTransaction.response;
                callback2.onFailure(ipuOdrResponse2 == null ? null : ipuOdrResponse2.getOdrId());
            }
        }
    }
}
