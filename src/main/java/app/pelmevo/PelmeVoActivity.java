/*
 * Runs one PelmeVo payment for a PayOrder passed in the intent and reports the outcome through
 * BasePayActivity's finishWith methods. On first creation it stores a PayLauncher, whose listener
 * points back at this activity, in PayManager under the order id and starts a PelmeVoTask for that
 * id. The launcher is later looked up by the same id to route request 10005 results and to be
 * released in onDestroy. Each callback logs, hands its values to one finishWith method and closes.
 * onSuccess logs at error level and calls finishWithError; with code 8 it shows a dialog instead
 * of closing. A saved isStartingPay flag makes a recreated screen close instead of launching
 * again.
 */
package app.pelmevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import logging.ErrorLogHelper2;
import app.strings.StringFieldAppender;
import app.lifecycle4.PayListenerHolder;
import app.lifecycle4.PayLauncher;
import app.lifecycle4.PayManager;
import app.lifecycle4.MireTroCallback;
import app.pay.task.BasePayTask.PelmeVoTask;
import app.support.Logger;
import app.text.AppHelper;
import app.ui2.BasePayActivity;
import debug.DebugLog;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.model.TypedLabel;
import com.alnera.video.vibe.R;

public class PelmeVoActivity extends BasePayActivity implements MireTroCallback {
    public String orderId;
    public PayOrder payOrder;
    public int requestCode;
    public final Logger.LogTag logger4 = new Logger.LogTag(AppHelper.removeMarkers("Sim(ple)Pay*Act+ivi,ty"));
    /**
     * Set once the task is launched and kept in the saved state, so a recreated activity finishes
     * instead of starting a second task.
     */
    public boolean isStartingPay;

    /**
     * Passes both strings to finishWithMessage, then closes.
     */
    @Override
    public final void onCallback(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        ErrorLogHelper2.appendAndLog("Pay(Sta)tus* on+Tra,nPe-ndi.ng:/ ", sb, str, ", ", str2);
        sb.append(AppHelper.removeMarkers(", "));
        sb.append(this);
        Logger.logInfo(this.logger4, sb.toString());
        finishWithMessage(str, str2);
        finish();
    }

    /**
     * Passes its string to finishWithPending, then closes.
     */
    @Override
    public final void onClose(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pay(Sta)tus* on+Pay,Suc-ces.s: "));
        sb.append(str);
        sb.append(AppHelper.removeMarkers(", "));
        sb.append(this);
        Logger.logInfo(this.logger4, sb.toString());
        finishWithPending(str);
        finish();
    }

    /**
     * Passes its string to finishWithOrderId, then closes.
     */
    @Override
    public final void onFail(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pay(Sta)tus* on+Bac,kPr-ess.edC/anc0el:1 "));
        sb.append(str);
        sb.append(AppHelper.removeMarkers(", "));
        sb.append(this);
        Logger.logInfo(this.logger4, sb.toString());
        finishWithOrderId(str);
        finish();
    }

    /**
     * typedLabel must be non-null. Code 8 keeps the screen open with a dialog showing the label.
     * Any other code closes right after finishWithError; for example, the code 7 labels from
     * onActivityResult close the screen.
     */
    @Override
    public final void onSuccess(TypedLabel typedLabel, String str) {
        StringBuilder sb = new StringBuilder();
        StringFieldAppender.append("Pay(Sta)tus* on+Pay,Err-or:. ", sb, str, ", ");
        sb.append(typedLabel.label);
        sb.append(AppHelper.removeMarkers(", "));
        sb.append(this);
        Logger.logError(this.logger4, sb.toString());
        finishWithError(typedLabel, str);
        if (typedLabel.code == 8) {
            showMessageDialog(typedLabel.label);
        } else {
            finish();
        }
    }

    @Override
    public final String getOrderId() {
        return this.orderId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.shh;
    }

    /**
     * The same int is stored as an extra and used as the request code, so onCreate's requestCode
     * matches the code the caller receives in its own onActivityResult.
     */
    public static void start(Activity activity, PayOrder payOrder, int i) {
        Intent intent = new Intent(activity, PelmeVoActivity.class);
        intent.putExtra(AppHelper.removeMarkers("pay(Ord)er"), payOrder);
        intent.putExtra(AppHelper.removeMarkers("req(ues)tCo*de"), i);
        activity.startActivityForResult(intent, i);
    }

