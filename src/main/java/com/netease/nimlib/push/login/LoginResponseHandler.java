/*
 * Handles the server's answer to a login, in one of two roles fixed at construction: the
 * push-connection role or the UI-process role. In push mode it acts only while the status is
 * LOGINING. It passes the response to PushClient, and on success it sends the mix-push state over
 * IPC and a SyncRequest built from the stored sync timestamps. It also reports the other online
 * clients, minus this device. In UI mode it handles the result, optionally while locked on the
 * TraceManager instance: it stores session and client info, sets IM mode, starts login sync, and
 * sends the anti-spam and login-sync requests.
 */
package com.netease.nimlib.push.login;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.BizConfig;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.ClientStore;
import com.netease.nimlib.biz.OnlineClient;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.constant.sync.SyncKey;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.login.AntiSpamRequest;
import com.netease.nimlib.biz.request.login.LoginSyncRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.config.AntiSpamConfig;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.ipc.model.SyncTimestamps;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.LoginInfo;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.PushNotifier;
import com.netease.nimlib.push.request.SyncRequest;
import com.netease.nimlib.push.response.LoginResponse;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.ntp.NtpUtils;
import com.netease.nimlib.report.SyncEventDispatcher;
import com.netease.nimlib.sdk.ModeCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class LoginResponseHandler extends BaseHandler {

    /**
     * Chosen once per instance; selects which of the two handling paths every response takes.
     */
    private final boolean pushMode;

    public LoginResponseHandler(boolean pushMode) {
        this.pushMode = pushMode;
    }

    @Override
    public void handle(BaseResponse response) {
        // The cast assumes this handler is registered only for LoginResponse; any other
        // BaseResponse would throw ClassCastException here.
        if (pushMode) {
            handleLoginPush((LoginResponse) response);
        } else {
            handleLoginUiResponse((LoginResponse) response);
        }
    }

    private void handleLoginPush(LoginResponse response) {
        // Late or duplicate login responses that arrive after the status has left LOGINING are
        // dropped before any side effect or notification.
        if (NimStatusHolder.getLoginStatus() != StatusCode.LOGINING) {
            // 只有登录中才进行处理
            return;
        }

        if (response.isCodeOk()) {
            com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("onL(ogi)nPu*sh +SDK, lo-gin. su/cce0ss,1 ac2cou3nt=")
                    + NimCore.getAccount());
            // A success code is not trusted on its own: the link must still be up when the answer
            // is processed.
            if (!PushClient.getInstance().isConnected()) {
                com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("onL(ogi)nPu*sh +SDK, lo-gin. su/cce0ss,1 bu2t l3ink4 is5 di6sco7nne8ct,9 ac:cou;nt=")
                        + NimCore.getAccount());
                // The packet's error code is overwritten before the response reaches onNotify and
                // before the success check below is repeated.
                response.getPacket().setErrorCode((short) 509);
            }
        } else {
            com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("onL(ogi)nPu*sh +SDK, lo-gin. fa/ile0d, 1cod2e=") + response.getStatusCode());
        }

        PushClient.getInstance().onNotify(response);

        // The success path runs only after PushClient has been notified, so the sync request goes
        // out after the client has seen the login result.
        if (response.isCodeOk()) {
            onLoginSuccess(response);
        }

        ArrayList<OnlineClient> clients = response.getClients();
        // A null or empty client list is reported through notifyEmpty instead of notifyClients.
        if (clients == null || clients.size() <= 0) {
            PushNotifier.notifyEmpty();
        } else {
            // 过滤掉自己
            String thisId = DeviceIdStore.getDeviceId();
            Iterator<OnlineClient> iterator = clients.iterator();
            while (iterator.hasNext()) {
                OnlineClient item = iterator.next();
                String importId = item.getDeviceId();
                // Entries carrying this device's own id are removed in place through the iterator,
                // which avoids ConcurrentModificationException on the ArrayList.
                if (importId.equals(thisId)) {
                    iterator.remove();
                }
            }
            // If this device was the only entry, the list is empty at this point but is still
            // passed to notifyClients.
            PushNotifier.notifyClients(clients);
        }

    }

    /**
     * push模式登陆成功的操作
     */
    private void onLoginSuccess(LoginResponse response) {
        // Refreshes NTP and drops the old device id, then syncs mix-push state; the data-sync
        // request is sent last.
        NtpUtils.sendRefreshNotify(true);
        DeviceIdStore.deleteOldDeviceId();
        // 同步混合推送状态
        syncMixPushState(response);
        // 数据同步
        sendSyncRequest();
    }

    /**
     * 拉取数据请求的填充
     */
    private void sendSyncRequest() {
        // Every stored sync timestamp is copied into the payload under its SyncKey. SYNC_FLAG is
        // always 0. The timing logs show how long reading SyncTimeStore and filling the map took.
        PropertyMap payload = new PropertyMap();
        long beginTime = System.currentTimeMillis();
        Logger.logDebug(AppHelper.decode("syn(cDa)ta *bef+ore, ge-t D.ata"));
        SyncTimestamps syncTimestamps = SyncTimeStore.getSyncTimestamps();
        Logger.logDebug(AppHelper.decode("syn(cDa)ta *aft+er ,get- Da.ta,/cos0t t1ime2 = ")
                + (System.currentTimeMillis() - beginTime));
        payload.putLong(SyncKey.SYNC_TIME_2.getKey(), syncTimestamps.getSyncTime2());
        payload.putInt(SyncKey.SYNC_FLAG.getKey(), 0);

        long syncTime3 = syncTimestamps.getSyncTime3();
        payload.putLong(SyncKey.SYNC_TIME_3.getKey(), syncTime3);

        long syncTime4 = syncTimestamps.getSyncTime4();
        payload.putLong(SyncKey.SYNC_TIME_4.getKey(), syncTime4);

        payload.putLong(SyncKey.SYNC_TIME_5.getKey(), syncTimestamps.getSyncTime5());

        long syncTime6 = syncTimestamps.getSyncTime6();
        payload.putLong(SyncKey.SYNC_TIME_6.getKey(), syncTime6);

        long syncTime7 = syncTimestamps.getSyncTime7();
        payload.putLong(SyncKey.SYNC_TIME_7.getKey(), syncTime7);

        long syncTime8 = syncTimestamps.getSyncTime8();
        payload.putLong(SyncKey.SYNC_TIME_8.getKey(), syncTime8);

        long syncTime1 = syncTimestamps.getSyncTime1();
        payload.putLong(SyncKey.SYNC_TIME_1.getKey(), syncTime1);

        long syncTime9 = syncTimestamps.getSyncTime9();
        payload.putLong(SyncKey.SYNC_TIME_9.getKey(), syncTime9);

        long syncTime10 = syncTimestamps.getSyncTime10();
        payload.putLong(SyncKey.SYNC_TIME_10.getKey(), syncTime10);

        long syncTime12 = syncTimestamps.getSyncTime12();
        payload.putLong(SyncKey.SYNC_TIME_12.getKey(), syncTime12);

        long syncTime11 = syncTimestamps.getSyncTime11();
        payload.putLong(SyncKey.SYNC_TIME_11.getKey(), syncTime11);

        long syncTime13 = syncTimestamps.getSyncTime13();
        payload.putLong(SyncKey.SYNC_TIME_13.getKey(), syncTime13);

        // Keys 14 and 22 are sent only when sessionReadAck is configured; otherwise those keys are
        // left out of the payload entirely.
        if (NimCore.getConfig().sessionReadAck) {
            long syncTime14 = syncTimestamps.getSyncTime14();
            payload.putLong(SyncKey.SYNC_TIME_14.getKey(), syncTime14);
            Logger.logTrace(AppHelper.decode("syn(c s)ess*ion+ ac,k l-ist., s/ync0Tim1eTa2g=") + syncTime14);
        }

        payload.putLong(SyncKey.SYNC_TIME_15.getKey(), syncTimestamps.getSyncTime15());

        long syncTime16 = syncTimestamps.getSyncTime16();
        payload.putLong(SyncKey.SYNC_TIME_16.getKey(), syncTime16);

        payload.putLong(SyncKey.SYNC_TIME_17.getKey(), syncTimestamps.getSyncTime17());

        long syncTime18 = syncTimestamps.getSyncTime18();
        payload.putLong(SyncKey.SYNC_TIME_18.getKey(), syncTime18);

        long syncTime19 = syncTimestamps.getSyncTime19();
        payload.putLong(SyncKey.SYNC_TIME_19.getKey(), syncTime19);

        if (NimCore.getConfig().sessionReadAck) {
            long syncTime22 = syncTimestamps.getSyncTime22();
            Logger.logTrace(AppHelper.decode("syn(c s)upe*r t+eam, se-ssi.on /ack0 li1st,2 sy3ncT4ime5Tag6=") + syncTime22);
            payload.putLong(SyncKey.SYNC_TIME_22.getKey(), syncTime22);
        }

        payload.putLong(SyncKey.SYNC_TIME_23.getKey(), syncTimestamps.getSyncTime23());

        // Key 24 is included only when notifyStickTopSession is enabled.
        if (NimCore.getConfig().notifyStickTopSession) {
            payload.putLong(SyncKey.SYNC_TIME_24.getKey(), syncTimestamps.getSyncTime24());
        }

        payload.putLong(SyncKey.SYNC_TIME_25.getKey(), syncTimestamps.getSyncTime25());

        payload.putLong(SyncKey.SYNC_TIME_20.getKey(), syncTimestamps.getSyncTime20());

        long syncTime21 = syncTimestamps.getSyncTime21();
        payload.putLong(SyncKey.SYNC_TIME_21.getKey(), syncTime21);

        long syncTime26 = syncTimestamps.getSyncTime26();
        payload.putLong(SyncKey.SYNC_TIME_26.getKey(), syncTime26);

        long syncTime27 = syncTimestamps.getSyncTime27();
        payload.putLong(SyncKey.SYNC_TIME_27.getKey(), syncTime27);

        Logger.logDebug(AppHelper.decode("syn(cDa)ta *bef+ore, se-nd .req/ues0t,c1ost2 ti3me 4= ")
                + (System.currentTimeMillis() - beginTime));

        // The sync event is started before the request is sent; LoginSyncHandler stops it when the
        // sync response arrives.
        SyncEventDispatcher.startSyncEvent();
        SyncRequest request = new SyncRequest();
        request.setPayload(payload);
        PushClient.getInstance().sendRequest(request);
        com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("SDK( se)nd *log+in ,syn-c d.ata/ re0que1st"));
        com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("req(ues)t s*ync+ ti,me -tag.s :/ ") + syncTimestamps);
    }

    /**
     * 处理登陆响应
     */
    private void handleLoginUiResponse(LoginResponse response) {
        // With the UI-process status transition control on, the result is handled while holding
        // the TraceManager instance's monitor. This serialises it with other code that locks the
        // same object.
        if (TraceManager.getInstance().isUiProcessStatusEnabled()) {
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.decode("Log(inR)esp*ons+eHa,ndl-er"),
                    AppHelper.decode("onL(ogi)nUI*Raw+ sy,nch-ron.ize/d t0rue"));
            // Only the result handling is inside the lock; the log line before it runs unlocked.
            synchronized (TraceManager.getInstance()) {
                handleLoginResult(response);
            }
        } else {
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.decode("Log(inR)esp*ons+eHa,ndl-er"),
                    AppHelper.decode("onL(ogi)nUI*Raw+ sy,nch-ron.ize/d f0als1e"));
            handleLoginResult(response);
        }
    }

    /**
     * 处理登陆响应信息
     */
    private void handleLoginResult(LoginResponse response) {

        // Success steps run in a fixed order: session id, client info, stats flush, IM mode,
        // plugin notice, sync switch on, BEGIN_SYNC, then the anti-spam and login-sync requests.
        if (response.isCodeOk()) {

            com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("onL(ogi)nUI* SD+K l,ogi-n s.ucc/ess0, a1cco2unt3=")
                    + NimCore.getAccount());

            // The session id must be set before the requests below are sent through the same
            // TraceManager.
            TraceManager.getInstance().setSessionId(response.getInfo().getSessionId());

            ClientStore.saveClientInfo(response.getInfo());

            TraceManager.getInstance().getStatsRecorder().flush();

            NimStatusHolder.setMode(ModeCode.IM);
            // 通知混合推送插件登录成功
            notifyMixPushInteract(response);
            // 打开数据同步开关
            NimCore.setSyncState(true);
            com.netease.nimlib.log.logger.logger2.Logger.logUi(AppHelper.decode("not(ify) Lo*gin+Syn,cDa-taS.tat/us:0 BE1GIN2_SY3NC"));
            ObserverNotifier.notifyLoginSyncStatus(LoginSyncStatus.BEGIN_SYNC);

            // The key, secret and salt come straight from BizConfig's anti-spam configuration into
            // the request.
            AntiSpamConfig antiSpamConfig = BizConfig.getAntiSpamConfig();
            AntiSpamRequest antiSpamRequest = new AntiSpamRequest(
                    antiSpamConfig.getKey(), antiSpamConfig.getSecret(), antiSpamConfig.getSalt());
            TraceManager.getInstance().send(antiSpamRequest);

            // 发送拉取数据的请求
            LoginSyncRequest loginSyncRequest = new LoginSyncRequest();
            TraceManager.getInstance().send(loginSyncRequest);
        } else {
            com.netease.nimlib.log.logger.logger2.Logger.logCore(AppHelper.decode("onL(ogi)nUI* SD+K l,ogi-n f.ail/ed,0 co1de=") + response.getStatusCode());
        }

        // The status code is forwarded for both success and failure, after all the success-only
        // steps above.
        TraceManager.getInstance().updateStatusCode(response.getStatusCode());

        // The token is read from property key 103 of the response. The login time uses
        // DateUtils2.systemMillis and is stored only after updateStatusCode.
        if (response.isCodeOk()) {
            SyncTimeStore.setToken(response.getProperty().getString(103));
            SyncTimeStore.setLoginTime(DateUtils2.systemMillis());
        }
    }

    /**
     * 同步混合推送状态
     */
    private void syncMixPushState(LoginResponse response) {
        // The mix-push state is sent over IPC only while NimStatusHolder reports not initialized.
        if (!NimStatusHolder.isInitialized()) {
            LoginInfo mixPushInfo = response.getInfo();
            // A pushed flag equal to 1 becomes true; any other value, including 0, becomes false.
            MixPushState mixPushState = new MixPushState(
                    mixPushInfo.getPushType(), mixPushInfo.getPushedFlag() == 1, mixPushInfo.getLastDeviceId());
            IpcSender.sendMixPushState(mixPushState);
            Logger.logInfo(AppHelper.decode("sdk( sy)nc *Mix+Pus,hSt-ate. = ") + mixPushState.toString());
        }
    }

    private void notifyMixPushInteract(LoginResponse response) {
        LoginInfo info = response.getInfo();
        int pushType = info.getPushType();
        boolean pushedFlag = info.getPushedFlag() == 1;
        String lastDeviceId = info.getLastDeviceId();

        // If no IMixPushInteract plugin is registered, the same state that push mode sends over
        // IPC is simply not delivered in the UI process.
        IMixPushInteract plugin = (IMixPushInteract) PluginManager.getInstance().getPlugin(IMixPushInteract.class);
        if (plugin != null) {
            plugin.onMixPushState(new MixPushState(pushType, pushedFlag, lastDeviceId));
        }
    }

}
