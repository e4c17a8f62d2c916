/*
 * Receives the server's pay config for a NativePayController. A reply with more than two config
 * entries is cached for the order, reported and stored as historyRecords. On every outcome,
 * success or error, the controller then loads history.
 */
package app.pay.history;

import app.net5.ResultCallback;
import app.pay.cache.PayOrderHandler;
import app.pay.response.PayConfigResponse;
import app.text.AppHelper;
import com.base.paysdk.pay.util.JsonUtils;
import com.base.paysdk.pay.util.PayUtils;

public final class PaymentConfigCallback implements ResultCallback<PayConfigResponse> {

    public final NativePayController presenter;

    public PaymentConfigCallback(NativePayController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(Exception ex) {
        presenter.loadHistory();
    }

    @Override
    public final void onSuccess(PayConfigResponse data) {
        // A list with two or fewer entries is neither cached nor stored, which leaves
        // historyRecords untouched.
        if (data != null
                && data.getConfigList() != null
                && data.getConfigList().size() > 2) {
            //缓存数据
            PayOrderHandler.saveCache(presenter.payOrder, data);
            PayUtils.reportOrderHome(presenter.activity, presenter.payOrder, AppHelper.rm("get( co)nfi*g f+rom, se-rve.r: ") + JsonUtils.toJson(data));
            presenter.historyRecords = data.getConfigList();
        }
        presenter.loadHistory();
    }
}
