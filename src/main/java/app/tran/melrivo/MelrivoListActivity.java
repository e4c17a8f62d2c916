/*
 * Shows the wallet list for one order and starts a payment option when a wallet is tapped.
 * onCreate stores the order id in the presenter's cacheKey and finishes at once if it is missing.
 * Otherwise it sets the order amount as the subtitle and takes a private copy of the shared
 * ResponseCache wallet list. A non-empty copy is displayed directly; an empty one triggers a
 * WalletListRequest. Payment start is reported from onCreate and native pay from onBackPressed,
 * and both reports need the presenter's fragment host.
 */
package app.tran.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.model.Melrivo;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.base.BaseListActivity;
import androidx.activity.ComponentActivity;
import app.listing.BaseListAdapter;
import logging.Logger;
import base.BaseView;
import app.payment.report.PayReporter;
import app.payment.report.ResponseCache;
import wallet.request.WalletListRequest;
import app.transaction.task.TranTask;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import melrivo.ui.MelrivoListCallback;
import melrivo.ui.MelrivoPresenter;
import melrivo.ui.MelrivoActions;
import melrivo.ui.MelrivoView;

/**
 * List screen for choosing a wallet for one order. The order id comes from the launching intent,
 * and all screen state is kept in the MelrivoPresenter.
 */
public class MelrivoListActivity extends BaseListActivity implements MelrivoView, BaseListAdapter.ItemClickCallback {

    public static final int initialCode = 0;
    /**
     * Declared as BaseView but cast to MelrivoPresenter at every use, so it must only ever hold a
     * MelrivoPresenter; onCreate creates it only when it is still null.
     */
    public BaseView presenter;

    @Override
    public final int getEmptyText() {
        return R.string.vp1;
    }

    @Override
    public final void onItemClick(HeaderListData data) {
        // The cast assumes the adapter only ever holds Melrivo items.
        Melrivo melrivo = (Melrivo) data;
        if (presenter != null) {
            MelrivoPresenter melrivoPresenter = (MelrivoPresenter) presenter;
            String msg = AppHelper.decode("ite(mCl)ick*:") + melrivo.getName();
            Logger.info(melrivoPresenter.logger, msg);
            // The task needs both the host and the order key from onCreate, so a click before they
            // are set, or after an empty key, does nothing.
            if (melrivoPresenter.fragment != null && !TextUtils.isEmpty(melrivoPresenter.cacheKey)) {
                String name = melrivo.getName();
                String code = melrivo.getCode();
                String icon = melrivo.getIcon();
                // Option and level are the same for every item; only the name, code and icon taken
                // from the tapped item vary.
                PayReporter.PayMethodInfo.PayMethodLevel entry = PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_2;
                TranOption option = TranOption.MELRIVO;
                new TranTask.OptionTask(name, code, option, entry, icon)
                        .start(melrivoPresenter.cacheKey, new MelrivoActions(melrivoPresenter), melrivoPresenter.fragment);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if(null != presenter) {
            MelrivoPresenter melrivoPresenter = (MelrivoPresenter) presenter;
            ComponentActivity host = melrivoPresenter.fragment;
            if (host != null) {
                // Runs after the base back handling and only when a host exists; it reports under
                // the same cacheKey that onCreate read.
                PayReporter.reportNativePay(host, melrivoPresenter.cacheKey, PayReporter.PayChannel.WALLET);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new MelrivoPresenter(this, this);
        }
        Intent intent = getIntent();
        MelrivoPresenter melrivoPresenter = (MelrivoPresenter) presenter;
        if (intent != null) {
            // A missing extra gives null here, which the check below turns into an immediate
            // finish.
            melrivoPresenter.cacheKey = intent.getStringExtra(AppHelper.decode("odr(Id"));
        }
        if (melrivoPresenter.cacheKey == null) {
            Logger.error(melrivoPresenter.logger, AppHelper.decode("mOr(der)Id *can+ no,t n-ull"));
            MelrivoView melrivoView = melrivoPresenter.view;
            if (melrivoView != null) {
                ((MelrivoListActivity) melrivoView).finish();
            }
            // Returning here skips list loading and the payment-start report, but onDestroy still
            // detaches the presenter.
            return;
        }
        MelrivoView melrivoView = melrivoPresenter.view;
        if (melrivoView != null) {
            String title = TransactionManager.INSTANCE.getAmount(melrivoPresenter.cacheKey);
            ((BaseListActivity) melrivoView).setSubtitle(title);
        }
        // Reset on each create so buildDisplayList, or the request callback, fills a fresh list.
        melrivoPresenter.displayList = new ArrayList<>();
        if (presenter != null) {
            MelrivoPresenter listPresenter = (MelrivoPresenter) presenter;
            if (listPresenter.fragment != null) {
                // Copy the cached wallets while holding the cache lock
                ArrayList<Melrivo> cachedMelrivo = ResponseCache.melrivoList;
                ArrayList<Melrivo> melrivoCopy;
                synchronized (cachedMelrivo) {
                    melrivoCopy = new ArrayList<>();
                    for (Melrivo melrivo : cachedMelrivo) {
                        // Each cached item is wrapped in a new Melrivo, so the presenter's list
                        // and entries are separate objects from those in the shared cache.
                        melrivoCopy.add(new Melrivo(melrivo));
                    }
                }
                listPresenter.melrivoList = melrivoCopy;
                // A non-empty cache is shown at once. An empty one shows the loading state and
                // requests the wallet list for this order, and MelrivoListCallback handles the
                // response.
                if (melrivoCopy.size() > 0) {
                    listPresenter.buildDisplayList();
                } else {
                    MelrivoView listView = listPresenter.view;
                    if (listView != null) {
                        ((BaseActivity) listView).showLoading();
                    }
                    TransactionManager manager = TransactionManager.INSTANCE;
                    TranOdr odr = manager.getOrder(listPresenter.cacheKey);
                    // The request is sent for the order stored under cacheKey, together with the
                    // manager's initialized flag; the callback receives the presenter.
                    WalletListRequest.create(listPresenter.fragment, odr, manager.initialized,
                            new MelrivoListCallback(listPresenter)).send();
                }
            }
        }
        if(null != presenter) {
            MelrivoPresenter reportPresenter = (MelrivoPresenter) presenter;
            ComponentActivity host = reportPresenter.fragment;
            if (host != null) {
                // Runs on both branches above, so on an empty cache the start is reported before
                // the wallet response arrives.
                PayReporter.reportPaymentStart(host, reportPresenter.cacheKey, PayReporter.PayChannel.WALLET);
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
}
