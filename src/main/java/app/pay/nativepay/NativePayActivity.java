/*
 * Runs the native payment screen for one TranOdr passed in the launching intent. onCreate
 * registers a TranService for the order with TransactionManager and logs a launch event. It then
 * either starts an IPU transaction at once or shows a HistoryFragment, based on cached config that
 * is read only on API 30 and later. Results from launched activities are forwarded to the order's
 * TranService. As the TranCallback, onSuccess, onFailure and onError switch to a ProgressFragment
 * showing the outcome and set this activity's result. onDestroy releases the TranService, drops
 * its TransactionManager entry and clears the ResponseCache collections.
 */
package app.pay.nativepay;

import app.base.BaseActivity;
import app.payment.kyc.TranContext;
import app.cache.CacheManager;
import app.dialog5.RetrieveDialogs;
import app.history.EmptyTask;
import app.history.HistoryFragment;
import app.history.ProgressFragment;
import app.dispatch.CallbackDispatcher;
import app.device5.JsonUtils;
import app.payment.report.PayReporter;
import app.payment.report.ResponseCache;
import app.payment.report.ConfigKeys;
import analytics2.EventLogger;
import app.pay5.PayController;
import app.session4.TranService;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.TranCallback;
import app.transaction.TransactionManager;
import app.transaction.task.TranTask;
import app.util6.AppHolder;
import app.util6.Logger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.aUu;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import java.util.Iterator;

public class NativePayActivity extends BaseActivity implements TranCallback {

    public final Logger.LogTag logTag = new Logger.LogTag(AppHelper.removeMarkers("Nat(ive)Act*ivi+ty"));
    /**
     * Created at most once and reused; whether it is visible decides how back is handled and
     * whether finish logs a back event.
     */
    public HistoryFragment pendingFragment;
    /**
     * Taken from the order in onCreate or restored from saved state; it is the key for every
     * TransactionManager lookup and removal here.
     */
    public String orderId;
    /**
     * Built lazily in setPayState with the orderId current at that moment, then reused for later
     * state changes.
     */
    public ProgressFragment progressFragment;
    public TranOdr order;

