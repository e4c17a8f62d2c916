/*
 * Shows a net-banking bank list whose state lives in an NbPresenter created on the first onCreate.
 * onCreate reads the order key from the launching intent, sets the order amount as the subtitle
 * and resolves the order's net-banking transaction type into a PaymentHandler. It then either
 * rebuilds the list from cached popular and full lists or, when both are empty, shows loading and
 * sends a list request or starts a task. Clicking a bank starts an option task keyed by the same
 * order key. Back presses and creation are reported to PayReporter, and onDestroy detaches the
 * presenter.
 */
package app.netbank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.NBModel;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.payment.report.PayReporter;
import app.payment.report.ResponseCache;
import app.transaction.TransactionManager;
import app.transaction.task.TranTask;
import app.text.AppHelper;
import app.base.BaseActivity;
import app.base.BaseListActivity;
import app.listing.BaseListAdapter;
import logging.Logger;
import wallet.request.NBListRequest;
import nb.ui.NbView;
import nb.ui.NbListCallback;
import nb.ui.NbActions;
import nb.ui.NbPresenter;
import base.BaseView;
import factory.TranTypeFactory;
import payment.PaymentHandler;

public class NetBankingActivity extends BaseListActivity implements NbView, BaseListAdapter.ItemClickCallback<NBModel>
{
    public static final int defaultFlag = 0;

    /**
     * Declared as BaseView but cast to NbPresenter wherever it is used; it is only created in
     * onCreate when still null.
     */
    public BaseView presenter;


    @Override
    public final void onItemClick(HeaderListData data)
    {
        // The adapter callback is typed to NBModel, so every clicked item is expected to be one.
        final NBModel model = (NBModel) data;
        if (presenter != null)
        {
            final NbPresenter nbPresenter = (NbPresenter) presenter;
            // Without an order key a click does nothing.
            if (!TextUtils.isEmpty(nbPresenter.cacheKey))
            {
                final String name = model.getName();
                final String code = model.getCode();
                final String icon = model.getIcon();
                final TranOption option = TranOption.NB;
                final PayReporter.PayMethodInfo.PayMethodLevel source = PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_2;
                // The task is built from the clicked bank's name, code and icon with the NB option
                // at LEVEL_2, and runs with the presenter's key, an NbActions wrapping the
                // presenter, and its host activity.
                new TranTask.OptionTask(name, code, option, source, icon).start(nbPresenter.cacheKey, new NbActions(nbPresenter), nbPresenter.fragment);
            }
        }
    }


    @Override
    public final int getEmptyText()
    {
        return R.string.nb_empty;
    }


