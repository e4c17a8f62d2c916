/*
 * Holds process-wide mix-push state in static fields and drives token selection and upload after
 * login. The fields are the login push type, the pushed flag, the chosen token and a one-permit
 * semaphore. onLoggedIn works out whether the device changed and whether push is enabled locally,
 * then calls afterLogin at once or, if MixPushManager does not yet support the login push type,
 * 300 ms later through handleLogin. afterLogin sets pushType, and onPushTokenResult uploads
 * nothing while pushType is 0, so login handling has to come first. Token reports go from
 * onPushTokenResult to uploadToken, which sends a TokenPacket on a background thread. Enable and
 * disable requests are forwarded to PushSwitchManager's queue.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.push.PushTokenResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.device.DeviceInfo2;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.ipc.model.MixPushState;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.fcm.FcmHelper;
import com.netease.nimlib.mixpush.hw.util.EmuiVersionChecker;
import com.netease.nimlib.mixpush.b.a;
import com.netease.nimlib.mixpush.c.d;
import com.netease.nimlib.mixpush.c.e_2;
import com.netease.nimlib.mixpush.request.TokenPacket;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MixPushManager2 {
    /**
     * Invoked at the start of onPushTokenResult for every token, including null ones and ones that
     * are never uploaded.
     */
    private static TokenCallback tokenCallback;
    private static IManualProvidePushTokenCallback manualTokenCallback;
    /**
     * Push type from the last login state; it stays 0 until afterLogin runs, and 0 makes
     * onPushTokenResult stop after notifying the callback.
     */
    private static int pushType;
    private static SharedPreferences preferences;
    /**
     * Taken from the login state and cleared by resetPushed; when it is true and push is disabled
     * locally, afterLogin uploads a null token.
     */
    private static boolean hasPushed;
    /**
     * One permit shared by every uploadToken call, so at most one upload from this class holds it
     * at a time.
     */
    private static Semaphore tokenSemaphore = new Semaphore(1);
    /**
     * Starts as a fresh instance; changeToken is the only method here that replaces it, and it
     * never stores null.
     */
    private static a currentToken = new a();

    public static TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public static IManualProvidePushTokenCallback getManualTokenCallback() {
        return manualTokenCallback;
    }

    public static final boolean isPushed() {
        return hasPushed;
    }

    public static void clearToken() {
        currentToken.a();
    }

    /**
     * Matches the lower-cased maker name against fixed names and returns 0 when the manufacturer
     * is empty. Makers that match no name get 8.
     */
    public static int detectPushType() {
        String manufacturer = DeviceInfo2.getManufacturer();
        if (StringUtil2.isEmpty(manufacturer)) {
            return 0;
        }

        manufacturer = manufacturer.toLowerCase();

        int pushType = 0;

        if (manufacturer.equals(AppHelper.removeMarkers("xia(omi"))) {
            pushType = 5;
        } else if (manufacturer.equals(AppHelper.removeMarkers("mei(zu"))) {
            pushType = 7;
        } else if (manufacturer.equals(AppHelper.removeMarkers("viv(o"))) {
            pushType = 9;
        } else if (manufacturer.equals(AppHelper.removeMarkers("opp(o")) || manufacturer.equals(AppHelper.removeMarkers("one(plu)s")) || manufacturer.equals(AppHelper.removeMarkers("rea(lme"))) {
            pushType = 10; //OPPO
        } else if (manufacturer.equals(AppHelper.removeMarkers("hua(wei")) || (manufacturer.equals(AppHelper.removeMarkers("hon(or")) && !isHonorSupported(MixPushManager.getAppContext()))) {
            // Both checks must pass for 6; if either fails the result stays 0, not 8.
            if (isEmuiSupported() && isHuaweiServiceAvailable(MixPushManager.getAppContext())) {
                pushType = 6;
            }
        } else if (manufacturer.equals(AppHelper.removeMarkers("hon(or")) && isHonorSupported(MixPushManager.getAppContext())) {
            pushType = 11;
        } else {
            pushType = 8;
        }
        Logger.info(AppHelper.removeMarkers("get( pu)sh *typ+e f,rom- lo.cal/ ") + pushType);

        return pushType;
    }

    public static final void resetPushed() {
        Logger.info(AppHelper.removeMarkers("aft(er )syn*c, +set, ha-sPu.she/d t0o f1als2e"));
        hasPushed = false;
    }

    /**
     * Skips the call when currentToken.c() is true; otherwise passes the app context and
     * currentToken.d() to d.b.
     */
    public static final void uploadTokenIfNeeded() {
        if (currentToken.c()) {
            return;
        }
        d.b(MixPushManager.getAppContext(), currentToken.d());
    }

    /**
     * Catches Throwable, so a missing class or other error at runtime is logged and reported as
     * unsupported.
     */
    private static boolean isEmuiSupported() {
        try {
            boolean isEmuiVersionSupported = new EmuiVersionChecker().isPushSupported();
            Logger.info(AppHelper.removeMarkers(" is(Emu)iVe*rsi+onS,upp-ort.Pus/h r0esu1lt:2 ") + isEmuiVersionSupported);
            return isEmuiVersionSupported;
        } catch (Throwable throwable) {
            Logger.info(AppHelper.removeMarkers(" is(Emu)iVe*rsi+onS,upp-ort.Pus/h e0rro1r:") + throwable);
            return false;
        }
    }

    public static void setTokenCallback(TokenCallback tokenCallback) {
        MixPushManager2.tokenCallback = tokenCallback;
    }

    private static boolean isHuaweiServiceAvailable(Context context) {
        int isAvailableCode;
        try {
            HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
            isAvailableCode = availability.isHuaweiMobileServicesAvailable(context);
            Logger.info(AppHelper.removeMarkers(" is(Hua)wei*Mob+ile,Ser-vic.esA/vai0lab1le 2res3ult4 :") + isAvailableCode);
        } catch (Throwable error) {
            Logger.info(AppHelper.removeMarkers(" is(Hua)wei*Mob+ile,Ser-vic.esA/vai0lab1le 2err3or 4:") + error);
            return false;
        }

        // Only a result code of 0 counts as available; any other code, or a thrown error, returns
        // false.
        if (isAvailableCode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs on AsyncTask's shared executor and can be given a null token, which is still wrapped in
     * a TokenPacket and sent.
     */
    private static void uploadToken(final a token) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                boolean acquired = false;
                try {
                    // Waits up to 30 s for the permit, but sends anyway after a timeout or
                    // interrupt, in which case acquired stays false.
                    acquired = getTokenSemaphore().tryAcquire(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A final copy is kept so the response callback releases only a permit that this
                // run actually took.
                final boolean hasPermit = acquired;
                Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken.:") + token);
                TraceManager.getInstance().send(new AsyncRequest(new TokenPacket(token)) {
                    @Override
                    public void onResponse(BaseResponse response) {
                        Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));
                        // Any permit held is released before the reply is inspected, so the next upload
                        // can start whether or not this one succeeded.
                        if (hasPermit) {
                            getTokenSemaphore().release();
                        }
                        // The cast assumes the reply to a TokenPacket is a PushTokenResponse.
                        PushTokenResponse tokenResponse = (PushTokenResponse) response;
                        if (tokenResponse.isCodeOk()) {
                            a.a(token);
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. su/cce0ss,1 ty2pe=") + (token == null ? null : token.d()));
                        } else {
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. fa/ile0d, 1err2or 3cod4e=") + tokenResponse.getStatusCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards unchanged to afterLogin without checking platform support again; onLoggedIn's
     * delayed retry uses it.
     */
    public static void handleLogin(Context context, int loginPushType, boolean loginHasPushed, boolean hasDeviceChanged, boolean inited) {
        afterLogin(context,loginPushType,loginHasPushed, hasDeviceChanged, inited);
    }

    public static void setManualTokenCallback(IManualProvidePushTokenCallback manualTokenCallback) {
        Logger.info(AppHelper.removeMarkers("set(Man)ual*lyP+rov,ide-Pus.hTo/ken0Cal1lba2ck:3 ") + manualTokenCallback);
        MixPushManager2.manualTokenCallback = manualTokenCallback;
    }

    /**
     * Returns true only when it replaces currentToken. A null newToken, or one whose c() is true,
     * is rejected. If currentToken.c() is true, any remaining newToken is taken. Otherwise a token
     * whose d() equals the login push type is kept or preferred, and the detected type is tried
     * next. Example: pushType 6, current d() 8, new d() 6 gives a replacement and true. If current
     * d() were 6, it returns false.
     */
    public static boolean changeToken(a newToken) {
        if (newToken == null || newToken.c()) {
            return false;
        }
        if (currentToken.c()) {
            Logger.info(String.format(AppHelper.removeMarkers("cha(nge) cu*rre+nt ,tok-en .fro/m %0s t1o %2s"), currentToken, newToken));
            currentToken = newToken;
            return true;
        }
        int currentPushType = getCurrentPushType();
        if (currentToken.d() == currentPushType) {
            return false;
        }
        if (newToken.d() == currentPushType) {
            Logger.info(String.format(AppHelper.removeMarkers("cha(nge) cu*rre+nt ,tok-en .fro/m %0s t1o %2s"), currentToken, newToken));
            currentToken = newToken;
            return true;
        }
        // The detected type is consulted only when neither token matches the login push type.
        int detectedPushType = detectPushType();
        if (currentToken.d() == detectedPushType) {
            return false;
        }
        if (newToken.d() == detectedPushType) {
            Logger.info(String.format(AppHelper.removeMarkers("cha(nge) cu*rre+nt ,tok-en .fro/m %0s t1o %2s"), currentToken, newToken));
            currentToken = newToken;
            return true;
        }
        return false;
    }

    /**
     * 登录后可执行的操作
     */
    private static final void afterLogin(Context context, int loginPushType, boolean loginHasPushed, boolean hasDeviceChanged, boolean inited) {
        preferences = BizSettings.getMixPushPreferences();
        pushType = loginPushType;
        hasPushed = loginHasPushed;
        Logger.info(AppHelper.removeMarkers("aft(erL)ogi*n: +pus,hTy-pe ") + loginPushType + AppHelper.removeMarkers(" ha(sPu)she*d ") + loginHasPushed + AppHelper.removeMarkers(" de(vic)eCh*ang+ed ") + hasDeviceChanged + AppHelper.removeMarkers(" lo(cal)Ena*ble+d ") + inited);

        if (hasPushed && !inited) {
            // 如果本地关闭推送，则认为是禁用推送
            uploadToken(null);
        }

        MixPushManager2.clearToken();
        MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();
        // With manually provided tokens, d.a gets a null callback, and the return skips the
        // environment log and automatic registration.
        if (mixPushConfig != null && mixPushConfig.manualProvidePushToken) {
            d.a(loginPushType, (TokenCallback) null);
            return;
        }
        // The result of e_2.a only chooses which log line is written; it does not change the flow.
        if (e_2.a(context).isEmpty()) {
            Logger.info(AppHelper.removeMarkers("aft(erL)ogi*n: +loc,al -pus.h e/nvi0ron1men2t i3s u4nsu5ppo6rte7d"));
        } else {
            Logger.info(AppHelper.removeMarkers("aft(erL)ogi*n: +loc,al -pus.h e/nvi0ron1men2t i3s s4upp5ort6ed"));
        }

        // Registration runs only when push is enabled locally; after a device change, a.a receives
        // null before registering.
        if (inited) {
            if (hasDeviceChanged) {
                a.a(null);
            }

            // With autoSelectPushType, d.a gets no type; otherwise the login push type is passed.
            if (mixPushConfig != null && mixPushConfig.autoSelectPushType) {
                d.a(context);
            } else {
                d.a(context, pushType);
            }
        }
    }

    /**
     * Any Throwable, such as the push library being absent, is logged and treated as unsupported.
     */
    private static boolean isHonorSupported(Context context) {
        try {
            return HonorPushClient.getInstance().checkSupportHonorPush(context);
        } catch (Throwable e) {
            Logger.info(AppHelper.removeMarkers(" is(Hon)orM*obi+leS,erv-ice.sAv/ail0abl1e e2rro3r:") + e);
            return false;
        }
    }

    /**
     * 登录成功
     */
    public static final void onLoggedIn(final MixPushState mixPushState) {
        // A null state is ignored, so afterLogin never runs and pushType stays as it was.
        if (mixPushState == null) {
            return;
        }
        Logger.info(AppHelper.removeMarkers("aft(er )log*in,+ mi,x p-ush. st/ate0=") + mixPushState);

        // 判断用户是否切换了设备
        String lastDeviceId = mixPushState.getLastDeviceId();
        String deviceId = DeviceIdStore.getDeviceId();
        // Counts as changed only when both IDs are non-empty and differ; a missing ID on either
        // side counts as unchanged.
        final boolean hasDeviceChanged = !TextUtils.isEmpty(lastDeviceId) && !TextUtils.isEmpty(deviceId) && !lastDeviceId.equals(deviceId);
        // 本地是否开启推送
        final boolean inited = BizSettings.isMixPushEnabled();
        final int loginPushType = mixPushState.getPushType();

        final Context context = MixPushManager.getAppContext();
        // 判断本机是否是推送类型
        if (MixPushManager.isPlatformSupported(loginPushType)) {
            afterLogin(context,loginPushType,mixPushState.isPushed(),hasDeviceChanged,inited);
        } else {
            HandlerThreadManager.getMainHandler(context).postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleLogin(context,loginPushType,mixPushState.isPushed(),hasDeviceChanged,inited);
                }
            }, 300L);
        }
    }

    /**
     * Completes in one of four ways: notify only (pushType 0), upload null (token null or b()
     * false), skip the upload (push disabled locally), or upload the token.
     */
    public static final void onPushTokenResult(a token) {
        if (tokenCallback != null) {
            tokenCallback.onToken(token);
        }
        if (pushType == 0) {
            Logger.info(AppHelper.removeMarkers("cor(e o)nTo*ken+, b,ut -req.ues/tTy0pe 1is 2DIS3ABL4E"));
            return;
        }

        if (token == null || !token.b()) {
            a.a(null);
            uploadToken(null);
            return;
        }

        // 如果关闭推送，则不需要上传token
        if (!BizSettings.isMixPushEnabled()) {
            return;
        }
        uploadToken(token);
    }

    /**
     * Type -1 makes PushSwitchManager use the login push type and, when enabling, upload the token
     * itself.
     */
    public static final void enablePush(boolean enable, Invocation listener) {
        PushSwitchManager.getInstance().enqueue(enable, listener, -1);
    }

    /**
     * An explicit type is used as given; when enabling, the task finishes once a token arrives,
     * without uploading it.
     */
    public static void requestPushTask(boolean enable, Invocation listener, int pushType) {
        PushSwitchManager.getInstance().enqueue(enable, listener, pushType);
    }

    /**
     * Upper-cases the maker name and maps it without the EMUI, HMS or Honor capability checks that
     * detectPushType makes; a null manufacturer is replaced first so the upper-casing does not
     * fail.
     */
    public static int getPushType(boolean isForClient) {
        String brand = DeviceInfo2.getManufacturer();
        if (brand == null) {
            brand = AppHelper.removeMarkers("");
        }
        brand = brand.toUpperCase();
        int pushType;
        if (brand.equals(AppHelper.removeMarkers("XIA(OMI")) || brand.equals(AppHelper.removeMarkers("BLA(CKS)HAR*K"))) {
            pushType = 5;
        } else if (brand.equals(AppHelper.removeMarkers("HUA(WEI")) || brand.equals(AppHelper.removeMarkers("PTA(C"))) {
            pushType = 6;
        } else if (brand.equals(AppHelper.removeMarkers("HON(OR"))) {
            pushType = 11;
        } else if (brand.equals(AppHelper.removeMarkers("MEI(ZU"))) {
            pushType = 7;
        } else if (brand.equals(AppHelper.removeMarkers("OPP(O")) || brand.equals(AppHelper.removeMarkers("ONE(PLU)S")) || brand.equals(AppHelper.removeMarkers("REA(LME"))) {
            pushType = 10;
        } else if (brand.equals(AppHelper.removeMarkers("VIV(O"))) {
            pushType = 9;
        } else {
            pushType = 8;
        }
        // For client use, when FcmHelper.getAvailability() returns 2, the result becomes 8
        // whatever the maker.
        boolean isFcmAvailable = FcmHelper.getAvailability() == 2;
        if (isForClient && isFcmAvailable) {
            pushType = 8;
        }
        return pushType;
    }

    public static final int getCurrentPushType() {
        return pushType;
    }

    public static a getCurrentToken() {
        return currentToken;
    }

    /**
     * The upload response callback releases through this same getter, so it returns the one shared
     * instance.
     */
    public static Semaphore getTokenSemaphore() {
        return tokenSemaphore;
    }

}
