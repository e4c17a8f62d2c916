/*
 * Builds the payment-method list for the payment page from the order's history records, then tries
 * to restore a remembered recent method. loadHistory sorts the records and sorts each enabled one
 * by type: it becomes a visible row, clears a cache entry, or records a position. It then copies
 * the rows into the page adapter. Next it reads the saved recent choice from preferences, checks
 * it against the current order and pay config, and either sends a network request whose callback
 * is given a HistoryLoadListener or reports failure at once. historyRecords and payOrder are set
 * by the caller, and each step that needs one of them is skipped when it is null. onDestroy drops
 * the activity and page, so a later callback skips its UI work.
 */
package app.pay.history;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import app.request2.CardUtils;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.net5.ApiClient;
import app.net5.RequestParams;
import app.pay.cache.PayOrderHandler;
import app.pay.store.StoreRegistry;
import app.pay.response.PayConfigResponse;
import app.support.AppInfo;
import app.support.Logger;
import app.support.PrefStore;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;
import app.ui2.BasePayActivity;
import app.ui8.FragmentListener;
import pay.core.PayController;
import pay.ui2.PayItemAdapter;

import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.model.OptionCodeKey;
import com.base.paysdk.pay.util.BankCheckCallback;
import com.base.paysdk.pay.util.ChannelDispatcher;
import com.base.paysdk.pay.util.ClearHistoryTask;
import com.base.paysdk.pay.util.HistoryUtils;
import com.base.paysdk.pay.util.WalletListCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class NativePayController implements FragmentListener {
    /**
     * Shared log tag, also used by HistoryLoadListener.
     */
    public static final Logger.LogTag TAG = new Logger.LogTag(AppHelper.removeMarkers("Pay(Nat)ive*Mai+n"));
    /**
     * Application context taken once in the constructor. onDestroy does not clear it, unlike
     * activity and pageView.
     */
    public final Context appContext;
    /**
     * Nulled by onDestroy. HistoryLoadListener checks it before logging its analytics event.
     */
    public ComponentActivity activity;
    /**
     * Rows picked in the last loadHistory call that had records. It is cleared only when non-empty
     * records arrive, so a call with no history republishes the previous rows.
     */
    public final ArrayList<PayMethod2> visibleRecords = new ArrayList<>();
    /**
     * Set once an enabled type-0 record is seen, and it gates the restore stage. loadHistory never
     * resets it, so it carries over between calls.
     */
    public boolean hasRecent = false;
    /**
     * Assigned by the caller. loadHistory sorts this list in place.
     */
    public List<PayMethod2> historyRecords;
    public PayOrder payOrder;
    /**
     * Cast to PaymentFragment wherever it is used, here and in HistoryLoadListener. Nulled by
     * onDestroy.
     */
    public PaymentView pageView;
    /**
     * Priority of the enabled type-0 record, -1 until one is seen. HistoryLoadListener uses it to
     * place the restored rows.
     */
    public int recentIndex = -1;
    /**
     * Priority of the enabled type-5 record with the one wallet code checked below. -1 means none
     * was seen, which skips the wallet dispatch.
     */
    public int walletIndex = -1;
    public boolean walletEnabled = false;

    /**
     * Only stores references and the application context; nothing loads until loadHistory.
     */
    public NativePayController(BasePayActivity basePayActivity, PaymentView paymentView) {
        this.activity = basePayActivity;
        this.pageView = paymentView;
        this.appContext = basePayActivity.getApplicationContext();
    }

    /**
     * Works in three stages: sort the history records into their uses, publish the visible rows to
     * the adapter, then try to restore the remembered recent method. Each stage checks for a null
     * page or order and skips instead of failing.
     */
    public final void loadHistory() {
        List<PayMethod2> list = this.historyRecords;
        ArrayList<PayMethod2> arrayList = this.visibleRecords;
        // A null or empty history skips classification, but the later stages still run with
        // whatever visibleRecords already held.
        if (list != null && list.size() != 0) {
            arrayList.clear();
            List<PayMethod2> list2 = this.historyRecords;
            // Sorted in place by PayMethod2's natural ordering, so visibleRecords follows that
            // order. If two records set the same index, the later one overwrites the earlier.
            Collections.sort(list2);
            for (PayMethod2 payMethod2 : list2) {
                // Disabled records are ignored entirely: they neither become rows nor set the
                // recent or wallet position.
                if (payMethod2.enable == 1) {
                    int i = payMethod2.type;
                    // Type 0 marks the recent slot. Its priority is kept for HistoryLoadListener,
                    // and it is never added as a row itself.
                    if (i == 0) {
                        this.recentIndex = payMethod2.priority;
                        this.hasRecent = payMethod2.enable == 1;
                    } else if (i == 3) {
                        PayOrder payOrder = this.payOrder;
                        String str = payOrder != null ? payOrder.getPayTypeFor(PayType.UPI, null) : null;
                        CardUtils.lookupValues(this.activity, str);
                    } else if (i == 5 && AppHelper.removeMarkers("100(9").equals(payMethod2.code)) {
                        this.walletIndex = payMethod2.priority;
                        this.walletEnabled = payMethod2.enable == 1;
                    } else {
                        // Other type-5 records, with either branch's code, and type-10 records
                        // invalidate the cached entry for the order's pay type under that code and
                        // add no row. Without an order they do nothing.
                        if (payMethod2.type == 5 && AppHelper.removeMarkers("100(6").equals(payMethod2.code)) {
                            PayOrder payOrder6 = this.payOrder;
                            if (payOrder6 != null) {
                                PayType valueOf = PayType.WALLETS;
                                PayOrderHandler.invalidateCache(payOrder6.getPayTypeFor(valueOf, payMethod2.code), valueOf, payMethod2.code);
                            }
                        } else if (payMethod2.type == 5) {
                            PayOrder payOrder7 = this.payOrder;
                            if (payOrder7 != null) {
                                PayType valueOf2 = PayType.WALLETS;
                                PayOrderHandler.invalidateCache(payOrder7.getPayTypeFor(valueOf2, payMethod2.code), valueOf2, payMethod2.code);
                            }
                        } else if (payMethod2.type == 7) {
                            // Type 7 becomes a row only when the order has a non-empty extra pay
                            // type for NET_BANKING under this code. Without an order it is
                            // dropped.
                            PayOrder payOrder8 = this.payOrder;
                            if (payOrder8 != null) {
                                PayType netBanking = PayType.NET_BANKING;
                                String code = payMethod2.code;
                                int status = PayOrderHandler.status;
                                if (!TextUtils.isEmpty(payOrder8.getExtPayType(new OptionCodeKey(netBanking, code)))) {
                                    arrayList.add(payMethod2);
                                }
                            }
                        } else if (payMethod2.type == 1 || payMethod2.type == 9 || payMethod2.type == 4 || payMethod2.type == 6 || payMethod2.type == 8) {
                            arrayList.add(payMethod2);
                        } else if (payMethod2.type == 10) {
                            PayOrder payOrder5 = this.payOrder;
                            if (payOrder5 != null) {
                                PayType valueOf3 = PayType.PelmeVo;
                                PayOrderHandler.invalidateCache(payOrder5.getPayTypeFor(valueOf3, payMethod2.code), valueOf3, payMethod2.code);
                            }
                        }
                    }
                }
            }
        }
        // The label lets the restore stage leave this whole block with break loadRecent once it
        // has handed off to a request or reported failure.
        loadRecent:
        if (this.pageView != null) {
            ArrayList arrayList2 = new ArrayList();
            Iterator<PayMethod2> it = arrayList.iterator();
            while (it.hasNext()) {
                PayMethod2 next = it.next();
                // Each enabled row is rebuilt from the listed fields through the builder. Fields
                // not copied here are not carried over.
                if (next.enable == 1) {
                    PayMethod2.PayMethodBuilder itemBuilder = new PayMethod2.PayMethodBuilder(next.type, next.name);
                    itemBuilder.icon = next.icon;
                    itemBuilder.iconDrawable = next.iconDrawable;
                    itemBuilder.priority = next.priority;
                    itemBuilder.code = next.code;
                    itemBuilder.displayType = next.displayType;
                    itemBuilder.enable = next.enable;
                    itemBuilder.sdkPayType = next.sdkPayType;
                    itemBuilder.pMidGroup = next.pMidGroup;
                    arrayList2.add(itemBuilder.build());
                }
            }
            PayItemAdapter payItemAdapter = ((PaymentFragment) this.pageView).adapter;
            if (payItemAdapter != null) {
                ArrayList<PayMethod2> list3 = payItemAdapter.items;
                // Replacing the items and calling notifyDataSetChanged also drops any rows
                // HistoryLoadListener inserted after an earlier call.
                list3.clear();
                list3.addAll(arrayList2);
                payItemAdapter.notifyDataSetChanged();
            }
            Context context = this.appContext;
            // The wallet channel is dispatched only when the special wallet record was found and
            // enabled, and an order exists. GooglePayUnavailableCallback receives the outcome.
            if (context != null && this.walletIndex != -1) {
                PayOrder payOrder9 = this.payOrder;
                if (payOrder9 != null && this.walletEnabled) {
                    PayType valueOf4 = PayType.WALLETS;
                    ChannelDispatcher.dispatchChannel(context, payOrder9.getPayTypeFor(valueOf4, AppHelper.removeMarkers("100(9")), valueOf4, AppHelper.removeMarkers("100(9"), new GooglePayUnavailableCallback());
                }
            }
            // A restore needs an enabled type-0 record and an order. Otherwise the method goes
            // straight to the final UI steps without calling the listener.
            if (this.hasRecent) {
                PayOrder payOrder4 = this.payOrder;
                if (payOrder4 != null) {
                    boolean z2 = this.walletEnabled;
                    HistoryLoadListener historyLoadListener = new HistoryLoadListener(this);
                    Logger.LogTag logTag = HistoryUtils.logger;
                    Application application = PaySdk.getApplication();
                    // The last choice is stored in preferences as a PayType, with PayType.NULL's
                    // value when unset, plus the pay type string used then. That string is
                    // compared with the current order's below.
                    PayType fromValue = PayType.fromValue(PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yPa*yme+ntO,pti-on"), PayType.NULL.value));
                    String pref = PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yPa*yTy+pe"), null);
                    PayConfigResponse payConfigResponse;
                    // A config load that throws is treated as no config. The later config-list and
                    // isCardEnabled checks then see null.
                    try {
                        payConfigResponse = PayOrderHandler.getPayConfig(payOrder4.getMid(), payOrder4.getCountry(), payOrder4.getChannelId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        payConfigResponse = null;
                    }
                    // Wallet and net-banking choices share the name, code and icon checks. UPI and
                    // any other saved type go to the else branch below.
                    if (fromValue == PayType.WALLETS || fromValue == PayType.NET_BANKING) {
                        String pref2 = PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yNa*me"), null);
                        String pref3 = PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yCo*de"), null);
                        String pref4 = PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yIc*on"), null);
                        String payTypeFor = payOrder4.getPayTypeFor(fromValue, pref3);
                        // The saved choice needs a name and an icon, and the pay type the order
                        // now gives for the saved code must equal the saved string. A changed
                        // order configuration therefore fails the restore.
                        if (TextUtils.isEmpty(pref2) || TextUtils.isEmpty(pref4) || TextUtils.isEmpty(payTypeFor) || !TextUtils.equals(pref, payTypeFor)) {
                            historyLoadListener.onHistoryFailed();
                            break loadRecent;
                        }
                        // The rebuilt method is type 5 for wallets and 7 for net banking, the same
                        // types loadHistory sorts.
                        PayMethod2.PayMethodBuilder builder = new PayMethod2.PayMethodBuilder(fromValue == PayType.WALLETS ? 5 : 7, pref2);
                        builder.code = pref3;
                        builder.enable = 1;
                        builder.icon = pref4;
                        PayMethod2 build = builder.build();
                        boolean z3 = fromValue == PayType.WALLETS;
                        Logger.LogTag logTag2 = HistoryUtils.logger;
                        if (z3) {
                            // The saved wallet code must still appear in the pay config. A
                            // disabled match does not stop the search, so a later enabled entry
                            // with the same code can still succeed.
                            if (!(payConfigResponse == null || payConfigResponse.getConfigList() == null)) {
                                Iterator<PayMethod2> it2 = payConfigResponse.getConfigList().iterator();
                                while (it2.hasNext()) {
                                    PayMethod2 next2 = it2.next();
                                    if (!TextUtils.isEmpty(next2.code) && next2.code.equals(pref3)) {
                                        if (next2.enable != 1) {
                                            continue;
                                        } else {
                                            Logger.logInfo(logTag2, AppHelper.removeMarkers("che(ckW)all*ets+ co,de:") + build.code);
                                            // For the special wallet code with the wallet record
                                            // enabled, the check goes through the channel
                                            // dispatcher with a ClearHistoryTask instead of a
                                            // wallet-list request.
                                            if (AppHelper.removeMarkers("100(9").equals(build.code) && z2) {
                                                ChannelDispatcher.dispatchChannel(application.getApplicationContext(), pref, PayType.WALLETS, AppHelper.removeMarkers("100(9"), new ClearHistoryTask(application, historyLoadListener));
                                                break loadRecent;
                                            }
                                            Context applicationContext2 = application.getApplicationContext();
                                            // PayManager's showToast flag selects the development
                                            // base URL over the production one. The path is the
                                            // same either way.
                                            boolean z4 = PayManager.INSTANCE.showToast;
                                            // The callback is given the rebuilt method, the
                                            // listener and the saved pay type string.
                                            WalletListCallback walletListCallback = new WalletListCallback(application, build, historyLoadListener, pref);
                                            Logger.LogTag logTag3 = StoreRegistry.Companion.getLogger();
                                            RequestParams requestParams = new RequestParams();
                                            if (z4) {
                                                requestParams.baseUrl = ApiClient.DEV_BASE_URL;
                                                requestParams.path = ApiClient.PATH;
                                            } else {
                                                requestParams.baseUrl = ApiClient.BASE_URL;
                                                requestParams.path = ApiClient.PATH;
                                            }
                                            requestParams.clientId = payOrder4.getUid();
                                            requestParams.callback = walletListCallback;
                                            // TreeMap keeps the parameters ordered by key whatever
                                            // order they are put in.
                                            TreeMap treeMap = new TreeMap();
                                            treeMap.put(AppHelper.removeMarkers("gro(up"), AppHelper.removeMarkers("wal(let)s_v*2"));
                                            treeMap.put(AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder4.getOrderId());
                                            treeMap.put(AppHelper.removeMarkers("uid"), payOrder4.getUid());
                                            treeMap.put(AppHelper.removeMarkers("pay(_am)oun*t"), String.valueOf(payOrder4.getPayAmount()));
                                            treeMap.put(AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder4.getCallbackUrl());
                                            treeMap.put(AppHelper.removeMarkers("mid"), payOrder4.getMid());
                                            treeMap.put(AppHelper.removeMarkers("che(cks)um"), payOrder4.getChecksum());
                                            // Optional order fields are sent only when non-empty,
                                            // so missing values leave their keys out.
                                            if (!TextUtils.isEmpty(payOrder4.getReturnUrl())) {
                                                treeMap.put(AppHelper.removeMarkers("ret(urn)_ur*l"), payOrder4.getReturnUrl());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getUnit())) {
                                                treeMap.put(AppHelper.removeMarkers("uni(t"), payOrder4.getUnit());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getPhoneNumber())) {
                                                treeMap.put(AppHelper.removeMarkers("pho(ne_)num*ber"), payOrder4.getPhoneNumber());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getChannelId())) {
                                                treeMap.put(AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder4.getChannelId());
                                                // A channel id containing the separator is also sent
                                                // split. Two parts give the user and app channel
                                                // ids, and any other count sends only the first part
                                                // as the app channel id. If the split yields no
                                                // parts, split[0] throws and the catch only logs,
                                                // leaving the full channel id already put.
                                                if (payOrder4.getChannelId().contains(AppHelper.removeMarkers(";"))) {
                                                    String[] split = payOrder4.getChannelId().split(AppHelper.removeMarkers(";"));
                                                    try {
                                                        if (split.length == 2) {
                                                            treeMap.put(AppHelper.removeMarkers("use(r_c)han*nel+_id"), split[0]);
                                                            treeMap.put(AppHelper.removeMarkers("app(_ch)ann*el_+id"), split[1]);
                                                        } else {
                                                            treeMap.put(AppHelper.removeMarkers("app(_ch)ann*el_+id"), split[0]);
                                                        }
                                                    } catch (IndexOutOfBoundsException e2) {
                                                        e2.printStackTrace();
                                                        Logger.logDebug(StoreRegistry.Companion.getLogger(), AppHelper.removeMarkers("cha(nne)l s*pli+t I,nde-xOu.tOf/Bou0nds"));
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getOrderName())) {
                                                treeMap.put(AppHelper.removeMarkers("ord(er_)nam*e"), payOrder4.getOrderName());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getCountry())) {
                                                treeMap.put(AppHelper.removeMarkers("loc(ati)on"), payOrder4.getCountry());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getUserName())) {
                                                treeMap.put(AppHelper.removeMarkers("use(r_n)ame"), payOrder4.getUserName());
                                            }
                                            if (!TextUtils.isEmpty(payOrder4.getEmail())) {
                                                treeMap.put(AppHelper.removeMarkers("ema(il"), payOrder4.getEmail());
                                            }
                                            // Read from AppInfo when the request is built, and
                                            // added only when non-empty.
                                            String str2 = AppInfo.advertisingId;
                                            if (!TextUtils.isEmpty(str2)) {
                                                treeMap.put(AppHelper.removeMarkers("gai(d"), str2);
                                            }
                                            requestParams.params = treeMap;
                                            // The request is handed to StoreRegistry with the
                                            // wallet callback attached, and break loadRecent moves
                                            // on to the final UI steps.
                                            new StoreRegistry(applicationContext2, requestParams, ApiClient.PATH).request();
                                            break loadRecent;
                                        }
                                    }
                                }
                            }
                            // Reached when there is no config or config list, or when no enabled
                            // entry matched the saved code.
                            historyLoadListener.onHistoryFailed();
                        } else if (fromValue == PayType.NET_BANKING) {
                            // Net banking needs config card type 8 enabled and a non-empty saved
                            // pay type string.
                            if (!HistoryUtils.isCardEnabled(payConfigResponse, 8)) {
                                historyLoadListener.onHistoryFailed();
                            } else if (TextUtils.isEmpty(pref)) {
                                historyLoadListener.onHistoryFailed();
                            } else {
                                // Any cached controller for the saved pay type is finished before
                                // going further.
                                PayController cacheEntry = PayOrderHandler.findCacheEntry(pref);
                                if (cacheEntry != null) {
                                    cacheEntry.finish();
                                }
                                if (TextUtils.isEmpty(null)) {
                                    historyLoadListener.onHistoryFailed();
                                } else {
                                    Logger.logInfo(logTag2, AppHelper.removeMarkers("che(ckN)etB*ank+ing, co-de:") + build.code);
                                    Context applicationContext3 = application.getApplicationContext();
                                    boolean z5 = PayManager.INSTANCE.showToast;
                                    BankCheckCallback bankCheckCallback = new BankCheckCallback(application, build, historyLoadListener, pref);
                                    Logger.LogTag logTag4 = StoreRegistry.Companion.getLogger();
                                    // Built like the wallet request, but with BankCheckCallback
                                    // and a null group value, and StoreRegistry gets a null path
                                    // argument.
                                    RequestParams requestParams2 = new RequestParams();
                                    if (z5) {
                                        requestParams2.baseUrl = ApiClient.DEV_BASE_URL;
                                        requestParams2.path = ApiClient.PATH;
                                    } else {
                                        requestParams2.baseUrl = ApiClient.BASE_URL;
                                        requestParams2.path = ApiClient.PATH;
                                    }
                                    requestParams2.clientId = payOrder4.getUid();
                                    requestParams2.callback = bankCheckCallback;
                                    TreeMap treeMap2 = new TreeMap();
                                    treeMap2.put(AppHelper.removeMarkers("gro(up"), null);
                                    treeMap2.put(AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder4.getOrderId());
                                    treeMap2.put(AppHelper.removeMarkers("uid"), payOrder4.getUid());
                                    treeMap2.put(AppHelper.removeMarkers("pay(_am)oun*t"), String.valueOf(payOrder4.getPayAmount()));
                                    treeMap2.put(AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder4.getCallbackUrl());
                                    treeMap2.put(AppHelper.removeMarkers("mid"), payOrder4.getMid());
                                    treeMap2.put(AppHelper.removeMarkers("che(cks)um"), payOrder4.getChecksum());
                                    if (!TextUtils.isEmpty(payOrder4.getReturnUrl())) {
                                        treeMap2.put(AppHelper.removeMarkers("ret(urn)_ur*l"), payOrder4.getReturnUrl());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getUnit())) {
                                        treeMap2.put(AppHelper.removeMarkers("uni(t"), payOrder4.getUnit());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getPhoneNumber())) {
                                        treeMap2.put(AppHelper.removeMarkers("pho(ne_)num*ber"), payOrder4.getPhoneNumber());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getChannelId())) {
                                        treeMap2.put(AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder4.getChannelId());
                                        if (payOrder4.getChannelId().contains(AppHelper.removeMarkers(";"))) {
                                            String[] split2 = payOrder4.getChannelId().split(AppHelper.removeMarkers(";"));
                                            try {
                                                if (split2.length == 2) {
                                                    treeMap2.put(AppHelper.removeMarkers("use(r_c)han*nel+_id"), split2[0]);
                                                    treeMap2.put(AppHelper.removeMarkers("app(_ch)ann*el_+id"), split2[1]);
                                                } else {
                                                    treeMap2.put(AppHelper.removeMarkers("app(_ch)ann*el_+id"), split2[0]);
                                                }
                                            } catch (IndexOutOfBoundsException e3) {
                                                e3.printStackTrace();
                                                Logger.logDebug(StoreRegistry.Companion.getLogger(), AppHelper.removeMarkers("cha(nne)l s*pli+t I,nde-xOu.tOf/Bou0nds"));
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getOrderName())) {
                                        treeMap2.put(AppHelper.removeMarkers("ord(er_)nam*e"), payOrder4.getOrderName());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getCountry())) {
                                        treeMap2.put(AppHelper.removeMarkers("loc(ati)on"), payOrder4.getCountry());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getUserName())) {
                                        treeMap2.put(AppHelper.removeMarkers("use(r_n)ame"), payOrder4.getUserName());
                                    }
                                    if (!TextUtils.isEmpty(payOrder4.getEmail())) {
                                        treeMap2.put(AppHelper.removeMarkers("ema(il"), payOrder4.getEmail());
                                    }
                                    String str3 = AppInfo.advertisingId;
                                    if (!TextUtils.isEmpty(str3)) {
                                        treeMap2.put(AppHelper.removeMarkers("gai(d"), str3);
                                    }
                                    requestParams2.params = treeMap2;
                                    new StoreRegistry(applicationContext3, requestParams2, null).request();
                                }
                            }
                        } else {
                            historyLoadListener.onHistoryFailed();
                        }
                    } else {
                        // A UPI restore needs config card type 4 enabled, a saved client value,
                        // and an order UPI pay type equal to the saved string.
                        PayType upi = PayType.UPI;
                        if (fromValue == upi) {
                            if (!HistoryUtils.isCardEnabled(payConfigResponse, 4)) {
                                historyLoadListener.onHistoryFailed();
                            } else {
                                String pref5 = PrefStore.getPref(application, AppHelper.removeMarkers("his(tor)yCl*ien+t"), null);
                                String payTypeFor2 = payOrder4.getPayTypeFor(upi, null);
                                if (TextUtils.isEmpty(pref5) || TextUtils.isEmpty(payTypeFor2) || !TextUtils.equals(payTypeFor2, pref)) {
                                    historyLoadListener.onHistoryFailed();
                                } else {
                                    try {
                                        // The call below does not declare NameNotFoundException; this keeps the catch legal.
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        // The lookup runs with the saved pay type string.
                                        // Afterwards the listener is told of failure in every
                                        // case, so this branch inserts no UPI row.
                                        CardUtils.lookupValues(application, pref);
                                    } catch (PackageManager.NameNotFoundException e4) {
                                        e4.printStackTrace();
                                    }
                                    historyLoadListener.onHistoryFailed();
                                }
                            }
                        } else {
                            // Any other saved PayType, including the unset default, fails at once.
                            historyLoadListener.onHistoryFailed();
                        }
                    }
                }
            }
        }
        // This runs after every path, including early exits. It shows the list and ends the
        // loading state.
        PaymentView paymentView = this.pageView;
        // Each step checks for a null page or view, so neither does anything after onDestroy.
        if (paymentView != null && ((PaymentFragment) paymentView).recyclerView != null) {
            ((PaymentFragment) paymentView).recyclerView.setVisibility(View.VISIBLE);
        }
        PaymentView paymentView2 = this.pageView;
        if (!(paymentView2 == null || ((PaymentFragment) paymentView2).host == null)) {
            ((PaymentFragment) paymentView2).host.hideLoading();
        }
    }

    /**
     * Drops the activity and page so a later callback, such as HistoryLoadListener, skips its UI
     * and analytics work. appContext, the records and the positions stay set.
     */
    @Override // app.ui8.FragmentListener
    public final void onDestroy() {
        this.activity = null;
        this.pageView = null;
    }
}
