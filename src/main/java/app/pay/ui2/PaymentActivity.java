/*
 * On first creation it checks the PayOrder extra and registers a PayLauncher in PayManager under
 * the order id, with a listener holder pointing back at this activity. It then starts a WebPayTask
 * for that id. The isStartPaying flag is saved and restored together with the order id, so a
 * recreated activity finishes instead of launching a second payment. Each callback logs its
 * outcome and hands it to a BasePayActivity finish helper, and onDestroy releases the launcher
 * stored for the order id.
 */
package app.pay.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.TypedLabel;
import com.alnera.video.vibe.R;

import app.format.ErrorLogHelper2;
import app.strings.StringFieldAppender;
import app.lifecycle4.PayListenerHolder;
import app.lifecycle4.PayLauncher;
import app.lifecycle4.PayManager;
import app.lifecycle4.MireTroCallback;
import app.pay.task.BasePayTask;
import app.support.Logger;
import app.text.AppHelper;
import app.ui2.BasePayActivity;

/**
 * Starts a payment for the order in the intent and turns each MireTroCallback outcome into a result
 * before finishing.
 */
public class PaymentActivity extends BasePayActivity implements MireTroCallback{
    public static final Logger.LogTag logger5 = new Logger.LogTag(AppHelper.getEmbeddedCopy("Web(Pay)Act*ivi+ty"));
    public PayOrder payOrder;
    public String orderId;
    public int requestCode;
    public boolean isStartPaying;

    @Override
    public final void onCallback(String status, String id) {
        StringBuilder builder = new StringBuilder();
        // The log line is built from a fixed label, the status, a separator, the id and this
        // activity's toString.
        ErrorLogHelper2.appendParts("Pay(Sta)tus* on+Tra,nPe-ndi.ng:/ ", builder, status, ", ", id);
        String message = builder.append(AppHelper.getEmbeddedCopy(", ")).append(this).toString();
        Logger.logInfo(logger5, message);
        finishWithMessage(status, id);
        finish();
    }

    @Override
    public final void onSuccess(TypedLabel status, String id) {
        StringBuilder builder = new StringBuilder();
        StringFieldAppender.append("Pay(Sta)tus* on+Pay,Err-or:. ", builder, id, ", ");
        String message = builder.append(status.label).append(AppHelper.getEmbeddedCopy(", ")).append(this).toString();
        Logger.logError(logger5, message);
        finishWithError(status, id);
        // Code 8 is the only outcome that leaves the activity open, showing the label in a dialog
        // instead of finishing; any other code finishes right after finishWithError.
        if (status.code == 8) {
            showMessageDialog(status.label);
        } else {
            finish();
        }
    }

    @Override
    public final void onFail(String orderId) {
        Logger.logInfo(logger5, AppHelper.getEmbeddedCopy("Pay(Sta)tus* on+Bac,kPr-ess.edC/anc0el:1 ")+
                orderId + AppHelper.getEmbeddedCopy(", ") + this);
        // onFail hands the id to finishWithOrderId and onClose below uses finishWithPending; both
        // then finish.
        finishWithOrderId(orderId);
        finish();
    }

    @Override
    public final void onClose(String orderId) {
        Logger.logInfo(logger5, AppHelper.getEmbeddedCopy("Pay(Sta)tus* on+Pay,Suc-ces.s: ") +
                orderId + AppHelper.getEmbeddedCopy(", ") + this);
        finishWithPending(orderId);
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sh1;
    }

    @Override
    public final String getOrderId() {
        return orderId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resultDelivered is set before the intent is checked, so it holds even when the order
        // turns out to be missing.
        resultDelivered = true;
        Intent intent = getIntent();
        if (intent != null) {
            payOrder = intent.getParcelableExtra(AppHelper.getEmbeddedCopy("pay(Ord)er"));
            // A null order or an empty order id is logged and finish() is requested.
            if (payOrder == null || TextUtils.isEmpty(payOrder.getOrderId())) {
                Logger.logError(logger5,AppHelper.getEmbeddedCopy("Pay(Ord)er *and+ or,der-Id .can/ no0t n1ull"));
                finish();
            } else {
                orderId = payOrder.getOrderId();
                requestCode = intent.getIntExtra(AppHelper.getEmbeddedCopy("req(ues)tCo*de"), -1);
                // On recreation, the saved flag decides below whether payment is launched again.
                if (savedInstanceState != null) {
                    isStartPaying = savedInstanceState.getBoolean(AppHelper.getEmbeddedCopy("isS(tar)tPa*yin+g"));
                }
            }
        }

        FrameLayout pay = findViewById(R.id.nay);
        Logger.logInfo(logger5, AppHelper.getEmbeddedCopy("isS(tar)tPa*yin+g:") + isStartPaying);
        if (!isStartPaying) {
            // The holder's listener is set to this activity, which implements MireTroCallback.
            PayListenerHolder callback = new PayListenerHolder();
            callback.listener = this;
            PayLauncher launcher = new PayLauncher(this, callback);
            launcher.setOrder(payOrder);
            // putState stores the launcher, order and request code under the order id before
            // startPay runs, and startPay is given only that id.
            PayManager.INSTANCE.putState(orderId, launcher, payOrder, requestCode);
            BasePayTask.WebPayTask webPayTask = new BasePayTask.WebPayTask();
            webPayTask.startPay(orderId);
            // The flag is raised once payment starts, so a saved state records it.
            isStartPaying = true;
        } else {
            // A restored true flag means an earlier instance already started the payment, so this
            // one closes.
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logInfo(logger5, AppHelper.getEmbeddedCopy("onS(ave)Ins*tan+ceS,tat-e"));
        outState.putString(AppHelper.getEmbeddedCopy("ord(erI)d"), orderId);
        outState.putBoolean(AppHelper.getEmbeddedCopy("isS(tar)tPa*yin+g"), isStartPaying);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.logInfo(logger5, AppHelper.getEmbeddedCopy("onR(est)ore*Ins+tan,ceS-tat.e"));
        // Android calls this after onCreate, so these values overwrite what onCreate read from the
        // intent and the saved state.
        orderId = savedInstanceState.getString(AppHelper.getEmbeddedCopy("ord(erI)d"));
        isStartPaying = savedInstanceState.getBoolean(AppHelper.getEmbeddedCopy("isS(tar)tPa*yin+g"));
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // With no order id, nothing was registered to release; otherwise the launcher stored under
        // the id is released if PayManager still returns one.
        if (!TextUtils.isEmpty(orderId)) {
            PayLauncher launcher = PayManager.getPayType(orderId);
            if (launcher != null) {
                launcher.release();
            }
        }
    }
}
