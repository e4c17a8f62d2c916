/*
 * Payment page fragment that lists pay items and starts loading history for one order.
 * onViewCreated sets up the title and a RecyclerView with a PayItemAdapter. onActivityCreated then
 * creates a NativePayController, looks up the order by orderId in PayManager, shows the host's
 * loading view, and takes the pay config from the order cache or, failing that, from the server
 * through PaymentConfigCallback. onDestroy passes destruction on to the controller.
 */
package app.pay.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle4.PayManager;
import app.pay.cache.PayOrderHandler;
import app.pay.request.PaymentRequest;
import app.pay.response.PayConfigResponse;
import app.text.AppHelper;
import app.ui2.BasePayActivity;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.util.JsonUtils;
import com.base.paysdk.pay.util.PayUtils;
import com.alnera.video.vibe.R;
import pay.ui2.PayItemAdapter;

public class PaymentFragment extends app.ui8.BaseFragment
        implements PayItemAdapter.Host, PaymentView<Object> {

    /**
     * Set only when the activity is a BasePayActivity; while it is null, the loading calls are
     * skipped.
     */
    public BasePayActivity host;
    public PayItemAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleView;

    /**
     * Must be assigned before onActivityCreated. When it is empty, no order is looked up and no
     * title is set.
     */
    public String orderId;

    public NativePayController presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shf, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // presenter is still null if the fragment is destroyed before onActivityCreated has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.ooy);
        recyclerView = view.findViewById(R.id.ots);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        adapter = new PayItemAdapter(getContext());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BasePayActivity) {
            host = (BasePayActivity) getActivity();
        }
        presenter = new NativePayController(host, this);
        if (!TextUtils.isEmpty(orderId)) {
            PayOrder payOrder = PayManager.INSTANCE.getOrder(orderId);
            presenter.payOrder = payOrder;
            if (payOrder != null && presenter.pageView != null) {
                PaymentFragment page = (PaymentFragment) presenter.pageView;
                // titleView already exists here because onViewCreated runs before
                // onActivityCreated in the fragment lifecycle.
                page.titleView.setText(page.getString(R.string.fjq, payOrder.getPayAmount()));
            }
        }

        if (presenter.pageView != null
                && ((PaymentFragment) presenter.pageView).host != null) {
            ((PaymentFragment) presenter.pageView).host.showLoading();
        }
        // the cached config is used only when it holds more than two entries, otherwise it is requested again
        PayConfigResponse cached;
        try {
            // When getOrder returned null, getMid throws a NullPointerException. The catch turns
            // any failure into a cache miss, so the server request below runs instead.
            cached = PayOrderHandler.loadCache(presenter.payOrder.getMid(), presenter.payOrder.getCountry(),
                    presenter.payOrder.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
            cached = null;
        }
        if (cached != null && cached.getConfigList() != null && cached.getConfigList().size() > 2) {
            PayUtils.reportOrderHome(presenter.activity, presenter.payOrder,
                    AppHelper.rm("loa(d c)ach*e: ") + JsonUtils.toJson(cached));
            presenter.historyRecords = cached.getConfigList();
            // On the cache path, history loads at once. On the server path, loadHistory is reached
            // later from PaymentConfigCallback, on success or on error.
            presenter.loadHistory();
        } else {
            PaymentRequest.Factory.fetchConfig(presenter.activity, presenter.payOrder,
                    PayManager.INSTANCE.showToast, new PaymentConfigCallback(presenter)).execute();
        }
    }
}
