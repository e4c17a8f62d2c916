/*
 * Builds the wallet selection list for a MelrivoListActivity: lists delivered by
 * MelrivoListCallback are filtered into displayList and bound to the activity's recycler view.
 * Background task 1 saves a non-empty melrivoList to ResponseCache and as JSON in CacheManager;
 * task 2 restores melrivoList from that JSON when none is held, and onTaskFinished with code 2
 * rebuilds the display. The constructor registers the presenter on its activity, and detach drops
 * the activity reference so later tasks return without work.
 */
package melrivo.ui;

import app.tran.melrivo.MelrivoListActivity;

import android.content.Context;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import format.LogFormatter;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.model.Melrivo;

import java.util.ArrayList;
import java.util.List;

import app.device5.JsonUtils;

import app.payment.report.ResponseCache;

import app.util6.Logger;

import app.listing.MelrivoAdapter;

import app.listing.BaseListAdapter;

import app.transaction.TransactionManager;

import app.payment.kyc.TranContext;

import app.text.AppHelper;

import app.base.BaseActivity;

import app.base.BaseListActivity;

import app.cache.CacheManager;

import app.base.TaskHost;

public final class MelrivoPresenter extends TaskHost {
    public final Logger.LogTag logger;
    /**
     * Key of this screen's entry in TransactionManager.tranMap; with no entry or no order there,
     * every wallet gets a null transaction type and the list ends up empty.
     */
    public String cacheKey;
    public List<Melrivo> melrivoList;
    /**
     * Header row then wallet rows; it must be non-null before buildDisplayList, which clears and
     * binds it without a check.
     */
    public ArrayList displayList;
    /**
     * Activity used as the Context for resource strings and the cache.
     */
    public ComponentActivity fragment;
    public final MelrivoView view;

    public MelrivoPresenter(ComponentActivity fragment, MelrivoView view) {
        this.logger = new Logger.LogTag(AppHelper.removeMarkers("Wal(tsP)res*ent+er"));
        this.fragment = fragment;
        this.view = view;
        MelrivoListActivity melrivoView = (MelrivoListActivity) view;
        // The view must be a MelrivoListActivity, or the constructor throws ClassCastException
        // before the presenter is registered.
        melrivoView.presenter = this;
    }

    /**
     * Lists the enabled wallets the current order supports, with one header row at index 0. If
     * melrivoList is null or empty, filtering is skipped and the existing displayList is bound to
     * the view as it is.
     */
    public final void buildDisplayList() {
        List<Melrivo> list = this.melrivoList;
        if (list != null && !list.isEmpty()) {
            this.displayList.clear();
            for (Melrivo itemValue : this.melrivoList) {
                TransactionManager manager = TransactionManager.INSTANCE;
                String cacheKey = this.cacheKey;
                TranOption tranOption = TranOption.MELRIVO;
                String walletType = itemValue.getCode();
                TransactionManager.TranEntry transaction;
                // The tranMap read is made while holding the TransactionManager instance's
                // monitor.
                synchronized (manager) {
                    transaction = manager.tranMap.get(cacheKey);
                }
                String tranType;
                TranOdr order;
                if (transaction != null && (order = transaction.order) != null) {
                    tranType = order.getTranType(tranOption, walletType);
                } else {
                    tranType = null;
                }
                // A wallet with an empty transaction type is left out of the list.
                if (TextUtils.isEmpty(tranType)) {
                    continue;
                }
                // Example: wallets A enabled and supported, B with an empty transaction type and C
                // disabled give displayList [header, A].
                if (itemValue.isEnable() && TranContext.supports(tranType, tranOption, itemValue.getCode())) {
                    this.displayList.add(itemValue);
                }
            }
            if (!this.displayList.isEmpty()) {
                this.displayList.add(0, new HeaderListData(this.fragment.getString(R.string.ffa).toUpperCase()));
            }
        }
        MelrivoView melrivoView = this.view;
        // Each call binds a new MelrivoAdapter with the activity as its click listener, replacing
        // the previous adapter, then hides the loading indicator.
        if (melrivoView != null) {
            ArrayList items = this.displayList;
            BaseListActivity listActivity = (MelrivoListActivity) melrivoView;
            BaseListAdapter adapter = new MelrivoAdapter(items);
            adapter.listener = listActivity;
            listActivity.recyclerView.setAdapter(adapter);
            ((BaseActivity) this.view).hideLoading();
        }
    }

    @Override
    public final void detach() {
        super.detach();
        this.fragment = null;
    }

    @Override
    public final void doInBackground(int status) {
        String message = LogFormatter.format("sta(rtA)syn*cTa+sk ", new StringBuilder(), status);
        Logger.LogTag logger = this.logger;
        Logger.info(logger, message);
        // After detach, every task returns here without reading or writing the cache.
        if (this.fragment == null) {
            return;
        }
        if (status == 1) {
            List<Melrivo> melrivoList = this.melrivoList;
            if (melrivoList != null && melrivoList.size() != 0) {
                // Both copies are written only when the list has items, so nothing empty
                // overwrites an earlier save.
                ResponseCache.cacheMelrivo(this.melrivoList);
                String json = JsonUtils.toJson(this.melrivoList);
                if (!TextUtils.isEmpty(json)) {
                    Context context = this.fragment;
                    if (context != null) {
                        // The key is chosen by TransactionManager.INSTANCE.initialized in the same
                        // way as the read in task 2, so a saved list is found again only in the
                        // same mode.
                        CacheManager.getInstance(context.getApplicationContext())
                                .put(TransactionManager.INSTANCE.initialized ? AppHelper.removeMarkers("wal(ts_)deb*ug_+cac,he")
                                : AppHelper.removeMarkers("wal(ts_)cac*he"), json);
                        Logger.info(logger, AppHelper.removeMarkers("sav(e c)ach*e f+ini,sh"));
                    }
                }
            }
        } else if (status == 2) {
            List<Melrivo> melrivoList = this.melrivoList;
            // Cache is read only when no list is held, so a list that arrived from the network is
            // not replaced by an older copy.
            if (melrivoList == null || melrivoList.size() == 0) {
                String json = CacheManager.getInstance(this.fragment.getApplicationContext())
                        .get(TransactionManager.INSTANCE.initialized ? AppHelper.removeMarkers("wal(ts_)deb*ug_+cac,he") : AppHelper.removeMarkers("wal(ts_)cac*he"));
                if (!TextUtils.isEmpty(json)) {
                    try {
                        Logger.info(logger, AppHelper.removeMarkers("loa(d c)ach*e"));
                        // A parse failure leaves melrivoList as it was, and buildDisplayList then
                        // keeps the old display list.
                        this.melrivoList = JsonUtils.fromJsonArray(Melrivo.class, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onTaskFinished(int actionCode) {
        String message = LogFormatter.format("asy(ncT)ask*Fin+ish, ", new StringBuilder(), actionCode);
        Logger.info(this.logger, message);
        // Task 1 needs no rebuild because MelrivoListCallback binds the list before queuing it.
        if (actionCode == 2) {
            this.buildDisplayList();
        }
    }
}
