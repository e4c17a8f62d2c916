/*
 * Fragment hosting the payment option list for one transaction. onViewCreated builds the vertical
 * RecyclerView and its adapter. onActivityCreated then creates the presenter, loads the order
 * named by tranId, shows its amount and a loading indicator, and fills the presenter's config list
 * from the cache or, failing that, from a server request. Both paths end in
 * HistoryPresenter.rebuildList, which also hides the loading indicator. onDestroy detaches the
 * presenter so that late callbacks leave the view alone.
 */
package app.history;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import app.base.BaseActivity;
import app.cache.CacheManager;
import app.listing.NativeAdapter;
import app.ui8.BaseFragment;
import app.payment.kyc.TranContext;
import app.device5.JsonUtils;
import app.payment.report.PayReporter;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import wallet.request.ConfigRequest;

public class HistoryFragment extends BaseFragment implements HistoryView {
    public TextView amountText;
    public BaseActivity listener;
    public NativeAdapter adapter;
    public HistoryPresenter presenter;
    public RecyclerView recyclerView;
    /**
     * Read in onActivityCreated; when null or empty, no order is loaded and the amount text is
     * left unset.
     */
    public String tranId;

    public HistoryFragment() {
    }

    public final void hideLoading() {
        BaseActivity baseActivity = listener;
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getActivity() instanceof BaseActivity) {
            // Without a BaseActivity host, the listener stays null.
            this.listener = (BaseActivity) getActivity();
        }
        this.presenter = new HistoryPresenter(this.listener, this);
        if (!TextUtils.isEmpty(this.tranId)) {
            HistoryPresenter historyPresenter = this.presenter;
            String str = this.tranId;
            TranOdr order = TransactionManager.INSTANCE.getOrder(str);
            historyPresenter.tranOdr = order;
            if (!(order == null || historyPresenter.view == null)) {
                // amountText was bound in onViewCreated, which runs earlier, so the amount can be
                // shown here.
                String tranAmt = order.getTranAmt();
                HistoryFragment fragment = (HistoryFragment) historyPresenter.view;
                fragment.amountText.setText(fragment.getString(R.string.fff, new Object[]{tranAmt}));
            }
        }
        HistoryPresenter currentPresenter = this.presenter;
        HistoryView historyView = currentPresenter.view;
        if (historyView != null) {
            BaseActivity baseActivity = ((HistoryFragment) historyView).listener;
            if (baseActivity != null) {
                baseActivity.showLoading();
            }
        }
        ConfigResponse configResponse = null;
        // A missing order makes getMid throw inside this try, so configResponse stays null and the
        // server request below is used.
        try {
            TranOdr tranOdr = currentPresenter.tranOdr;
            String historyKey = TranContext.historyKey(tranOdr.getMid(), tranOdr.getCountry(), tranOdr.getChannelId());
            Application application = PaySdk.application;
            String cacheIfPresent = CacheManager.getInstance(application).get(historyKey);
            if (!TextUtils.isEmpty(cacheIfPresent)) {
                configResponse = (ConfigResponse) JsonUtils.gson.fromJson(cacheIfPresent, ConfigResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache counts only with more than two config entries, the same bar ConfigLoadCallback
        // applies; for example, a cached list of two entries triggers a fresh request.
        if (configResponse == null || configResponse.getConfigList() == null || configResponse.getConfigList().size() <= 2) {
            int defaultStatus = ConfigRequest.defaultStatus;
            // The request's callback caches and installs the reply, then rebuilds the list.
            ConfigRequest.Builder.build(currentPresenter.listener, currentPresenter.tranOdr, TransactionManager.INSTANCE.initialized, new ConfigLoadCallback(currentPresenter)).send();
            return;
        }
        // On a cache hit, the cached config is reported, installed and rebuilt at once without a
        // request.
        PayReporter.reportHomeConfig(currentPresenter.listener, currentPresenter.tranOdr, AppHelper.removeMarkers("loa(d c)ach*e: ") + JsonUtils.toJson(configResponse));
        currentPresenter.configList = configResponse.getConfigList();
        currentPresenter.rebuildList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.s5k, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // presenter is null if onActivityCreated never ran.
        HistoryPresenter historyPresenter = this.presenter;
        if (historyPresenter != null) {
            historyPresenter.onDestroy();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.amountText = (TextView) view.findViewById(R.id.gfv);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.ots);
        // Orientation 1 is vertical, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), 1, false);
        // The adapter's items list is what rebuildList replaces and HistoryLoadCallback inserts
        // into.
        this.adapter = new NativeAdapter(getContext());
        this.adapter.host = this;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }
}
