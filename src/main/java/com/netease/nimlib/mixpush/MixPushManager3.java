/*
 * Keeps the process-wide push type and enabled flag taken from the login state, and reports push
 * tokens to the server through the IQChatInteract plugin. onLogin passes the state to handleLogin,
 * then registers a token callback on MixPushManager2 whose tokens go to handleTokenChange.
 * handleTokenChange either uploads an empty token or uploads the new one. Uploads are queued on
 * the shared executor and wait for the one tokenSemaphore permit before calling the plugin, and
 * that permit is given back when the reply arrives. MixPushTaskQueue also posts its own uploads to
 * this executor.
 */
package com.netease.nimlib.mixpush;

import logupload.StringAppenders;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.c.d;
import com.netease.nimlib.mixpush.c.e_2;
import com.netease.nimlib.mixpush.b.a;
import com.netease.nimlib.plugin.interact.IQChatInteract;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import app.text.AppHelper;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MixPushManager3 {

    /**
     * 推送状态
     */
    private static boolean pushEnabled;
    /**
     * 推送类型
     */
    private static int pushType;

    /**
     * Shared with MixPushTaskQueue, which queues its enable and disable uploads here as well.
     */
    protected static TaskExecutor executor = new TaskExecutor(
            AppHelper.removeMarkers("QCh(atP)ush*Cor+e_E,xec-uto.r"), TaskExecutor.singlePoolConfig, true);
    /**
     * 推送相关持久化数据
     */
    private static SharedPreferences preferences = null;

    /**
     * 最大等待时间 30s
     */
    private static Semaphore tokenSemaphore = new Semaphore(1);

    public static final boolean isPushEnabled() {
        return pushEnabled;
    }

    public static final int getPushType() {
        return pushType;
    }

    /**
     * Called on every login from handleLogin and by MixPushTaskQueue after a successful disable;
     * while BizSettings reports the service locked it returns without clearing anything.
     */
    public static void restartPushService() {
        if (BizSettings.isPushServiceLocked()) {
            return;
        }

        MixPushManager2.clearToken();
    }

    /**
     * 重置推送状态
     */
    public static final void resetPushState() {
        Logger.info(AppHelper.removeMarkers("aft(er )syn*c, +set, ha-sPu.she/d t0o f1als2e"));
        pushEnabled = false;
    }

    /**
     * 登录成功后更新当前推送类型和状态
     */
    public static final void onLogin(MixPushState state) {
        if (state == null) {
            return;
        }
        //1.初始化推送类型和状态
        Logger.info(AppHelper.removeMarkers("aft(er )log*in,+ mi,x p-ush. st/ate0=") + state);
        // The id saved with the previous login, compared below with the id this device reports
        // now.
        String lastDeviceId = state.getLastDeviceId();
        String nowDeviceId = DeviceIdStore.getDeviceId();
        // True only when both ids are non-empty and differ, so a first login with no stored id
        // never counts as a switch; for example, last "x" and now "y" give true, while an empty
        // last id gives false.
        boolean deviceIdChange = !TextUtils.isEmpty(lastDeviceId) && !TextUtils.isEmpty(nowDeviceId) && !lastDeviceId.equals(nowDeviceId);
        //2.登陆成功后继续处理本地推送
        final boolean localPush = BizSettings.isMixPushEnabled();

        // Shadows the static field of the same name; handleLogin copies it into that field.
        final int pushType = state.getPushType();


        //根据deviceId判断是否切换设备，如果切换设备，则重新注册token，如果没有切换设备则继续推送
        handleLogin(MixPushManager.getAppContext(), pushType, state.isPushed(), deviceIdChange, localPush);
        //获取push token
        MixPushManager2.setTokenCallback(new TokenCallback() {
            @Override
            public void onToken(a token) {
                // Every token delivered to this callback, null included, goes through
                // handleTokenChange.
                handleTokenChange(token);
            }
        });
    }

    /**
     * Queues an upload on the executor; a null token is sent without a token's name or value, and
     * on success null is passed to a.a (which saves the token).
     */
    private static void uploadPushToken(final a token) {
        // 推送注册成功通知IM服务器
        Runnable uploadTask = new Runnable() {
            @Override
            public void run() {
                IQChatInteract interact = (IQChatInteract) com.netease.nimlib.plugin.PluginManager.getInstance().getPlugin(IQChatInteract.class);
                if (interact == null) {
                    Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken.,bu/t n0o p1lug2in 3qch4at 5dep6end7enc8ies"));
                    return;
                }

                boolean acquired = false;
                try {
                    // Waits up to 30 seconds for the single permit; if the wait times out or is
                    // interrupted the upload still goes ahead.
                    acquired = tokenSemaphore.tryAcquire(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the reply callback knows whether it has a permit to
                // give back.
                final boolean permitHeld = acquired;

                Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken.:") + token);
                String tokenName = AppHelper.removeMarkers("");
                String tokenString = AppHelper.removeMarkers("");
                if (token != null) {
                    tokenString = token.getToken();
                    tokenName = token.getTokenName();
                }
                interact.updatePushToken(tokenName, tokenString, new com.netease.nimlib.plugin.PluginCallback() {
                    @Override
                    public void onResult(BaseResponse response) {
                        Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));
                        // Released only when this task acquired it, so a timed-out wait never adds
                        // a permit; it is released before the result is checked, so a failed reply
                        // also frees the next waiting upload.
                        if (permitHeld) {
                            tokenSemaphore.release();
                        }
                        if (response.isCodeOk()) {
                            a.a(token);
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. su/cce0ss,1 ty2pe=")
                                    + (token == null ? null : token.d()));
                        } else {
                            // On failure the token is not passed to a.a and only the status code
                            // is logged.
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. fa/ile0d, 1err2or 3cod4e=") + response.getStatusCode());
                        }
                    }
                });
            }
        };
        // The plugin lookup, semaphore wait and upload all run on the executor, not on the
        // caller's thread.
        MixPushManager3.executor.execute(uploadTask);
    }

    /**
     * 登录成功后更新当前推送类型和状态
     *
     * @param context      Context
     * @param pushType     推送类型
     * @param pushed       推送状态，即上次登录时的推送状态。
     * @param deviceChange 是否切换设备
     */
    private static final void handleLogin(Context context, int pushType, boolean pushed, boolean deviceChange, boolean localPush) {
        // Re-read on each login.
        preferences = BizSettings.getMixPushPreferences();
        MixPushManager3.pushType = pushType;
        MixPushManager3.pushEnabled = pushed;

        // isLocalSupport is only logged; the registration steps below run whatever its value.
        boolean isLocalSupport = !e_2.a(context).isEmpty();
        if (!isLocalSupport) {
            Logger.info(AppHelper.removeMarkers("aft(erL)ogi*n: +loc,al -pus.h e/nvi0ron1men2t u3nsu4ppo5rt"));
        }

        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("aft(erL)ogi*n: +pus,hTy-pe "));
        builder.append(pushType);
        builder.append(AppHelper.removeMarkers(" ha(sPu)she*d "));
        builder.append(pushed);
        StringAppenders.appendFlags(" de(vic)eCh*ang+ed ", builder, deviceChange, " lo(cal)Ena*ble+d ", localPush);
        Logger.info(builder.append(AppHelper.removeMarkers(" lo(cal)Env*Sup+por,t ")).append(isLocalSupport).toString());
        // 1.检查是否需要通知云信服务器新的推送type
        if (pushed && !localPush) {
            uploadPushToken(null);
        }

        // 2.重启推送服务
        restartPushService();

        // 3.走本地注册流程
        if (localPush) {
            //切换设备，清除本地token
            if (deviceChange) {
                // On a device switch a.a(null) runs before registration starts again.
                a.a(null);
            }

            MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();
            // A missing config counts as no auto-select, so d.a gets the type from the login
            // state; only a config with autoSelectPushType set uses the overload without a type.
            if (mixPushConfig == null || !mixPushConfig.autoSelectPushType) {
                d.a(context, MixPushManager3.pushType);
            } else {
                d.a(context);
            }

        }
    }

    /**
     * Requests go to the MixPushTaskQueue singleton, which runs them one at a time in arrival
     * order.
     */
    public static final void enqueueSwitch(boolean push, Invocation inv) {
        MixPushTaskQueue.getInstance().enqueue(push, inv);
    }

    //有效token变化时上传cloud
    public static final void handleTokenChange(a tkObj) {
        // With push type 0, which is also the value before any login stores one, every token is
        // ignored and nothing is uploaded.
        if (getPushType() == 0) {
            return;
        }

        // 1.本地推送注册失败，相应本地推送流程
        if (tkObj == null || !tkObj.b()) {
            // For a null token, or one whose b() returns false, a.a(null) runs and an empty token
            // is uploaded even when local push is disabled.
            a.a(null);
            uploadPushToken(null);
            return;
        }

        // 2.本地推送状态为关闭，不需要通知云信服务器，直接返回。
        if (!BizSettings.isMixPushEnabled()) {
            // A valid token is uploaded only while BizSettings has mix push enabled.
            return;
        }

        // 3.调用IM接口通知云信服务器
        uploadPushToken(tkObj);
    }

    /**
     * The same semaphore uploadPushToken waits on, so other code can order its uploads against
     * these.
     */
    public static Semaphore getTokenSemaphore() {
        return tokenSemaphore;
    }
}
