/*
 * Coordinates push token registration, token delivery and notification handling for the push types
 * found usable. a(int) picks and caches the channel object for a type, or a placeholder when
 * manual token mode is on. The register methods count pending requests in c and may store a
 * one-shot TokenCallback in d_10. Tokens arrive either from a channel through a(int, String),
 * which needs a pending count, or from the app's manual provider through a(int, TokenCallback),
 * which finishes in b(int, String). Whichever path delivers first uses and clears d_10; otherwise
 * MixPushManager2's listeners get the token.
 */
package com.netease.nimlib.mixpush.c;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import app.text.AppHelper;

import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.MixPushManager2;
import com.netease.nimlib.mixpush.TokenCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import java.util.Map;
import java.util.Set;

/**
 * 各厂商推送Token注册后的状态
 */
public class d {

    /**
     * Push type of the cached channel in a_3; -1 means none has been chosen yet.
     */
    private static int b = -1;

    /**
     * Channel reused across calls while the requested type stays the same.
     */
    private static b a_3;

    /**
     * Registrations still waiting for a token; a(int, String) drops tokens when this is zero or
     * below.
     */
    private static int c;

    /**
     * One-shot callback: the next delivered token goes here instead of to the default listeners,
     * and then it is set to null.
     */
    private static TokenCallback d_10;

    public static b a(int pushType) {
        MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();
        // Manual mode builds a new placeholder on every call and also sets b. If manual mode is
        // later turned off, the same type keeps returning that placeholder until a different type
        // is requested.
        if (mixPushConfig != null && mixPushConfig.manualProvidePushToken) {
            // 手动提供Token时使用占位实现
            a_3 = new a();
            b = pushType;
        } else {
            // Example: a(5) then a(5) reuse the channel from c_2.a(5); a(9) replaces it, and a
            // following a(5) builds a new one.
            if (b != pushType || a_3 == null) {
                a_3 = c_2.a(pushType);
                b = pushType;
            }
        }
        return a_3;
    }

    /**
     * 通知SDK上层申请到Token如小米推送等的登录结果
     *
     * @param pushType 推送类型
     * @param token    新的token
     */
    public static void b(int pushType, String token) {
        // Unlike a(int, String), this path neither checks nor lowers the pending count c, and it
        // does not go through MixPushManager2.changeToken or save the token.
        String tokenName = MixPushManager.getPushToken(pushType);
        com.netease.nimlib.mixpush.b.a impl = new com.netease.nimlib.mixpush.b.a(pushType, tokenName, token);
        if (d_10 != null) {
            d_10.onToken(impl);
            d_10 = null;
        } else {
            MixPushManager2.onPushTokenResult(impl);
        }
    }

