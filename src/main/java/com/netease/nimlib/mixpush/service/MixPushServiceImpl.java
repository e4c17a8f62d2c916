/*
 * Implements the mix-push facade by forwarding calls: push switching and registration go to
 * MixPushManager2, stored flags and the no-disturb config are read from BizSettings, and
 * no-disturb requests are sent through TraceManager. Each asynchronous method returns null and
 * reports its outcome through the reply from newReply. That reply is either dispatched at once
 * with a result code or handed to the manager or request.
 */
package com.netease.nimlib.mixpush.service;

import android.content.Intent;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.biz.NoDisturbConfigImpl;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.request.userinfo.NoDisturbRequest;
import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.mixpush.MixPushManager2;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

public class MixPushServiceImpl extends ServiceBase implements MixPushService {
    public MixPushServiceImpl() {
    }

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        // The reply is handed to MixPushManager2 along with the switch, so no result is dispatched
        // here.
        MixPushManager2.enablePush(enable, newReply());
        return null;
    }

    @Override
    public NoDisturbConfig getPushNoDisturbConfig() {
        return BizSettings.getNoDisturbConfig();
    }

    @Override
    public boolean isEnable() {
        return BizSettings.isMixPushEnabled();
    }

    @Override
    public boolean isFCMIntent(Intent intent) {
        // A null intent, or one lacking either extra, gives false; parseFCMPayload reads the
        // second of these keys.
        return intent != null && intent.hasExtra(AppHelper.removeMarkers("nim")) && intent.hasExtra(AppHelper.removeMarkers("pay(loa)d"));
    }

    @Override
    public boolean isPushNoDisturbConfigExist() {
        NoDisturbConfigImpl config = BizSettings.getNoDisturbConfig();
        return config != null && config.isConfigured();
    }

    @Override
    public boolean isPushShowNoDetail() {
        return BizSettings.getNoDisturbConfig().isShowNoDetail();
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        return intent != null && intent.getExtras() != null ? intent.getExtras().getString(AppHelper.removeMarkers("pay(loa)d")) : null;
    }

    @Override
    public InvocationFuture<Void> registerPush(boolean saveToken) {
        // A push type of 0 ends the call at once with result code 2; any other type starts a push
        // request task that carries the reply.
        int pushType = MixPushManager2.getPushType(saveToken);
        if (pushType == 0) {
            newReply().setResultCode(2).dispatch();
        } else {
            MixPushManager2.requestPushTask(true, newReply(), pushType);
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String endTime) {
        // The call is refused with code 1 only when the SDK is both not logged in and without
        // network; either condition alone lets it proceed.
        if (NimStatusHolder.getStatus() != StatusCode.LOGINED && !NetworkUtil2.isAvailable(NimCore.getContext())) {
            Logger.logUi(AppHelper.removeMarkers("set( no)Dis*tur+bCo,nfi-g f.ail/ed,0 re1aso2n: 3SDK4 of5fli6ne"));
            newReply().setResultCode(1).dispatch();
            return null;
        }
        // The new values are set on the object BizSettings returns, and that same object is sent
        // in the request.
        NoDisturbConfigImpl config = BizSettings.getNoDisturbConfig();
        config.setOpen(enable);
        config.setStartTime(startTime);
        config.setStopTime(endTime);
        BaseRequest request = new NoDisturbRequest(config);
        request.setData(newReply());
        TraceManager.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
        // Unlike setPushNoDisturbConfig, no login or network check comes before this send.
        NoDisturbConfigImpl config = BizSettings.getNoDisturbConfig();
        config.setShowNoDetail(showNoDetail);
        BaseRequest request = new NoDisturbRequest(config);
        request.setData(newReply());
        TraceManager.getInstance().send(request);
        return null;
    }
}
