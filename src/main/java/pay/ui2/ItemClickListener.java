/*
 * Handles a tap on one payment method row. It first drops the tap if the host is missing, the
 * click is debounced, or the presenter, item, activity or order is missing. It then reads the
 * order id from the presenter and dispatches on the item's type code. Some types start a dedicated
 * screen or launcher and then report the channel through PayUtils.launchNativePay. Others build a
 * pay task from the item's fields and start it with a listener wrapping the presenter. Any other
 * type, including the title-only types 0 and 1, does nothing.
 */
package pay.ui2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.lobby.AppConfigUtil;
import app.pay.history.DismissLoadingListener;
import app.pay.history.HideLoadingListener;
import app.pay.history.LoadingStateListener;
import app.pay.history.NativePayController;
import app.pay.history.PaymentFragment;
import app.pay.task.BasePayTask.OptionPayTask;
import app.pay.task.BasePayTask.OptionPayTask.OptionPayTaskBuilder;
import app.pay.task.BasePayTask.PelmeVoTask;
import app.pay.task.BasePayTask.UpiPayTask;
import app.pay.task.BasePayTask.UpiPayTask.UpiPayTaskBuilder;
import app.support.Logger;
import app.text.AppHelper;

import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.PayUtils;

import sdk.pay.ui.channel.pages.cardinfo.launcher.CardLauncher;
import app.orderwait.OrderWaitActivity;
import pkX.presenterhost.PresenterHostActivity;
import app.pay.host.PresenterActivity;

/**
 * 支付方式点击事件监听器
 */
public final class ItemClickListener implements View.OnClickListener {

    public final PayMethod2 item;
    public final PayItemAdapter adapter;

    public ItemClickListener(PayItemAdapter adapter, PayMethod2 item, int pos) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The debounce check runs before any lookup, so a tap AppConfigUtil reports as debounced
        // returns at once. The host must be a PaymentFragment, or the cast below fails.
        if (adapter.listener == null || AppConfigUtil.isDebounced()) {
            return;
        }
        PaymentFragment fragment = (PaymentFragment) adapter.listener;
        NativePayController pc = fragment.presenter;
        if (pc == null) {
            return;
        }
        if (item == null) {
            return;
        }
        Logger.logDebug(NativePayController.TAG, AppHelper.removeMarkers("onI(tem)Cli*ck +:") + item.type);
        // Without an activity there is nothing to start screens from, and without an order there
        // is no id to pass, so both values are logged and the tap is dropped.
        if (pc.activity == null || pc.payOrder == null) {
            Logger.logDebug(NativePayController.TAG, AppHelper.removeMarkers("onI(tem)Cli*ck +err,or:") + pc.activity + AppHelper.removeMarkers(", ") + pc.payOrder);
            return;
        }
        // orderNo can still be empty. The Intent and task branches check it with
        // TextUtils.isEmpty, but every launchNativePay call runs regardless.
        String orderNo = pc.payOrder.getOrderId();
        // Every task built below gets this PLAIN config kind as its payParams.
        PayUtils.PayMethodConfig.ConfigKind mode = PayUtils.PayMethodConfig.ConfigKind.PLAIN;
        switch (item.type) {
            case 9:
                // Type 9 hands the order to CardLauncher, then reports the card channel.
                CardLauncher.start(pc.activity, orderNo);
                PayUtils.launchNativePay(pc.activity, orderNo, PayUtils.PayChannel.CARD_VARIANT);
                break;
            case 6:
                if (!TextUtils.isEmpty(orderNo) && pc.activity != null) {
                    Intent intent = new Intent(pc.activity, OrderWaitActivity.class);
                    intent.putExtra(AppHelper.removeMarkers("ord(erI)d"), orderNo);
                    // Request codes 10002 here and 10004 for type 4 differ, so the activity's
                    // onActivityResult can tell the two screens apart.
                    pc.activity.startActivityForResult(intent, 10002);
                }
                PayUtils.launchNativePay(pc.activity, orderNo, PayUtils.PayChannel.NET_BANKING);
                break;
            case 8:
                // Type 8 hands the order to PresenterHostActivity, then reports the wallet
                // channel.
                PresenterHostActivity.launch(pc.activity, orderNo);
                PayUtils.launchNativePay(pc.activity, orderNo, PayUtils.PayChannel.WALLET);
                break;
            case 10:
                Logger.logDebug(NativePayController.TAG, AppHelper.removeMarkers("cli(ck )oth*er +pay,men-t"));
                // Type 10 starts a PelmeVoTask with a DismissLoadingListener only when an order
                // exists, and reports no channel.
                if (!TextUtils.isEmpty(orderNo)) {
                    PelmeVoTask task = new PelmeVoTask();
                    task.start(orderNo, new DismissLoadingListener(pc), pc.activity);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(orderNo) && pc.activity != null) {
                    Intent intent = new Intent(pc.activity, PresenterActivity.class);
                    intent.putExtra(AppHelper.removeMarkers("ord(erI)d"), orderNo);
                    pc.activity.startActivityForResult(intent, 10004);
                }
                PayUtils.launchNativePay(pc.activity, orderNo, PayUtils.PayChannel.UPI);
                break;
            case 3:
                // This needs both the order and item.code, and item.code becomes the task's
                // tradeNo.
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(item.code)) {
                    UpiPayTaskBuilder builder = new UpiPayTaskBuilder();
                    builder.tradeNo = item.code;
                    builder.payParams = mode;
                    UpiPayTask task = builder.build();
                    task.start(orderNo, new LoadingStateListener(pc), pc.activity);
                }
                break;
            case 5:
                // Types 5 and 7 differ only in payType, WALLETS versus NET_BANKING. Both require a
                // non-empty item.code. The builder takes item.name as tradeNo, item.code as
                // orderNo and item.icon as returnUrl, while the presenter's order id goes to
                // start.
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(item.code)) {
                    OptionPayTaskBuilder builder = new OptionPayTaskBuilder();
                    builder.tradeNo = item.name;
                    builder.orderNo = item.code;
                    builder.returnUrl = item.icon;
                    builder.payParams = mode;
                    builder.payType = PayType.WALLETS;
                    OptionPayTask task = builder.build();
                    task.start(orderNo, new HideLoadingListener(pc), pc.activity);
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(item.code)) {
                    OptionPayTaskBuilder builder = new OptionPayTaskBuilder();
                    builder.tradeNo = item.name;
                    builder.orderNo = item.code;
                    builder.returnUrl = item.icon;
                    builder.payParams = mode;
                    builder.payType = PayType.NET_BANKING;
                    OptionPayTask task = builder.build();
                    task.start(orderNo, new HideLoadingListener(pc), pc.activity);
                }
                break;
            default:
                break;
        }
    }
}
