/*
 * Builds the net banking list for a NetBankingActivity from two lists, popular and all, each shown
 * under its own header when it has an enabled bank. Task 1 saves each non-empty list to
 * ResponseCache and as JSON in CacheManager under a key that includes the region id; task 2 fills
 * each empty list from that JSON, and onTaskFinished with code 2 calls rebuildList. The
 * constructor registers the presenter on its activity, and detach clears the activity so later
 * tasks return at once.
 */
package nb.ui;

import app.netbank.NetBankingActivity;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.NBModel;

import java.util.LinkedList;
import java.util.List;

import app.device5.JsonUtils;

import app.payment.report.ResponseCache;

import app.util6.Logger;

import app.listing.BaseListAdapter;

import app.listing.NbAdapter;

import app.transaction.TransactionManager;

import app.text.AppHelper;

import app.base.BaseActivity;

import app.base.BaseListActivity;

import app.cache.CacheManager;

import payment.PaymentHandler;

import format.LogFormatter;

import app.transaction.PaySdk;

import app.base.TaskHost;

public final class NbPresenter extends TaskHost {
    public final Logger.LogTag logger;
    public List<NBModel> allList;
    public List<NBModel> popularList;
    public ComponentActivity fragment;
    public final NbView view;
    /**
     * Rows bound to the adapter; it must be non-null before rebuildList, which clears it without a
     * check.
     */
    public LinkedList displayList;
    public String cacheKey;
    /**
     * Source of the region id used in cache keys and ResponseCache calls; while null,
     * buildCacheKey returns null and regionId stays null.
     */
    public PaymentHandler regionProvider;

    public NbPresenter(ComponentActivity fragment, NbView nbView) {
        this.logger = new Logger.LogTag(AppHelper.removeMarkers("NBP(res)ent*er"));
        this.fragment = fragment;
        this.view = nbView;
        NetBankingActivity activity = (NetBankingActivity) nbView;
        activity.presenter = this;
    }

    public static boolean hasItems(List list) {
        return list != null && !list.isEmpty();
    }

    // The key is the region id followed by the list-specific cache name.
    public final String buildCacheKey(boolean all) {
        if (this.regionProvider == null) {
            return null;
        }
        // Four names cover each pairing of list and TransactionManager.INSTANCE.initialized, so
        // each list and mode keeps its own entry.
        String key = AppHelper.removeMarkers(TransactionManager.INSTANCE.initialized
                ? all ? "ban(kin)g_a*ll_+deb,ug_-cac.he" : "ban(kin)g_p*opu+lar,_de-bug._ca/che"
                : all ? "ban(kin)g_a*ll_+cac,he" : "ban(kin)g_p*opu+lar,_ca-che");
        return this.regionProvider.getRegionId() + AppHelper.removeMarkers("_") + key;
    }

    /**
     * Example: popular [P1 enabled, P2 disabled] and all [A1, A2 both enabled] give [ffe header,
     * P1, fft header, A1, A2]; a bank in both lists is shown twice, and disabled banks are
     * dropped.
     */
    public final void rebuildList() {
        this.displayList.clear();
        if (hasItems(this.popularList)) {
            for (NBModel model : this.popularList) {
                if (model.isEnable()) {
                    this.displayList.add(model);
                }
            }
            if (!this.displayList.isEmpty()) {
                this.displayList.add(0, new HeaderListData(this.fragment.getString(R.string.ffe)));
            }
        }

        if (hasItems(this.allList)) {
            // The size before adding all-list rows is where that header goes; in the example it is
            // 2, and growth to 4 puts the header at index 2.
            int size = this.displayList.size();
            for (NBModel model : this.allList) {
                if (model.isEnable()) {
                    this.displayList.add(model);
                }
            }
            if (this.displayList.size() > size) {
                this.displayList.add(size, new HeaderListData(this.fragment.getString(R.string.fft)));
            }
        }

        NbView nbView = this.view;
        // Each call binds a new NbAdapter with the activity as its click listener, even for an
        // empty list, then hides loading.
        if (nbView != null) {
            LinkedList items = this.displayList;
            BaseListActivity listActivity = (NetBankingActivity) nbView;
            BaseListAdapter adapter = new NbAdapter(items);
            adapter.listener = listActivity;
            listActivity.recyclerView.setAdapter(adapter);
            ((BaseActivity) nbView).hideLoading();
        }
    }

    @Override
    public final void detach() {
        super.detach();
        this.fragment = null;
    }

    @Override
    public final void doInBackground(int status) {
        // A detached presenter returns before logging or touching the cache.
        if (this.fragment == null) {
            return;
        }

        String message = LogFormatter.format("sta(rtA)syn*cTa+sk ", new StringBuilder(), status);
        Logger.LogTag logger = this.logger;
        Logger.info(logger, message);
        String regionId = null;

        if (status == 1) {
            // The cache comes from PaySdk.application rather than the activity, so it does not
            // depend on fragment.
            CacheManager cacheManager = CacheManager.getInstance(PaySdk.application);
            PaymentHandler handler = this.regionProvider;
            if (handler != null) {
                regionId = handler.getRegionId();
            }
            // Each list is saved on its own, so one empty list does not stop the other from being
            // cached.
            if (hasItems(this.allList)) {
                ResponseCache.cacheNbList(regionId, this.allList);
                String requestJson = JsonUtils.toJson(this.allList);
                if (!TextUtils.isEmpty(requestJson)) {
                    cacheManager.put(this.buildCacheKey(true), requestJson);
                    Logger.info(logger, AppHelper.removeMarkers("sav(e a)ll *cac+he ,fin-ish"));
                }
            }
            if (hasItems(this.popularList)) {
                ResponseCache.cachePopularList(regionId, this.popularList);
                String requestJson = JsonUtils.toJson(this.popularList);
                if (!TextUtils.isEmpty(requestJson)) {
                    cacheManager.put(this.buildCacheKey(false), requestJson);
                    Logger.info(logger, AppHelper.removeMarkers("sav(e p)opu*lar+ ca,che- fi.nis/h"));
                }
            }
        } else if (status == 2) {
            CacheManager cacheManager = CacheManager.getInstance(PaySdk.application);
            // Each list is loaded only while it has no items, so a fresh network list is kept over
            // the cached copy.
            if (!hasItems(this.allList)) {
                String cached = cacheManager.get(this.buildCacheKey(true));
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        Logger.info(logger, AppHelper.removeMarkers("loa(d a)ll *cac+he"));
                        this.allList = JsonUtils.fromJsonArray(NBModel.class, cached);
                    } catch (Exception e) {
                        // A parse failure leaves the list null, which rebuildList treats as having
                        // nothing to show.
                        this.allList = null;
                        e.printStackTrace();
                    }
                }
            }

            if (!hasItems(this.popularList)) {
                String cached = cacheManager.get(this.buildCacheKey(false));
                if (!TextUtils.isEmpty(cached)) {
                    try {
                        Logger.info(logger, AppHelper.removeMarkers("loa(d p)opu*lar+ ca,che"));
                        this.popularList = JsonUtils.fromJsonArray(NBModel.class, cached);
                    } catch (Exception e) {
                        this.popularList = null;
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
        // Task 1 needs no rebuild because NbListCallback binds the lists before queuing it.
        if (actionCode == 2) {
            rebuildList();
        }
    }
}
