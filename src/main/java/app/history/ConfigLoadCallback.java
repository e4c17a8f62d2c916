/*
 * Handles the server reply for the history screen's configuration. A usable reply is cached as
 * JSON, reported and installed on the presenter, and in every case the presenter then rebuilds its
 * list.
 */
package app.history;

import android.app.Application;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import app.cache.CacheManager;
import app.payment.kyc.TranContext;
import app.device5.JsonUtils;
import app.payment.report.PayReporter;
import app.request2.ResponseListener;
import app.text.AppHelper;
import app.transaction.PaySdk;

public final class ConfigLoadCallback implements ResponseListener<ConfigResponse> {
    public final HistoryPresenter presenter;

    public ConfigLoadCallback(HistoryPresenter historyPresenter) {
        this.presenter = historyPresenter;
    }

    @Override
    public final void onSuccess(ConfigResponse obj) {
        ConfigResponse configResponse = (ConfigResponse) obj;
        HistoryPresenter historyPresenter = this.presenter;
        // A reply counts only with more than two config entries; with two or fewer, nothing is
        // cached and configList keeps its earlier value.
        if (configResponse != null && configResponse.getConfigList() != null && configResponse.getConfigList().size() > 2) {
            // The cache key is built from the order, so without an order the reply is used but not
            // stored.
            if (historyPresenter.tranOdr != null) {
                TranOdr tranOdr = historyPresenter.tranOdr;
                String historyKey = TranContext.historyKey(tranOdr.getMid(), tranOdr.getCountry(), tranOdr.getChannelId());
                String json = JsonUtils.toJson(configResponse);
                Application application = PaySdk.application;
                CacheManager.getInstance(application).put(historyKey, json);
            }
            PayReporter.reportHomeConfig(historyPresenter.listener, historyPresenter.tranOdr, AppHelper.removeMarkers("get( co)nfi*g f+rom, se-rve.r: ") + JsonUtils.toJson(configResponse));
            historyPresenter.configList = configResponse.getConfigList();
        }
        // Runs for every outcome, so the list is shown and the loading indicator is hidden.
        historyPresenter.rebuildList();
    }

    @Override
    public final void onError(Exception exc) {
        // A failed request still rebuilds, falling back to whatever configList already holds.
        this.presenter.rebuildList();
    }
}
