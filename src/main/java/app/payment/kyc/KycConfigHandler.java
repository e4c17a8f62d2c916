/*
 * Receives the result of the payment configuration request and decides how payment continues. On
 * success it logs an event, checks the config, caches its JSON under TranContext.historyKey, and
 * records on the order, for each config entry, the transaction type and merchant group tied to
 * that entry's option and code. It then either starts payment through TransactionManager.startPay
 * or, when KYC is switched on and no usable user name and email exist on the order or in the
 * cache, stores the launch state in AppHolder and opens KycCancelActivity. On failure it reports
 * the error and shows a message. Both paths read the order and the listener from the shared
 * TranContext, and both hide the loading view first.
 */
package app.payment.kyc;

import app.kyc2.KycCancelActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import app.cache.CacheManager;
import com.renvero.yapsdk.yap.model.NativeListData;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.model.TranOptionInfo;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import debug.DebugLog;
import handler.PaymentHandler;
import app.payment.report.ConfigKeys;
import app.device5.JsonUtils;
import app.payment.report.PayReporter;
import app.request2.ResponseListener;
import app.session4.TranConfigArgs;
import app.session4.TranLaunchArgs;
import app.text.AppHelper;
import analytics2.EventLogger;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import app.util6.AppHolder;
import logging.Logger;
import app.ui.loading.LoadingView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class KycConfigHandler implements ResponseListener {
    /**
     * Supplies the order used for logging, caching and option mapping, and the listener, which is
     * cast to TranLaunchArgs to reach the launch activity, order and request code.
     */
    public final TranContext holder;
    public final LoadingView loading;
    /**
     * Used for event logging and failure reports; when null, the success event is skipped.
     */
    public final Activity activity;

    /**
     * 构造支付配置响应监听器。
     */
    public KycConfigHandler(
        TranContext holder,
        LoadingView loading,
        Activity activity
    ) {
        this.holder = holder;
        this.loading = loading;
        this.activity = activity;
    }

    /**
     * 统一处理配置成功、历史缓存、默认通道、支付入口分发。
     */
    @Override
    public final void onSuccess(Object o) {
        // A response of any other type throws ClassCastException here; a null response passes the
        // cast and is rejected by the validity check below.
        ConfigResponse configResp = (ConfigResponse) o;
        loading.hide();
        TranContext h = holder;
        TranOdr odr = h.odr;
        String responseJson = JsonUtils.toJson(configResp);
        // The success event needs both an order and an activity, and it carries the whole response
        // serialized as JSON.
        if (odr != null && activity != null) {
            EventLogger.getInstance()
                    .log2(activity, AppHelper.decode("get(_pa)y_c*onf+ig_,suc"), odr.getUid(), ConfigKeys.midKey,
                    odr.getMid(), ConfigKeys.orderIdKey, odr.getmOdrId(), AppHelper.decode("uid"), odr.getUid(),
                    AppHelper.decode("amo(unt"), odr.getTranAmt(), AppHelper.decode("uni(t"), odr.getUnit(),
                    AppHelper.decode("pho(ne"), odr.getPhoneNumber(), AppHelper.decode("cal(lba)ck_*url"),
                    odr.getCallbackUrl(), AppHelper.decode("cha(nne)l_i*d"), odr.getChannelId(),
                    ConfigKeys.orderNameKey, odr.getOdrName(), AppHelper.decode("che(cks)um"), odr.getChecksum(),
                    AppHelper.decode("res(ult"), responseJson, ConfigKeys.platformKey, ConfigKeys.appKey);
        }
        // Assumes the holder's listener is a TranLaunchArgs; any other Callback2 implementation
        // would throw ClassCastException.
        TranLaunchArgs listener = (TranLaunchArgs) h.listener;
        TranOdr odr2 = h.odr;
        ConfigResponse config = configResp;
        // A config is accepted only when status is exactly 1, the UI type, default transaction
        // type and default merchant group are all non-empty, and the default type resolves to a
        // registered handler. Otherwise the failure is reported, and an error is shown only if a
        // listener exists.
        if (config == null || config.getStatus() == null
                || config.getStatus() != 1
                || TextUtils.isEmpty(config.getUiType())
                || TextUtils.isEmpty(config.getDefaultSdkTranType())
                || TextUtils.isEmpty(config.getDefaultPMidGroup())
                || TextUtils.isEmpty(config.getDefaultSdkTranType())
                || TranContext.findHandler(config.getDefaultSdkTranType()) == null) {
            String message = AppHelper.decode("con(fig) is* in+val,id.");
            PayReporter.reportPayConfigFail(activity, odr2, message);
            if (listener != null) {
                listener.flow.getClass();
                TransactionManager.showError(message);
            }
        } else {
            if (odr2 != null) {
                // The config is cached only after it passes validation, keyed by the order's mid,
                // country and channel.
                String key = TranContext.historyKey(odr2.getMid(), odr2.getCountry(), odr2.getChannelId());
                String json = JsonUtils.toJson(config);
                CacheManager.getInstance(PaySdk.application).put(key, json);
            }
            // First pass: for each entry, the numeric viewType becomes a TranOption and the
            // entry's sdkTranType picks a handler. Entries with no handler, or whose handler
            // rejects the option in isIpuOption, are skipped. MELRIVO entries must also pass
            // acceptsOption with their code. Each kept entry maps option plus code to its
            // sdkTranType on the order.
            if (odr2 != null && config.getDefaultSdkTranType() != null && config.getConfigList() != null) {
                List<NativeListData> configList = config.getConfigList();
                if (configList != null && configList.size() > 0) {
                    for (NativeListData data : configList) {
                        TranOption option = TranContext.toTranOption(data.viewType);
                        String sdkTranType = data.sdkTranType;
                        PaymentHandler paymentHandler = TranContext.findHandler(sdkTranType);
                        if (paymentHandler != null && paymentHandler.isIpuOption(option)) {
                            if (option != TranOption.MELRIVO) {
                                TranOptionInfo optionInfo = new TranOptionInfo(option, data.code);
                                odr2.putExtTranType(optionInfo, sdkTranType);
                            } else if (paymentHandler.acceptsOption(option, data.code)) {
                                TranOptionInfo optionInfo2 = new TranOptionInfo(option, data.code);
                                odr2.putExtTranType(optionInfo2, sdkTranType);
                            }
                        }
                    }
                }
            }
            // Second pass: unlike the first, every entry records its pMidGroup, with no handler
            // check. Entries without a code are keyed under a fixed fallback code in place of
            // their own.
            if (odr2 != null && config.getDefaultPMidGroup() != null && config.getConfigList() != null) {
                List<NativeListData> configList = config.getConfigList();
                if (configList != null && configList.size() > 0) {
                    for (NativeListData data : configList) {
                        TranOption option = TranContext.toTranOption(data.viewType);
                        if (!TextUtils.isEmpty(data.code)) {
                            TranOptionInfo optionInfo3 = new TranOptionInfo(option, data.code);
                            odr2.putExtPMidGroup(optionInfo3, data.pMidGroup);
                        } else {
                            String entirePmtOption = AppHelper.decode("all");
                            TranOptionInfo optionInfo4 = new TranOptionInfo(option, entirePmtOption);
                            odr2.putExtPMidGroup(optionInfo4, data.pMidGroup);
                        }
                    }
                }
            }
            if (listener != null) {
                // The launch activity is held weakly and may already be gone; in that case an
                // error is shown and nothing starts.
                Activity act = (Activity) listener.activityRef.get();
                TranLaunchArgs tranLaunchArgs = listener;
                if (act == null) {
                    String errorMessage = AppHelper.decode("act( is) nu*ll");
                    tranLaunchArgs.flow.getClass();
                    TransactionManager.showError(errorMessage);
                } else if (config.getDefaultSdkTranType() == null || config.getDefaultPMidGroup() == null) {
                    String reportMessage = AppHelper.decode("Log(ic )err*or,+ co,nfi-g i.s n/ot 0cor1rec2t!");
                    PayReporter.reportPayConfigFail(tranLaunchArgs.activity, tranLaunchArgs.order, reportMessage);
                    String errorMessage = AppHelper.decode("Net(Wor)k E*rro+r");
                    tranLaunchArgs.flow.getClass();
                    TransactionManager.showError(errorMessage);
                } else {
                    TranOdr order = tranLaunchArgs.order;
                    Activity activity = tranLaunchArgs.activity;
                    // KYC runs only when the config carries an extension object whose kyc flag
                    // equals 1; in every other case payment starts at once.
                    if (config.getExtObj() == null || config.getExtObj().getKyc() != 1) {
                        Logger.debug(TransactionManager.TAG, AppHelper.decode("KYC( is) cl*ose"));
                        tranLaunchArgs.flow.getClass();
                        TransactionManager.startPay(config, activity, order, tranLaunchArgs.requestCode);
                    } else {
                        app.util6.Logger.LogTag logTag = TransactionManager.TAG;
                        Logger.debug(logTag, AppHelper.decode("KYC( is) op*en"));
                        int requestCode = tranLaunchArgs.requestCode;
                        tranLaunchArgs.flow.getClass();
                        // The order's own details are enough only when the name is non-empty and
                        // the email is non-empty and matches Android's EMAIL_ADDRESS pattern.
                        if (TextUtils.isEmpty(order.getUserName()) || TextUtils.isEmpty(order.getEmail()) || !Patterns.EMAIL_ADDRESS.matcher(order.getEmail()).matches()) {
                            String keyName = TransactionManager.buildTranKey(order, AppHelper.decode("kyc(_na)me_*key"));
                            // Fallback: the name and email saved earlier in the cache, under keys
                            // built from this order by buildTranKey.
                            String cachedName = CacheManager.getInstance(PaySdk.application).get(keyName);
                            String keyEmail = TransactionManager.buildTranKey(order, AppHelper.decode("kyc(_em)ail*_ke+y"));
                            String cachedEmail = CacheManager.getInstance(PaySdk.application).get(keyEmail);
                            // When the cached pair is incomplete or the cached email is malformed,
                            // the user must go through the KYC screen before payment.
                            if (TextUtils.isEmpty(cachedName) || TextUtils.isEmpty(cachedEmail) || !Patterns.EMAIL_ADDRESS.matcher(cachedEmail).matches()) {
                                String defaultSdkTranType2 = config.getDefaultSdkTranType();
                                // A weak reference, so the stored arguments do not keep the
                                // activity from being garbage collected while the KYC screen is
                                // open.
                                WeakReference activityRef = new WeakReference<>(activity);
                                TranConfigArgs kycConfigArgs = new TranConfigArgs(tranLaunchArgs.flow, activityRef, order, defaultSdkTranType2, config, requestCode);
                                // The flow, order, default type, config and request code are
                                // placed in the shared AppHolder sink before the KYC activity
                                // starts, so they outlive this callback.
                                AppHolder.INSTANCE.sink = kycConfigArgs;
                                Logger.debug(logTag, AppHelper.decode("lau(nch) ky*c a+cti,vit-y"));
                                // The launch event is logged only when an application context is
                                // available, and an empty phone number is replaced by a decoded
                                // fallback before logging.
                                Context appContext = PaySdk.application.getApplicationContext();
                                if (appContext != null) {
                                    String phoneNumber = order.getPhoneNumber();
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        phoneNumber = AppHelper.decode("");
                                    }
                                    EventLogger tracker = EventLogger.getInstance();
                                    String uid = order.getUid();
                                    Object[] values = {ConfigKeys.midKey, order.getMid(), ConfigKeys.orderIdKey,
                                            order.getmOdrId(), AppHelper.decode("uid"), order.getUid(),
                                            AppHelper.decode("amo(unt"), order.getTranAmt(),
                                            AppHelper.decode("uni(t"), order.getUnit(), AppHelper.decode("pho(ne"),
                                            phoneNumber, AppHelper.decode("cal(lba)ck_*url"), order.getCallbackUrl(),
                                            AppHelper.decode("pay(_ch)ann*el"), defaultSdkTranType2,
                                            AppHelper.decode("cha(nne)l_i*d"), order.getChannelId(),
                                            ConfigKeys.orderNameKey, order.getOdrName(), ConfigKeys.platformKey,
                                            ConfigKeys.appKey};
                                    tracker.log2(appContext, AppHelper.decode("kyc(_la)unc*h"), uid, values);
                                }
                                Logger.LogTag logTag2 = KycCancelActivity.logger;
                                AppHelper.decode("act(ivi)ty");
                                // Payment is not started on this path; only the KYC activity is
                                // opened, from the launch activity.
                                activity.startActivity(new Intent(activity, KycCancelActivity.class));
                            } else {
                                // The cached values are copied onto the order, so startPay sees a
                                // complete name and email.
                                order.setUserName(cachedName);
                                order.setEmail(cachedEmail);
                                TransactionManager.startPay(config, activity, order, requestCode);
                            }
                        } else {
                            // The order already has valid details, so the cache is not read.
                            TransactionManager.startPay(config, activity, order, requestCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * 统一处理配置接口失败。
     */
    @Override
    public final void onError(Exception exception) {
        loading.hide();
        // If there is no exception, a fixed network error text takes the place of its message.
        String reason = exception != null ? exception.getMessage() : AppHelper.decode("net(wor)k e*rro+r");
        TranContext h = holder;
        TranOdr odr = h.odr;
        // The report text joins a fixed prefix with the failure reason; the user sees only a
        // generic message.
        String failMsg = DebugLog.buildKey("get( co)nfi*g f+rom, se-rve.r f/ail0. ", new StringBuilder(), reason);
        PayReporter.reportPayConfigFail(activity, odr, failMsg);
        String errorMessage = AppHelper.decode("net(wor)k e*rro+r.");
        TranContext.Callback2 callback = h.listener;
        // As on success, the error is shown only when a listener exists, and that listener is
        // assumed to be a TranLaunchArgs.
        if (callback != null) {
            ((TranLaunchArgs) callback).flow.getClass();
            TransactionManager.showError(errorMessage);
        }
    }
}