    @Override
    public final void onBackPressed()
    {
        // super runs first, and the report follows only when the presenter has a host activity.
        super.onBackPressed();
        if (presenter != null)
        {
            final NbPresenter nbPresenter = (NbPresenter) presenter;
            final ComponentActivity host = nbPresenter.fragment;
            if (host != null)
            {
                PayReporter.reportNativePay(host, nbPresenter.cacheKey, PayReporter.PayChannel.NET_BANKING);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (presenter == null)
        {
            presenter = new NbPresenter(this, this);
        }

        final Intent intent = getIntent();
        final NbPresenter nbPresenter = (NbPresenter) presenter;
        if (intent != null)
        {
            // A missing extra leaves the key null, which the next check handles.
            nbPresenter.cacheKey = intent.getStringExtra(AppHelper.removeMarkers("odr(Id"));
        }
        // finish() does not end this method, so every later step must tolerate a null key.
        if (nbPresenter.cacheKey == null)
        {
            Logger.e(nbPresenter.logger, AppHelper.removeMarkers("mod(rId) ca*n n+ot ,nul-l"));
            final NbView view = nbPresenter.view;
            if (view != null)
            {
                ((NetBankingActivity) view).finish();
            }
        }

        final NbView titleView = nbPresenter.view;
        if (titleView != null)
        {
            // The amount string for the order key becomes the subtitle; the cast expects the view
            // to be a BaseListActivity.
            final String title = TransactionManager.INSTANCE.getAmount(nbPresenter.cacheKey);
            ((BaseListActivity) titleView).setSubtitle(title);
        }

        // The display list is replaced on every creation.
        nbPresenter.displayList = new LinkedList<>();
        final TranOdr odr = TransactionManager.INSTANCE.getOrder(nbPresenter.cacheKey);
        ArrayList<NBModel> list = null;
        if (odr == null)
        {
            final String message = AppHelper.removeMarkers("ini(t t)ran*Odr+ is, nu-ll,. fi/nis0h A1cti2vit3y");
            final NbView view = nbPresenter.view;
            if (view != null)
            {
                ((NetBankingActivity) view).finish();
            }
            Logger.e(nbPresenter.logger, message);
        }
        else
        {
            // A null or empty type means no net-banking handler can be chosen, so the screen
            // closes.
            final String tranType = odr.getTranType(TranOption.NB, null);
            if (TextUtils.isEmpty(tranType))
            {
                final String message = AppHelper.removeMarkers("ini(t t)ran*Typ+e i,s n-ull., f/ini0sh 1Act2ivi3ty");
                final NbView view = nbPresenter.view;
                if (view != null)
                {
                    ((NetBankingActivity) view).finish();
                }
                Logger.e(nbPresenter.logger, message);
            }
            else if ((nbPresenter.regionProvider = TranTypeFactory.create(tranType)) == null)
            {
                final String message = AppHelper.removeMarkers("ini(t m)Tra*nTy+peI,mpl- is. nu/ll,0 fi1nis2h A3cti4vit5y");
                final NbView view = nbPresenter.view;
                if (view != null)
                {
                    ((NetBankingActivity) view).finish();
                }
                Logger.e(nbPresenter.logger, message);
            }
        }

        if (presenter != null)
        {
            final NbPresenter listPresenter = (NbPresenter) presenter;
            // All list loading depends on the presenter having a host activity.
            if (listPresenter.fragment != null)
            {
                // A null impl leaves key and path null. Then no cached bank list is read, and if
                // the popular list is empty too, startTask(2, true) (the disk-cache load) runs instead of a request.
                final PaymentHandler keyImpl = listPresenter.regionProvider;
                final String key = keyImpl != null ? keyImpl.getRegionId() : null;
                final PaymentHandler pathImpl = listPresenter.regionProvider;
                final String path = pathImpl != null ? pathImpl.getListPath() : null;

                // The popular list is looked up even when the key is null.
                listPresenter.popularList = ResponseCache.getPrimary(key);
                if (!TextUtils.isEmpty(key))
                {
                    final HashMap cache = ResponseCache.cache;
                    // The shared cache map is locked while its entry is read and copied, so other
                    // holders of the map do not change it mid-copy.
                    synchronized (cache)
                    {
                        // hand out copies so the cached models stay untouched
                        final ArrayList<NBModel> copy = new ArrayList<>();
                        final List<NBModel> cached = (List<NBModel>) cache.get(key);
                        if (cached != null)
                        {
                            for (NBModel item : cached)
                            {
                                // Each model goes through the NBModel copy constructor, so later
                                // edits to displayed items do not reach the cached ones.
                                copy.add(new NBModel(item));
                            }
                            list = copy;
                        }
                    }
                }
                // allList stays null when the key is empty or nothing is cached for it.
                listPresenter.allList = list;

                // A request or task runs only when both lists lack items. For example, an empty
                // popular list with a cached full list of three banks takes the rebuildList
                // branch.
                if (!NbPresenter.hasItems(listPresenter.popularList) && !NbPresenter.hasItems(listPresenter.allList))
                {
                    final NbView view = listPresenter.view;
                    if (view != null)
                    {
                        ((BaseActivity) view).showLoading();
                    }
                    if (TextUtils.isEmpty(path))
                    {
                        listPresenter.startTask(2, true);
                    }
                    else
                    {
                        final TransactionManager manager = TransactionManager.INSTANCE;
                        final TranOdr listOrder = manager.getOrder(listPresenter.cacheKey);
                        // The order is fetched again by key, and the response is handed to an
                        // NbListCallback bound to the presenter.
                        NBListRequest.create(listPresenter.fragment, listOrder, path, manager.initialized, new NbListCallback(listPresenter)).send();
                    }
                }
                else
                {
                    // At least one cached list has items, so the display is built without any
                    // request.
                    listPresenter.rebuildList();
                }
            }
        }

        if (presenter != null)
        {
            final NbPresenter reportPresenter = (NbPresenter) presenter;
            final ComponentActivity host = reportPresenter.fragment;
            if (host != null)
            {
                // Reported on each creation that has a host, including recreation of the activity.
                PayReporter.reportPaymentStart(host, reportPresenter.cacheKey, PayReporter.PayChannel.NET_BANKING);
            }
        }
    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (presenter != null)
        {
            // Detached after super.onDestroy, only when a presenter was ever created.
            presenter.detach();
        }
    }
}