    /**
     * Only request 10005 with non-null data reaches the launcher registered under orderId. Every
     * other result, including 10005 with null data, is reported through onSuccess with code 7 and
     * a message built with the order's PelmeVo pay type, or null without an order.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        String str;
        super.onActivityResult(i, i2, intent);
        if (i == 10005 && intent != null) {
            PayLauncher payType = PayManager.getPayType(this.orderId);
            if (payType != null) {
                payType.onActivityResult(i, i2, intent);
            } else {
                // Request 10005 with no launcher registered under orderId also ends with code 7.
                onSuccess(new TypedLabel(7, AppHelper.removeMarkers("onA(cti)vit*yRe+sul,t p-ayS.erv/ice0 er1ror")), this.orderId);
            }
        } else {
            PayOrder payOrder = this.payOrder;
            if (payOrder == null) {
                str = null;
            } else {
                str = payOrder.getPayTypeFor(PayType.PelmeVo, null);
            }
            onSuccess(new TypedLabel(7, DebugLog.concat("onA(cti)vit*yRe+sul,t p-ay .fai/l, 0dat1a e2rro3r:", new StringBuilder(), str)), this.orderId);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Transparent status bar with the layout drawn beneath it
        Window window = getWindow();
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        super.onCreate(bundle);
        this.resultDelivered = true;
        Intent intent2 = getIntent();
        Logger.LogTag logTag = this.logger4;
        if (intent2 != null) {
            PayOrder payOrder = (PayOrder) intent2.getParcelableExtra(AppHelper.removeMarkers("pay(Ord)er"));
            this.payOrder = payOrder;
            if (payOrder == null || TextUtils.isEmpty(payOrder.getOrderId())) {
                Logger.logError(logTag, AppHelper.removeMarkers("Pay(Ord)er *and+ or,der-Id .can/ no0t n1ull2!"));
                finish();
            } else {
                this.orderId = this.payOrder.getOrderId();
                // Falls back to -1 when the extra is absent.
                this.requestCode = intent2.getIntExtra(AppHelper.removeMarkers("req(ues)tCo*de"), -1);
                // The bundle is non-null only on recreation; the flag read here decides below
                // whether to launch.
                if (bundle != null) {
                    this.isStartingPay = bundle.getBoolean(AppHelper.removeMarkers("isS(tar)tPa*yin+g"));
                }
            }
        }
        showLoading();
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("isS(tar)tPa*yin+g:"));
        sb.append(this.isStartingPay);
        Logger.logInfo(logTag, sb.toString());
        // The launcher is stored in PayManager before PelmeVoTask starts for the same orderId, and
        // the flag is set afterwards; onActivityResult and onDestroy rely on that registration.
        if (!this.isStartingPay) {
            PayListenerHolder listener = new PayListenerHolder();
            listener.listener = this;
            PayLauncher payLauncher = new PayLauncher(this, listener);
            payLauncher.setOrder(this.payOrder);
            PayManager.INSTANCE.putState(this.orderId, payLauncher, this.payOrder, this.requestCode);
            new PelmeVoTask().start(this.orderId, null, null);
            this.isStartingPay = true;
            return;
        }
        // The activity was recreated after a launch, so it closes instead of starting the task
        // again.
        finish();
    }

    /**
     * Releases the launcher registered under orderId, if there is one; skipped when no order id
     * was read.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(this.orderId)) {
            PayLauncher payType = PayManager.getPayType(this.orderId);
            if (payType != null) {
                payType.release();
            }
        }
    }

    /**
     * Runs after onCreate, so it only refreshes the two fields; the launch decision in onCreate
     * already used the flag it read there.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        String removeMarkers = AppHelper.removeMarkers("onR(est)ore*Ins+tan,ceS-tat.e");
        Logger.logInfo(this.logger4, removeMarkers);
        this.orderId = bundle.getString(AppHelper.removeMarkers("ord(erI)d"));
        this.isStartingPay = bundle.getBoolean(AppHelper.removeMarkers("isS(tar)tPa*yin+g"));
    }

    /**
     * Shows loading again on return if BasePayActivity's loading flag is off.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.loading) {
            showLoading();
        }
    }

    /**
     * Writes the two values that onCreate and onRestoreInstanceState read back under the same
     * keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        String removeMarkers = AppHelper.removeMarkers("onS(ave)Ins*tan+ceS,tat-e");
        Logger.logInfo(this.logger4, removeMarkers);
        bundle.putString(AppHelper.removeMarkers("ord(erI)d"), this.orderId);
        bundle.putBoolean(AppHelper.removeMarkers("isS(tar)tPa*yin+g"), this.isStartingPay);
    }
}
