/*
 * Presenter that turns the server's config entries into the visible payment option list and
 * restores the last-used option. rebuildList sorts configList and filters each enabled entry by
 * view type, checking it against the order and the installed apps. It then copies the surviving
 * entries into the fragment's adapter, may start a wallet fetch, and tries to rebuild the history
 * entry from values in ConfigStore, handing it to HistoryLoadCallback or logging a failure.
 * Callbacks share the order, configList, the priorities and enabled flags recorded during
 * filtering, and the view and activity references that onDestroy clears.
 */
package app.history;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.model.TranOptionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.base.BaseActivity;
import app.listing.NativeAdapter;
import app.ui8.FragmentListener;
import handler.PaymentHandler;
import app.payment.kyc.TranContext;
import app.payment.report.ClearHistoryTask;
import app.payment.report.NbListCallback;
import app.payment.report.NativeListHelper;
import app.payment.report.MelrivoListCallback;
import app.request2.CardUtils;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import androidx.activity.ComponentActivity;
import app.util6.ConfigStore;
import app.util6.Logger;
import wallet.request.NBListRequest;
import wallet.request.WalletListRequest;

public final class HistoryPresenter implements FragmentListener {
    public static final Logger.LogTag LOG_TAG = new Logger.LogTag(AppHelper.removeMarkers("Nat(ive)Mai*n"));
    /**
     * Config entries from the cache or the server; rebuildList sorts them in place.
     */
    public List<NativeListData> configList;
    public TranOdr tranOdr;
    /**
     * Originals of the entries that passed filtering; the adapter receives copies.
     */
    public final ArrayList visibleItems = new ArrayList();
    /**
     * Priority and enabled flag of the special wallet entry; -1 means no such entry was seen,
     * which blocks the wallet fetch.
     */
    public int walletPriority = -1;
    public boolean walletEnabled = false;
    /**
     * Priority and enabled flag of the view type 0 entry; HistoryLoadCallback places the restored
     * option at this priority.
     */
    public int historyPriority = -1;
    public boolean historyEnabled = false;
    /**
     * Host activity, used for package lookups and requests; null after onDestroy.
     */
    public ComponentActivity listener;
    public HistoryView view;
    public final Context appContext;

    public HistoryPresenter(BaseActivity baseActivity, HistoryView historyView) {
        this.listener = baseActivity;
        this.view = historyView;
        // baseActivity must be non-null, since its application context is read here.
        this.appContext = baseActivity.getApplicationContext();
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
        this.view = null;
    }

