/*
 * Lists the IpuClient entries for an order and starts an IPU transaction for the client the user
 * taps. onCreate drives the presenter's fields directly: it takes the order id from the intent,
 * sets the subtitle to the order amount held by TransactionManager, empties the item list, runs
 * startTask(1, true) and reports a UPI payment start. A tap builds a TranTask.IpuTask from the
 * client's package name at LEVEL_2, and its outcome goes to an IpuCallback that wraps the same
 * presenter. A back press reports a UPI native-pay event through the presenter's host.
 */
package app.ipu.ui;

import app.base.BaseListActivity;
import app.ipu.IpuCallback;
import base.BaseView;
import app.ipu.IpuPresenterImpl;
import app.ipu.IpuView;
import app.listing.BaseListAdapter;
import app.payment.report.PayReporter;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import app.transaction.task.TranTask;
import androidx.activity.ComponentActivity;
import app.util6.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.IpuClient;

import java.util.ArrayList;

public class IpuClientActivity extends BaseListActivity
        implements IpuView, BaseListAdapter.ItemClickCallback {

    /**
     * Typed as BaseView, but every use except detach casts it to IpuPresenterImpl, so any other
     * implementation would throw ClassCastException.
     */
    public BaseView presenter;

    @Override
    public final int getEmptyText() {
        return R.string.f3h;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new IpuPresenterImpl(this, this);
        }
        Intent intent = getIntent();
        // With no intent, the presenter keeps whatever orderId it already had.
        IpuPresenterImpl impl = (IpuPresenterImpl) presenter;
        if (intent != null) {
            impl.orderId = intent.getStringExtra(AppHelper.removeMarkers("odr(Id"));
        }
        String orderId = impl.orderId;
        IpuView view = impl.view;
        // finish() only schedules the close, so a missing order id still lets the rest of onCreate
        // run after the error is logged.
        if (orderId == null) {
            Logger.error(impl.logTag, AppHelper.removeMarkers("mOd(rId) ca*n n+ot ,nul-l"));
            if (view != null) {
                ((IpuClientActivity) view).finish();
            }
        }
        if (view != null) {
            String title = TransactionManager.INSTANCE.getAmount(impl.orderId);
            ((BaseListActivity) view).setSubtitle(title);
        }
        // The list is replaced with an empty one before startTask(1, true), so loading begins from
        // no items.
        impl.items = new ArrayList<>();
        if (presenter != null) {
            ((IpuPresenterImpl) presenter).startTask(1, true);
        }
        if (presenter != null) {
            IpuPresenterImpl current = (IpuPresenterImpl) presenter;
            ComponentActivity host = current.host;
            if (host != null) {
                // The payment start is reported only when the presenter has a host activity.
                PayReporter.reportPaymentStart(host, current.orderId, PayReporter.PayChannel.UPI);
            }
        }
    }

    @Override
    public final void bindListViews() {
        super.bindListViews();
    }

    @Override
    public final void onItemClick(HeaderListData data) {
        IpuClient item = (IpuClient) data;
        if (presenter != null) {
            IpuPresenterImpl impl = (IpuPresenterImpl) presenter;
            String message = AppHelper.removeMarkers("ite(mCl)ick*:") + item.getName();
            Logger.info(impl.logTag, message);
            // Without an order id the tap is only logged and no transaction starts.
            if (!TextUtils.isEmpty(impl.orderId)) {
                String packageName = item.getPackageName();
                PayReporter.PayMethodInfo.PayMethodLevel level = PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_2;
                // The task runs on the presenter's host, and IpuCallback hands its outcome back to
                // this same presenter.
                new TranTask.IpuTask(packageName, level).start(impl.orderId, new IpuCallback(impl), impl.host);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            IpuPresenterImpl impl = (IpuPresenterImpl) presenter;
            ComponentActivity host = impl.host;
            if (host != null) {
                // The UPI native-pay report is sent after the base back handling, and only when a
                // host exists.
                PayReporter.reportNativePay(host, impl.orderId, PayReporter.PayChannel.UPI);
            }
        }
    }
}