    @Override
    public final int getLayoutId() {
        return R.layout.s8q;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultSet = true;
        Intent intent = getIntent();
        if (intent != null) {
            order = intent.getParcelableExtra(AppHelper.removeMarkers("Tra(nOd)r"));
            if (order != null && !TextUtils.isEmpty(order.getmOdrId())) {
                orderId = order.getmOdrId();
                // Defaults to -1 when the intent carries no request code, and is stored with the
                // order through putTran.
                int requestCode = intent.getIntExtra(AppHelper.removeMarkers("req(ues)tCo*de"), -1);
                aUu handler = new aUu(5);
                handler.iZ = this;
                TranService callback = new TranService(this, handler);
                callback.setOrder(order);
                // Registered under orderId so onActivityResult and onDestroy can find this
                // TranService later with getCallback.
                TransactionManager.INSTANCE.putTran(orderId, callback, order, requestCode);
            } else {
                Logger.error(logTag, AppHelper.removeMarkers("Tra(nOd)r a*nd +odr,Id -can. no/t n0ull1!"));
                // finish() does not stop onCreate, so the code below still runs and checks order
                // for null itself.
                finish();
            }
        }
        if (order != null) {
            // The launch event is logged only on the main thread; off it, only an error line is
            // written.
            if (PayReporter.isOffMainThread()) {
                Logger.error(PayReporter.logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
            } else {
                EventLogger tracker = EventLogger.getInstance();
                String uid = order.getUid();
                // Keys and values alternate in this array, so adding a field means adding a key
                // and its value together.
                Object[] params = {ConfigKeys.KEY_MID, order.getMid(), ConfigKeys.KEY_ODR_ID, order.getmOdrId(),
                        AppHelper.removeMarkers("uid"), order.getUid(),
                        AppHelper.removeMarkers("pay(_ch)ann*el"), TranOdr.TRAN_TYPE.FC,
                        ConfigKeys.KEY_EXTRA, ConfigKeys.EXTRA_VALUE};
                tracker.log2(this, AppHelper.removeMarkers("pay(_na)tiv*e_l+aun,ch"), uid, params);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ConfigResponse response = null;
            try {
                // Any exception here, including one from a null order, is printed and leaves
                // response null, so all four flags stay false and the history fragment is shown.
                String historyKey = TranContext.historyKey(order.getMid(), order.getCountry(), order.getChannelId());
                String json = CacheManager.getInstance(PaySdk.application).getCachedValue(historyKey);
                if (!TextUtils.isEmpty(json)) {
                    response = JsonUtils.gson.fromJson(json, ConfigResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean configFlag8 = hasEnabledConfig(response, 8);
            boolean configFlag4 = hasEnabledConfig(response, 4);
            boolean configFlag9 = hasEnabledConfig(response, 9);
            boolean configFlag100 = false;
            // Unlike the other three flags, this one matches entries by code rather than by
            // viewType, and it also requires enable == 1.
            if (response != null && response.getConfigList() != null) {
                Iterator<NativeListData> iterator = response.getConfigList().iterator();
                while (iterator.hasNext()) {
                    NativeListData next = iterator.next();
                    String code = next.code;
                    if (AppHelper.removeMarkers("100(6").equals(code) && next.enable == 1) {
                        configFlag100 = true;
                        break;
                    }
                }
            }
            // Start the IPU transaction directly when view type 4 is enabled and the other options are not
            if (configFlag4 && !configFlag8 && !configFlag9 && !configFlag100) {
                // Example: viewType 4 enabled with viewTypes 8 and 9 and the code entry absent or
                // disabled takes this branch; enabling any one of those three shows the history
                // fragment instead.
                Logger.debug(logTag, AppHelper.removeMarkers("sta(rt )ipu* tr+an ,dir-ect.ly"));
                if (!TextUtils.isEmpty(orderId)) {
                    // Loading stays visible until setPayState or a cancelled activity result hides
                    // it.
                    showLoading();
                    new TranTask.IpuTask(AppHelper.removeMarkers("all"), PayReporter.PayMethodInfo.PayMethodLevel.LEVEL_1)
                            .start(orderId, new EmptyTask(), this);
                } else {
                    Logger.error(logTag, AppHelper.removeMarkers("mOd(rId) is* em+pty,."));
                    finish();
                }
            } else {
                // On API 30 and later this path runs when the config does not call for a direct
                // start; below API 30 the else branch does the same thing without reading config.
                if (titleView != null) {
                    titleView.setText(R.string.ffp);
                }
                if (order != null) {
                    if (pendingFragment == null) {
                        HistoryFragment fragment = new HistoryFragment();
                        fragment.tranId = order.getmOdrId();
                        pendingFragment = fragment;
                    }
                    showFragment(pendingFragment);
                }
            }
        } else {
            if (titleView != null) {
                titleView.setText(R.string.ffp);
            }
            if (order != null) {
                if (pendingFragment == null) {
                    HistoryFragment fragment = new HistoryFragment();
                    fragment.tranId = order.getmOdrId();
                    pendingFragment = fragment;
                }
                showFragment(pendingFragment);
            }
        }
    }

    /**
     * Returns true at the first entry whose viewType matches and whose enable is 1, and false for
     * a null response or list. Example: entries (viewType 4, enable 0) and (viewType 4, enable 1)
     * with viewType 4 give true.
     */
    public static boolean hasEnabledConfig(ConfigResponse response, int viewType) {
        if (response == null || response.getConfigList() == null) {
            return false;
        }
        for (NativeListData config : response.getConfigList()) {
            if (config.viewType == viewType && config.enable == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for 10001 to 10004 only hides loading and is not forwarded. 10005 is
        // not in this check, so its cancellation is forwarded.
        if ((requestCode == 10001
                || requestCode == 10002
                || requestCode == 10003
                || requestCode == 10004)
                && resultCode == RESULT_CANCELED) {
            hideLoading();
            return;
        }
        if (requestCode == 10001
                || requestCode == 10002
                || requestCode == 10003
                || requestCode == 10004
                || requestCode == 10005) {
            // Every forwarded result reaches the TranService with request code 10005, whatever the
            // original code was. With no registered TranService the result is dropped and no
            // loading is shown.
            TranService callback = TransactionManager.getCallback(orderId);
            if (callback != null) {
                showLoading();
                callback.onActivityResult(10005, resultCode, data);
            }
        }
    }

    public final void setPayState(ProgressFragment.PayState state) {
        hideLoading();
        if (progressFragment == null) {
            ProgressFragment fragment = new ProgressFragment();
            fragment.orderId = orderId;
            progressFragment = fragment;
        }
        TransactionManager manager = TransactionManager.INSTANCE;
        TransactionManager.TranEntry entry;
        // The map is read under the manager's lock, the same lock onDestroy holds when it removes
        // the entry.
        synchronized (manager) {
            entry = manager.tranMap.get(orderId);
        }
        // With no entry for this order, the title uses the name of TranOption.NULL.
        String channelName = (entry != null ? entry.option : TranOption.NULL).getName();
        String title = getString(R.string.izg, channelName);
        if (titleView != null) {
            titleView.setText(title);
        }
        // The state is set and applied to the fragment's current view before the fragment is
        // shown, so a reused fragment shows the new state.
        progressFragment.payState = state;
        progressFragment.applyState(progressFragment.getView());
        showFragment(progressFragment);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getString(AppHelper.removeMarkers("odr(Id"));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String id = orderId;
        // Saving orderId lets a recreated activity still find and release its TranService.
        outState.putString(AppHelper.removeMarkers("odr(Id"), id);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The TranService is released and its entry removed only when one is registered for this
        // order. The ResponseCache collections below are cleared on every destroy under the class
        // lock.
        if (!TextUtils.isEmpty(orderId)) {
            TranService callback = TransactionManager.getCallback(orderId);
            if (callback != null) {
                callback.release();
                TransactionManager manager = TransactionManager.INSTANCE;
                synchronized (manager) {
                    manager.tranMap.remove(orderId);
                }
            }
        }
        synchronized (ResponseCache.class) {
            ResponseCache.melrivoList.clear();
            ResponseCache.cache.clear();
            ResponseCache.nbCache.clear();
            ResponseCache.popularCache.clear();
        }
    }

    @Override
    public final void onBackPressed() {
        CallbackDispatcher holder = AppHolder.INSTANCE.loader;
        if (holder != null) {
            // While the history fragment is visible, back opens the retrieve dialog and the press
            // is consumed. holder.target must then be a PayController.
            if (pendingFragment != null && pendingFragment.isVisible()) {
                // The press is consumed here, so super.onBackPressed does not run and the activity
                // stays open while the dialog is shown.
                PayController module = (PayController) holder.target;
                app.audio2.Logger.log(AppHelper.removeMarkers("NPa(yMo)dul*e"), AppHelper.removeMarkers("cre(ate)Pay*Can+cel,Dia-log"));
                RetrieveDialogs.show(this, module.getPayInfo(), new PayController.BackPressAction(this));
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void finish() {
        super.finish();
        // The back event is logged only when the history fragment is still visible at the time
        // finish is called.
        if (pendingFragment != null && pendingFragment.isVisible()) {
            if (order != null) {
                if (PayReporter.isOffMainThread()) {
                    Logger.error(PayReporter.logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
                } else {
                    EventLogger tracker = EventLogger.getInstance();
                    String uid = order.getUid();
                    Object[] params = {ConfigKeys.KEY_MID, order.getMid(), ConfigKeys.KEY_ODR_ID, order.getmOdrId(),
                            AppHelper.removeMarkers("uid"), order.getUid(),
                            AppHelper.removeMarkers("pay(_ch)ann*el"), TranOdr.TRAN_TYPE.FC,
                            ConfigKeys.KEY_EXTRA, ConfigKeys.EXTRA_VALUE};
                    tracker.log2(this, AppHelper.removeMarkers("pay(_na)tiv*e_b+ack"), uid, params);
                }
            }
        }
        if (TransactionManager.INSTANCE.initialized) {
            // While TransactionManager is initialized, the caller's stack trace is logged with
            // every finish.
            Logger.info(logTag, AppHelper.removeMarkers("fin(ish) ac*tiv+ity,:") + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public final void onSuccess(String orderId) {
        String message = AppHelper.removeMarkers("Tra(nSt)atu*s o+nSu,cce-ss:. ")
                + orderId
                + AppHelper.removeMarkers(", ")
                + this;
        Logger.info(logTag, message);
        // The progress screen is switched first, and then the success result is recorded for this
        // order id.
        setPayState(ProgressFragment.PayState.SUCCESS);
        setSuccessResult(orderId);
    }

    @Override
    public final void onFailure(String orderId) {
        String message = AppHelper.removeMarkers("Tra(nSt)atu*s o+nBa,ckP-res.sed/Can0cel1: ")
                + orderId
                + AppHelper.removeMarkers(", ")
                + this;
        Logger.info(logTag, message);
        // The failure callback is shown as the CANCEL state and recorded as a cancel result.
        setPayState(ProgressFragment.PayState.CANCEL);
        setCancelResult(orderId);
    }

    @Override
    public final void onError(TranError error, String orderId) {
        String logMessage = AppHelper.removeMarkers("Tra(nSt)atu*s o+nTr,anE-rro.r: ")
                + orderId
                + AppHelper.removeMarkers(", ")
                + error.getMsg()
                + AppHelper.removeMarkers(", ")
                + this;
        Logger.error(logTag, logMessage);
        setPayState(ProgressFragment.PayState.ERROR);
        setErrorResult(error, orderId);
        // Besides the ERROR state and result, error code 8 also shows its message in a dialog.
        if (error.getCode() == 8) {
            showDialog(error.getMsg());
        }
        if (TransactionManager.INSTANCE.initialized) {
            Logger.error(logTag, Log.getStackTraceString(new Throwable()));
        }
    }
}