    public final void rebuildList() {
        int i;
        List<NativeListData> list = this.configList;
        ArrayList arrayList = this.visibleItems;
        // With no config, filtering is skipped and visibleItems keeps its previous contents.
        if (list != null && list.size() != 0) {
            arrayList.clear();
            // Sorted by NativeListData's natural order, which also sets the order of the visible
            // rows.
            Collections.sort(this.configList);
            for (NativeListData nativeListData : this.configList) {
                if (nativeListData.isEnable()) {
                    int viewType = nativeListData.viewType;
                    if (viewType == 0) {
                        // Only enabled entries reach this point, so historyEnabled becomes true;
                        // neither field is reset when a later config lacks this entry.
                        this.historyPriority = nativeListData.priority;
                        this.historyEnabled = nativeListData.isEnable();
                        continue;
                    } else if (viewType == 3) {
                        String str;
                        TranOdr tranOdr = this.tranOdr;
                        if (tranOdr != null) {
                            str = tranOdr.getTranType(TranOption.IPU, null);
                        } else {
                            str = null;
                        }
                        for (String packageName : CardUtils.lookupValues(this.listener, str)) {
                            if (TextUtils.equals(packageName, nativeListData.code)) {
                                PackageManager packageManager = this.listener.getApplicationContext().getPackageManager();
                                try {
                                    PackageInfo packageInfo = packageManager.getPackageInfo(nativeListData.code, 256);
                                    if (packageInfo != null) {
                                        String charSequence = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                                        Drawable loadIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                                        if (!TextUtils.isEmpty(nativeListData.code) && !TextUtils.isEmpty(charSequence) && loadIcon != null) {
                                            nativeListData.data = charSequence;
                                            nativeListData.iconDrawable = loadIcon;
                                            arrayList.add(nativeListData);
                                        }
                                    }
                                    // The first matching package ends the search whether or not
                                    // the entry was added.
                                    break;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        continue;
                    } else if (viewType == 5) {
                        // The entry with this marker code is not listed; its priority and flag
                        // drive the wallet fetch after filtering.
                        String code = nativeListData.code;
                        if (AppHelper.removeMarkers("100(9").equals(code)) {
                            this.walletPriority = nativeListData.priority;
                            this.walletEnabled = nativeListData.isEnable();
                            continue;
                        }
                    }
                    if (nativeListData.viewType == 5) {
                        String code = nativeListData.code;
                        // This marker-coded wallet is listed only when TranContext supports the
                        // order's type for it; without an order, it is dropped.
                        if (AppHelper.removeMarkers("100(6").equals(code)) {
                            if (this.tranOdr != null) {
                                TranOption tranOption = TranOption.MELRIVO;
                                if (TranContext.supports(this.tranOdr.getTranType(tranOption, nativeListData.code), tranOption, nativeListData.code)) {
                                    arrayList.add(nativeListData);
                                }
                            }
                            continue;
                        }
                    }
                    // Remaining entries are filtered by view type: type 5 by support and installed
                    // apps, type 7 by a non-empty NB ext type, type 10 by SimpleTran support,
                    // types 1, 4, 6, 8 and 9 always kept, and any other type dropped.
                    i = nativeListData.viewType;
                    if (i == 5) {
                        if (this.tranOdr != null) {
                            TranOption walletOption = TranOption.MELRIVO;
                            String code = nativeListData.code;
                            String tranType = this.tranOdr.getTranType(walletOption, code);
                            if (TranContext.supports(tranType, walletOption, code)) {
                                String[] packageNames = CardUtils.lookupValues(this.listener, tranType);
                                PackageManager packageManager = PaySdk.application.getApplicationContext().getPackageManager();
                                // A wallet whose app is installed under the same name is not listed
                                int installed = 0;
                                for (String packageName : packageNames) {
                                    try {
                                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 256);
                                        if (packageInfo != null) {
                                            String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                                            // The app label is matched case-insensitively against
                                            // the entry's data, plus one fixed label and data pair
                                            // that counts as the same wallet.
                                            if (label.equalsIgnoreCase(nativeListData.data) || (label.equalsIgnoreCase(AppHelper.removeMarkers("Air(tel")) && nativeListData.data.equalsIgnoreCase(AppHelper.removeMarkers("Air(tel) mo*ney")))) {
                                                installed = 1;
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (installed == 0) {
                                    arrayList.add(nativeListData);
                                }
                            }
                        }
                    } else if (i == 7) {
                        if (this.tranOdr != null && !TextUtils.isEmpty(tranOdr.getExtTranType(new TranOptionInfo(TranOption.NB, nativeListData.code)))) {
                            arrayList.add(nativeListData);
                        }
                    } else if (i != 1 && i != 9 && i != 4 && i != 6 && i != 8) {
                        if (i == 10 && this.tranOdr != null) {
                            TranOption simpleOption = TranOption.SimpleTran;
                            if (TranContext.supports(this.tranOdr.getTranType(simpleOption, nativeListData.code), simpleOption, nativeListData.code)) {
                                arrayList.add(nativeListData);
                            }
                        }
                    } else {
                        arrayList.add(nativeListData);
                    }
                }
            }
        }
        // Labelled so that a restored IPU entry can jump past the failure log yet still reach the
        // final visibility step.
        showList:
        {
            HistoryView historyView = this.view;
            if (historyView != null) {
                // Each enabled entry is copied, so edits made in the adapter, such as the history
                // insert, leave visibleItems untouched.
                ArrayList copies = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    NativeListData item = (NativeListData) it.next();
                    if (item.isEnable()) {
                        copies.add(NativeListData.copy(item));
                    }
                }
                HistoryFragment historyFragment = (HistoryFragment) historyView;
                NativeAdapter nativeAdapter = historyFragment.adapter;
                if (nativeAdapter != null) {
                    ArrayList items = nativeAdapter.items;
                    // The adapter's list is replaced as a whole and redrawn with
                    // notifyDataSetChanged.
                    items.clear();
                    items.addAll(copies);
                    nativeAdapter.notifyDataSetChanged();
                }
                // Requires an enabled wallet entry seen during filtering, an order and a context;
                // the callback passed here only logs an error.
                if (!(this.appContext == null || this.walletPriority == -1 || this.tranOdr == null || !this.walletEnabled)) {
                    TranOption walletOption = TranOption.MELRIVO;
                    String walletTranType = this.tranOdr.getTranType(walletOption, AppHelper.removeMarkers("100(9"));
                    Context context = this.appContext;
                    CardUtils.fetchData(context, walletTranType, walletOption, AppHelper.removeMarkers("100(9"), new GoogleNotReadyCallback());
                }
                // The history restore needs the enabled type 0 entry and an order.
                if (this.historyEnabled && this.tranOdr != null) {
                    boolean walletEnabled = this.walletEnabled;
                    HistoryLoadCallback historyLoadCallback = new HistoryLoadCallback(this);
                    Logger.LogTag logTag = NativeListHelper.historyLogger;
                    Application application = PaySdk.application;
                    // Restore the last used payment option from the stored history
                    TranOption historyOption = TranOption.get(ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yTr*anO+pti,on"), TranOption.NULL.getName()));
                    // The stored type is compared with the order's current type, so options the
                    // order no longer offers are not restored.
                    String historyTranType = ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yTr*anT+ype"), null);
                    // For these two options, the stored name, code, icon and type must all be
                    // present, and the stored type must equal the type the current order gives for
                    // that option and code; otherwise the restore fails.
                    if (TranOption.isMelrivo(historyOption) || TranOption.isNB(historyOption)) {
                        String historyName = ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yNa*me"), null);
                        String historyCode = ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yCo*de"), null);
                        String historyIcon = ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yIc*on"), null);
                        String tranType = this.tranOdr.getTranType(historyOption, historyCode);
                        if (TextUtils.isEmpty(historyName) || TextUtils.isEmpty(historyIcon) || TextUtils.isEmpty(tranType) || !TextUtils.equals(historyTranType, tranType)) {
                            HistoryLoadCallback.onHistoryLoadFail();
                        } else {
                            // View type 7 for NB and 5 otherwise, matching the types rebuildList
                            // filters.
                            NativeListData build = new NativeListData.Builder(historyOption == TranOption.NB ? 7 : 5, historyName).code(historyCode).enable(1).icon(historyIcon).build();
                            if (TranOption.isMelrivo(historyOption)) {
                                if (build == null) {
                                    HistoryLoadCallback.onHistoryLoadFail();
                                } else {
                                    Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckW)alt*s c+ode,:") + build.code);
                                    // The special wallet code goes through CardUtils.fetchData
                                    // only while that wallet is enabled; any other code is checked
                                    // with a fresh wallet list request.
                                    if (AppHelper.removeMarkers("100(9").equals(build.code) && walletEnabled) {
                                        CardUtils.fetchData(application.getApplicationContext(), historyTranType, TranOption.MELRIVO, AppHelper.removeMarkers("100(9"), new ClearHistoryTask(application, historyLoadCallback));
                                    } else {
                                        WalletListRequest.create(application.getApplicationContext(), this.tranOdr, TransactionManager.INSTANCE.initialized, new MelrivoListCallback(application, build, historyTranType, historyLoadCallback)).send();
                                    }
                                }
                            } else if (TranOption.isNB(historyOption)) {
                                // NB needs a stored type with a registered handler whose default
                                // URL is non-empty; that URL is passed to the NB list request.
                                if (build == null || TextUtils.isEmpty(historyTranType)) {
                                    HistoryLoadCallback.onHistoryLoadFail();
                                } else {
                                    PaymentHandler findHandler = TranContext.findHandler(historyTranType);
                                    String handlerCode;
                                    if (findHandler != null) {
                                        handlerCode = findHandler.getDefaultUrl();
                                    } else {
                                        handlerCode = null;
                                    }
                                    // A missing handler or URL fails the restore without a
                                    // request.
                                    if (TextUtils.isEmpty(handlerCode)) {
                                        HistoryLoadCallback.onHistoryLoadFail();
                                    } else {
                                        Logger.info(NativeListHelper.historyLogger, AppHelper.removeMarkers("che(ckN)B c*ode+:") + build.code);
                                        NBListRequest.create(application.getApplicationContext(), this.tranOdr, handlerCode, TransactionManager.INSTANCE.initialized, new NbListCallback(application, build, historyTranType, historyLoadCallback)).send();
                                    }
                                }
                            } else {
                                HistoryLoadCallback.onHistoryLoadFail();
                            }
                        }
                    } else if (historyOption == TranOption.IPU) {
                        String historyClient = ConfigStore.getString(application, AppHelper.removeMarkers("his(tor)yCl*ien+t"), null);
                        String ipuTranType = this.tranOdr.getTranType(TranOption.IPU, null);
                        if (TextUtils.isEmpty(historyClient) || TextUtils.isEmpty(ipuTranType) || !TextUtils.equals(ipuTranType, historyTranType)) {
                            HistoryLoadCallback.onHistoryLoadFail();
                        } else {
                            try {
                                for (String client : CardUtils.lookupValues(application, historyTranType)) {
                                    if (TextUtils.equals(client, historyClient)) {
                                        NativeListData buildNativeListData = NativeListHelper.buildNativeListData(application, client);
                                        if (buildNativeListData != null) {
                                            // Called synchronously, after the adapter has already
                                            // been filled above.
                                            historyLoadCallback.onSuccess(buildNativeListData);
                                            // Skips the failure log below but still reaches the
                                            // visibility step after the block.
                                            break showList;
                                        }
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Reached when no client matched, its entry could not be built, or a
                            // package lookup failed.
                            HistoryLoadCallback.onHistoryLoadFail();
                        }
                    } else {
                        // Any other stored option, including the default NULL when nothing was
                        // stored, counts as a failed restore.
                        HistoryLoadCallback.onHistoryLoadFail();
                    }
                }
            }
        }
        // Runs on every path, including a break out of showList: it shows the list and hides the
        // loading indicator.
        HistoryView currentView = this.view;
        if (currentView != null) {
            HistoryFragment currentFragment = (HistoryFragment) currentView;
            View recyclerView = currentFragment.recyclerView;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            ((HistoryFragment) this.view).hideLoading();
        }
    }
}