    public static void a(Context context, int pushType) {
        try {
            com.netease.nimlib.mixpush.b.b info = MixPushManager.getPushInfo(pushType);
            // Returning before the increment keeps c equal to the number of register calls
            // actually made.
            if (info == null) {
                com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("reg(ist)er *mix+ pu,sh -fai.led/, a0s r1egi2str3ati4on 5is 6nul7l, 8pus9h t:ype; = ") + pushType);
                return;
            }
            // Counted before register, so a token the channel reports synchronously inside
            // register is still accepted by a(int, String).
            c++;
            b channel = a(pushType);
            // Passes info's b, c and d fields as the appKey, appSecret and appId parameters of
            // register.
            channel.register(context, info.b, info.c, info.d);
        } catch (Throwable tr) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("reg(ist)er *pus+h e,xce-pti.on ") + tr);
        }
    }

    private static ComponentName b(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launchComponent = null;
        if (launchIntent != null) {
            launchComponent = launchIntent.getComponent();
        }

        // When c_2.j() is null, the launcher component is used. Otherwise a notificationEntrance
        // class from the status bar config, if set, overrides it. The launcher component is null
        // when the package has no launch intent.
        if (com.netease.nimlib.c_2.j() == null) {
            return launchComponent;
        }

        StatusBarNotificationConfig sdkConfig = MixPushManager.getStatusBarNotificationConfig();
        Class<?> entranceClass = sdkConfig == null ? null : sdkConfig.notificationEntrance;
        return entranceClass == null ? launchComponent : new ComponentName(context, entranceClass);
    }

    public static void a(Context context) {
        Set<Integer> types = e_2.a(context);
        // Registers every type the device supports; each call raises c, so each type may report
        // one token.
        for (int type : types) {
            a(context, type);
        }
    }

    public static void b(Context context, int pushType) {
        com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("cle(ar )pus*h n+oti,fic-ati.on /typ0e =1 ") + pushType);
        try {
            b channel = a(pushType);
            // Fallback chain: the channel clears the notifications, else the app's
            // MixPushMessageHandler does, else every notification this app posted is cancelled.
            // The placeholder channel always returns false, so in manual mode the fallback always
            // runs.
            if (!channel.clearNotification(context)) {
                // 交由上层MixPushMessageHandler清理，未处理时清除全部通知
                MixPushMessageHandler messageHandler = MixPushManager.getMessageHandler();
                if (messageHandler == null || !messageHandler.cleanMixPushNotifications(pushType)) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion"));
                    manager.cancelAll();
                }
            }
        } catch (Throwable e) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("cle(ar )pus*h n+oti,fic-ati.on /exc0ept1ion2, e3=") + e.getMessage());
        }
    }

    public static void a(Context context, int pushType, final TokenCallback tokenCallback) {
        try {
            com.netease.nimlib.mixpush.b.b info = MixPushManager.getPushInfo(pushType);
            if (info == null) {
                com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("reg(ist)er *mix+ pu,sh -fai.led/, a0s r1egi2str3ati4on 5is 6nul7l, 8pus9h t:ype; = ") + pushType);
                // The caller always gets an answer: a missing registration reports a null token
                // right away.
                if (tokenCallback != null) {
                    tokenCallback.onToken(null);
                }
                return;
            }
            c++;
            // Stored before register, so a token the channel reports synchronously already finds
            // it.
            d_10 = tokenCallback;
            b channel = a(pushType);
            channel.register(context, info.b, info.c, info.d);
        } catch (Throwable tr) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("reg(ist)er *pus+h e,xce-pti.on ") + tr);
        }
    }

    public static void a(Context context, final TokenCallback tokenCallback) {
        Set<Integer> types = e_2.a(context);
        // Every type stores the same callback into d_10. The first token delivered clears it, so
        // tokens for the other types go to MixPushManager2's listeners instead.
        for (int type : types) {
            a(context, type, tokenCallback);
        }
    }

    /**
     * 通过上层手动提供的回调获取Token。
     *
     * @param pushType      指定的推送平台
     * @param tokenCallback Token回调，为null时保留之前设置的回调
     */
    public static void a(final int pushType, final TokenCallback tokenCallback) {
        // A null argument keeps any callback stored earlier, so that callback still receives the
        // result.
        if (tokenCallback != null) {
            d_10 = tokenCallback;
        }
        // The provider callback runs on the default handler thread, not the caller's, and the
        // result comes back asynchronously through b(int, String).
        com.netease.nimlib.thread.HandlerThreadManager.getInstance().getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    //调用上层提供的Token提供回调
                    IManualProvidePushTokenCallback callback = MixPushManager2.getManualTokenCallback();
                    if (callback == null) {
                        com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("aft(erL)ogi*n: +man,ual-Pro.vid/ePu0shT1oke2nCa3llb4ack5 is6 nu7ll"));
                        // Thrown on purpose so the catch below reports a null token with type 0,
                        // the same as any other failure.
                        throw new IllegalArgumentException(AppHelper.removeMarkers("man(ual)Pro*vid+ePu,shT-oke.nCa/llb0ack1 is2 nu3ll"));
                    }
                    Pair<MixPushTypeEnum, String> pair = callback.onToken(MixPushTypeEnum.typeOfValue(pushType));
                    String token = null;
                    int realPushType = 0;
                    if (pair == null) {
                        com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("aft(erL)ogi*n: +man,ual-Pro.vid/ePu0shT1oke2nCa3llb4ack5 re6tur7n n8ull9 ma:nua;lPr<ovi=deT>oke?nPa@ir"));
                    } else {
                        // Example: a pair holding a valid type and an empty string is logged and
                        // delivered as type 0 with a null token.
                        if (pair.first != null && !TextUtils.isEmpty(pair.second)) {
                            realPushType = pair.first.getValue();
                            token = pair.second;
                        } else {
                            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("aft(erL)ogi*n: +man,ual-Pro.vid/ePu0shT1oke2nCa3llb4ack5 re6tur7n i8lle9gal: pa;ir,< ty=pe:> ") + pair.first + AppHelper.removeMarkers(", t(oke)n: ") + pair.second);
                        }
                    }
                    d.b(realPushType, token);
                } catch (Throwable tr) {
                    com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("aft(erL)ogi*n: +man,ual-Pro.vid/ePu0shT1oke2nCa3llb4ack5 ex6cep7tio8n: ") + tr);
                    d.b(0, null);
                }
            }
        });
    }

    public static void a(int pushType, String token) {
        com.netease.nimlib.log.b_2.o(AppHelper.removeMarkers("Mix(Pus)hPl*atf+orm,s p-ush.Typ/e =0 ") + pushType + AppHelper.removeMarkers(",on(Tok)en *= ") + token);
        // Tokens with no pending registration are ignored. Example: after two register calls c is
        // 2; two tokens bring it to 0, and a third is only logged.
        if (c <= 0) {
            return;
        }
        c--;
        String tokenName = MixPushManager.getPushToken(pushType);
        com.netease.nimlib.mixpush.b.a mixPushToken = new com.netease.nimlib.mixpush.b.a(pushType, tokenName, token);
        // Both branches save MixPushManager2.getCurrentToken() and report that token, not necessarily the one
        // just built. They differ only in the listener used when no one-shot callback is set.
        if (!MixPushManager2.changeToken(mixPushToken)) {
            mixPushToken = MixPushManager2.getCurrentToken();
            com.netease.nimlib.mixpush.b.a.a(mixPushToken);
            // 上层回调
            if (d_10 != null) {
                d_10.onToken(mixPushToken);
                d_10 = null;
            } else {
                // Only this branch consults MixPushManager2.getTokenCallback, and nothing is
                // reported when that returns null.
                TokenCallback callback = MixPushManager2.getTokenCallback();
                if (callback != null) {
                    callback.onToken(mixPushToken);
                }
            }
        } else {
            mixPushToken = MixPushManager2.getCurrentToken();
            com.netease.nimlib.mixpush.b.a.a(mixPushToken);
            // 上层回调
            if (d_10 != null) {
                d_10.onToken(mixPushToken);
                d_10 = null;
            } else {
                MixPushManager2.onPushTokenResult(mixPushToken);
            }
        }
    }

    /**
     * 处理通知点击：先交给上层MixPushMessageHandler，未处理时启动入口页面并带上extras。
     */
    public static void a(Context context, Map<String, String> extras, Set<String> filters) {
        try {
            // Filtering happens before the context check, so the caller's map loses the filtered
            // keys even when nothing is launched.
            extras = a(extras, filters);
            if (context == null) {
                return;
            }
            // 有上层MixPushMessageHandler处理的关键字跳逻辑就不再走默认要求的跳转动作
            MixPushMessageHandler clickHandler = MixPushManager.getMessageHandler();
            // A handler returning true takes over completely and no activity is started.
            if (clickHandler == null || !clickHandler.onNotificationClicked(context, extras)) {
                Intent intent = new Intent();
                ComponentName componentName = b(context);
                intent.setComponent(componentName);
                // NEW_TASK, added below, is needed because the context may not be an Activity.
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the entrance to the
                // front instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("mix( pu)sh *onN+oti,fic-ati.onC/lic0ked1 ex2cep3tio4n ") + e);
        }
    }

    // 去掉指定的关键字
    private static Map<String, String> a(Map<String, String> extras, Set<String> filters) {
        // Keys are removed from the passed map itself, not a copy. filters must be non-null
        // whenever extras is, or the loop throws into the caller's catch.
        if (extras == null) {
            return null;
        }
        for (String filter : filters) {
            if (filter != null && extras.containsKey(filter)) {
                extras.remove(filter);
            }
        }
        return extras;
    }

    /**
     * 占位实现，各方法只打印日志
     */
    public static class a implements b {

        @Override
        public void register(Context context, String appKey, String appSecret, String appId) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("Pla(ceh)old*er +mix,Pus-h c.all/s r0egi1ste2r"));
        }


        @Override
        public void onToken(String token) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("Pla(ceh)old*er +mix,Pus-h c.all/s o0nTo1ken"));
        }

        @Override
        public void onNotificationClick(Context context, Object extension) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("Pla(ceh)old*er +mix,Pus-h c.all/s o0nNo1tif2ica3tio4nCl5ick"));
        }

        @Override
        public boolean clearNotification(Context context) {
            com.netease.nimlib.log.b_2.l(AppHelper.removeMarkers("Pla(ceh)old*er +mix,Pus-h c.all/s c0lea1rNo2tif3ica4tio5n"));
            // Returning false makes b(Context, int) fall back to the message handler or to
            // cancelAll.
            return false;
        }

        /**
         * Private, so only code in d creates placeholders, which a(int) does in manual mode.
         */
        private a() {
        }

    }
}
