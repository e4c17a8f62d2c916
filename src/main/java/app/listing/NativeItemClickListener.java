/*
 * Turns a tap on a native checkout row into the payment step for the current order. onClick goes
 * from the adapter's host fragment to its HistoryPresenter. It stops early on a repeated tap or on
 * a missing host, presenter, item, presenter listener or order. Otherwise it switches on the row's
 * viewType. Some types start a TranTask with a presenter-bound follow-up, while others open a
 * screen for result with the order id and report the checkout channel through PayReporter.
 */
package app.listing;

import app.card.ui.list.CardSelectActivity;
import app.netbank.NetBankingActivity;
import app.ipu.ui.IpuClientActivity;
import app.tran.melrivo.MelrivoListActivity;

import app.lazy.MediaUtils;
import app.history.ContentTask;
import app.history.ErrorTask;
import app.history.HistoryPresenter;
import app.history.LoadingTask;
import app.history.ShowPageTask;
import app.util6.Logger;
import app.payment.report.PayReporter;
import app.transaction.task.TranTask;
import app.text.AppHelper;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.model.TranOption;

public final class NativeItemClickListener implements View.OnClickListener {

    public final NativeAdapter owner;
    /**
     * The entry captured at bind time; the position argument is not stored.
     */
    public final NativeListData item;

    public NativeItemClickListener(NativeAdapter owner, NativeListData item, int position) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (owner.host == null) {
            return;
        }

        // Repeated taps are dropped before any lookup, so a quick double tap cannot start two
        // tasks or open a screen twice.
        if (MediaUtils.isDoubleClick()) {
            return;
        }

        final HistoryPresenter presenter = owner.host.presenter;
        if (presenter == null) {
            return;
        }

        if (item == null) {
            return;
        }

        Logger.LogTag logTag = HistoryPresenter.LOG_TAG;
        Logger.debug(logTag, AppHelper.removeMarkers("onI(tem)Cli*ck +:") + item.viewType);
        // Every branch below reads the order id and hands the listener to a task or an intent; the
        // debug line records which of the two was missing.
        if (presenter.listener == null || presenter.tranOdr == null) {
            Logger.debug(logTag, AppHelper.removeMarkers("onI(tem)Cli*ck +err,or:") + presenter.listener + AppHelper.removeMarkers(", ") + presenter.tranOdr);
            return;
        }

        // The order id may be empty; each branch checks it with TextUtils.isEmpty before it starts
        // a task or opens a screen.
        final String odrId = presenter.tranOdr.getmOdrId();
        final int viewType = item.viewType;

        switch (viewType) {
            // An option that has a code starts an IpuTask at LEVEL_1, and a LoadingTask bound to
            // the presenter receives the outcome.
            case 3:
                if (!TextUtils.isEmpty(odrId) && !TextUtils.isEmpty(item.code)) {
                    new TranTask.IpuTask(item.code, PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_1).start(odrId,
                            new LoadingTask(presenter), presenter.listener);
                }
                break;

            case 4:
                // On API 30 and above the IpuTask runs directly with an ErrorTask follow-up; below
                // that, IpuClientActivity opens for result instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!TextUtils.isEmpty(odrId) && !TextUtils.isEmpty(item.code)) {
                        new TranTask.IpuTask(item.code, PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_1).start(odrId,
                                new ErrorTask(presenter), presenter.listener);
                    }
                } else {
                    // Open UpiPaymentActivity for the order
                    if (!TextUtils.isEmpty(odrId) && presenter.listener != null) {
                        Intent intent = new Intent(presenter.listener, IpuClientActivity.class);
                        intent.putExtra(AppHelper.removeMarkers("odr(Id"), odrId);
                        presenter.listener.startActivityForResult(intent, 10004);
                    }
                    // The UPI checkout report is sent whether or not the screen opened, for
                    // example also when odrId is empty; cases 6, 8 and 9 report the same way.
                    PayReporter.reportNativeCheckout(presenter.listener, odrId, PayReporter.PayChannel.UPI);
                }
                break;

            case 5:
            case 7:
                if (!TextUtils.isEmpty(odrId) && !TextUtils.isEmpty(item.code)) {
                    // Types 5 and 7 share one path and differ only in the option: 5 sends MELRIVO
                    // and 7 sends NB.
                    final TranOption option = item.viewType == 5 ? TranOption.MELRIVO : TranOption.NB;
                    TranTask.OptionTask task = new TranTask.OptionTask(item.data, item.code, option,
                            PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_1, item.iconUri);
                    // The row's text, code and iconUri go with the task, and a ContentTask bound
                    // to the presenter receives the outcome.
                    task.start(odrId, new ContentTask(presenter), presenter.listener);
                }
                break;

            case 6:
                // Open MelrivoListActivity for the order
                if (!TextUtils.isEmpty(odrId) && presenter.listener != null) {
                    Intent intent = new Intent(presenter.listener, MelrivoListActivity.class);
                    intent.putExtra(AppHelper.removeMarkers("odr(Id"), odrId);
                    // Each screen has its own request code: 10001 net banking, 10002 Melrivo list,
                    // 10003 card select and 10004 IPU client. This lets the listener activity tell
                    // the results apart when they come back.
                    presenter.listener.startActivityForResult(intent, 10002);
                }
                PayReporter.reportNativeCheckout(presenter.listener, odrId, PayReporter.PayChannel.WALLET);
                break;

            case 8:
                // Open NetBankingActivity for the order
                if (!TextUtils.isEmpty(odrId) && presenter.listener != null) {
                    Intent intent = new Intent(presenter.listener, NetBankingActivity.class);
                    intent.putExtra(AppHelper.removeMarkers("odr(Id"), odrId);
                    presenter.listener.startActivityForResult(intent, 10001);
                }
                PayReporter.reportNativeCheckout(presenter.listener, odrId, PayReporter.PayChannel.NET_BANKING);
                break;

            case 9:
                // Open CardSelectActivity for the order
                if (!TextUtils.isEmpty(odrId) && presenter.listener != null) {
                    Intent intent = new Intent(presenter.listener, CardSelectActivity.class);
                    intent.putExtra(AppHelper.removeMarkers("odr(Id"), odrId);
                    presenter.listener.startActivityForResult(intent, 10003);
                }
                PayReporter.reportNativeCheckout(presenter.listener, odrId, PayReporter.PayChannel.DEBIT_CARD);
                break;

            // Needs only the order id: a SimpleTask starts with a ShowPageTask follow-up bound to
            // the presenter.
            case 10:
                Logger.debug(logTag, AppHelper.removeMarkers("cli(ck )oth*er +tra,n o-pti.on"));
                if (!TextUtils.isEmpty(odrId)) {
                    new TranTask.SimpleTask().start(odrId, new ShowPageTask(presenter), presenter.listener);
                }
                break;

            // Types 0, 1 and 2 and any type not listed end here, and the tap does nothing.
            default:
                break;
        }
    }
}
