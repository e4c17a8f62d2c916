package app.pay.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.activity.ComponentActivity;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.util.JsonUtils;

import java.lang.ref.SoftReference;

import analytics2.EventLogger;
import app.dialog.DialogHolder;
import app.kyc.KycActivity;
import app.lifecycle4.PayCallbackTask;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.PayTask;
import app.net5.ResultCallback;
import app.pay.response.PayConfigResponse;
import app.support.ConfigHolder;
import app.support.DiskCache;
import app.text.AppHelper;

/**
 * The pay config answer of a payment start (PayStarter, when no ready pay flow is cached for the
 * order's pay type). Written from its caller and its twin in the wallet SDK, KycConfigHandler
 * (the same start in PayController.kt: handler, loading dialog and activity): the wait dialog
 * closes on every outcome; a config that is not usable (status other than 1, no ui type, default
 * pay type or group, or no cached controller for the default type) or a failed request ends the
 * start through the order handler's notifyResult; a usable one is cached for the order and opens
 * the pay page (PayManager.startPay), or first the KYC page when the config asks for KYC and
 * neither the order nor the KYC answers DialogClickHandler cached for it hold a name and a valid
 * email. The KYC page takes the waiting payment from ConfigHolder (a PayTask) and starts it once
 * filled in.
 */
public final class PayResultCallback implements ResultCallback<PayConfigResponse> {
    public final PayOrderHandler handler;
    public final DialogHolder loading;
    public final ComponentActivity activity;

    public PayResultCallback(PayOrderHandler handler, DialogHolder loading, ComponentActivity activity) {
        this.handler = handler;
        this.loading = loading;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(PayConfigResponse config) {
        loading.dismiss();
        PayOrder order = handler.order;
        if (order != null && activity != null) {
            EventLogger.getInstance()
                .log2(
                    activity,
                    AppHelper.removeMarkers("get(_pa)y_c*onf+ig_,suc"),
                    order.getUid(),
                    AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                    order.getMid(),
                    AppHelper.removeMarkers("m_o(rde)r_i*d"),
                    order.getOrderId(),
                    AppHelper.removeMarkers("uid"),
                    order.getUid(),
                    AppHelper.removeMarkers("amo(unt"),
                    order.getPayAmount(),
                    AppHelper.removeMarkers("uni(t"),
                    order.getUnit(),
                    AppHelper.removeMarkers("pho(ne"),
                    order.getPhoneNumber(),
                    AppHelper.removeMarkers("cal(lba)ck_*url"),
                    order.getCallbackUrl(),
                    AppHelper.removeMarkers("cha(nne)l_i*d"),
                    order.getChannelId(),
                    AppHelper.removeMarkers("ord(er_)nam*e"),
                    order.getOrderName(),
                    AppHelper.removeMarkers("che(cks)um"),
                    order.getChecksum(),
                    AppHelper.removeMarkers("res(ult"),
                    JsonUtils.toJson(config),
                    AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                    AppHelper.removeMarkers("pay(_sd)k")
                );
        }
        if (config == null || config.getStatus() == null
                || config.getStatus() != 1
                || TextUtils.isEmpty(config.getUiType())
                || TextUtils.isEmpty(config.getDefaultSdkPayType())
                || TextUtils.isEmpty(config.getDefaultPMidGroup())
                || PayOrderHandler.findCacheEntry(config.getDefaultSdkPayType()) == null) {
            handler.notifyResult(AppHelper.removeMarkers("con(fig) is* in+val,id."));
            return;
        }
        if (order == null || !(handler.callback instanceof PayCallbackTask)) {
            handler.notifyResult(AppHelper.removeMarkers("Pay(Ord)erI*mpl+: t,he -Pay.Ord/er 0obj1 is2 nu3ll."));
            return;
        }
        PayOrderHandler.saveCache(order, config);

        PayCallbackTask task = (PayCallbackTask) handler.callback;
        Activity act = (Activity) task.activityRef.get();
        if (act == null) {
            handler.notifyResult(AppHelper.removeMarkers("act( is) nu*ll"));
            return;
        }
        PayManager manager = task.manager;
        int requestCode = task.errorCode;
        // KYC runs only when the config's ext object asks for it (kyc exactly 1).
        if (config.getExtObj() == null || config.getExtObj().getKyc() != 1) {
            manager.startPay(config, act, order, requestCode);
            return;
        }
        if (hasKyc(order.getUserName(), order.getEmail())) {
            manager.startPay(config, act, order, requestCode);
            return;
        }
        Context appContext = PaySdk.getApplication() != null ? PaySdk.getApplication() : act;
        String cachedName = DiskCache.get(appContext)
            .get(PayManager.buildOrderKey(order, AppHelper.removeMarkers("kyc(_na)me_*key")));
        String cachedEmail = DiskCache.get(appContext)
            .get(PayManager.buildOrderKey(order, AppHelper.removeMarkers("kyc(_em)ail*_ke+y")));
        if (hasKyc(cachedName, cachedEmail)) {
            order.setUserName(cachedName);
            order.setEmail(cachedEmail);
            manager.startPay(config, act, order, requestCode);
            return;
        }
        // The payment waits on the KYC page, which starts it with the name and email filled in.
        ConfigHolder.INSTANCE.config = new PayTask(manager, new SoftReference<>(act), order,
            config.getDefaultSdkPayType(), config, requestCode);
        act.startActivity(new Intent(act, KycActivity.class));
    }

    @Override
    public final void onError(Exception e) {
        loading.dismiss();
        handler.notifyResult(AppHelper.removeMarkers("net(wor)k e*rro+r."));
    }

    /** A non-empty name and an email of the standard form. */
    private static boolean hasKyc(String name, String email) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(email)
            && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
