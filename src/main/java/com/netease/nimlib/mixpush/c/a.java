/*
 * Base for a push channel's local-support check. isLocalSupport runs four tests in a fixed order:
 * registration with MixPushManager, presence of the push SDK, framework support and manifest
 * setup. It stops at the first test that fails. Subclasses supply the last three, and each failure
 * or Throwable from them is logged with the push type and turned into false.
 */
package com.netease.nimlib.mixpush.c;

import android.content.Context;

import app.text.AppHelper;

import com.netease.nimlib.log.b_2;

public abstract class a {

    protected final int pushType;

    public a(int pushType) {
        this.pushType = pushType;
    }

    public final boolean isLocalSupport(Context context) {
        // Runs first and outside any try, so a Throwable from MixPushManager.isPlatformSupported
        // reaches the caller, where e_2.a catches it.
        if (!isPushRegister()) {
            b_2.l(AppHelper.removeMarkers("no (pus)h r*egi+ste,r, -put.hTy/pe=") + pushType);
            return false;
        }
        // Each later test runs only when the earlier ones passed, so a subclass's framework and
        // manifest checks are never reached for an unregistered type or a missing SDK.
        try {
            if (!isPushSDKFinder()) {
                b_2.l(AppHelper.removeMarkers("pus(h S)DK *not+ fo,und-, p.uth/Typ0e=") + pushType);
                return false;
            }
        } catch (Throwable tr) {
            b_2.l(AppHelper.removeMarkers("pus(h S)DK *fou+nd ,err-or,. pu/thT0ype1=") + pushType + AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + tr);
            return false;
        }
        try {
            if (!isFrameWorkSupport(context)) {
                b_2.l(AppHelper.removeMarkers("fra(mew)ork* no+t s,upp-ort., p/uth0Typ1e=") + pushType);
                return false;
            }
        } catch (Throwable tr) {
            b_2.l(AppHelper.removeMarkers("fra(mew)ork* su+ppo,rt -err.or,/ pu0thT1ype2=") + pushType + AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + tr);
            return false;
        }
        try {
            if (!isManifestConfig(context)) {
                b_2.l(AppHelper.removeMarkers("man(ife)st *con+fig, no-t v.ali/d, 0put1hTy2pe=") + pushType);
                return false;
            }
        } catch (Throwable tr) {
            b_2.l(AppHelper.removeMarkers("man(ife)st *con+fig, er-ror., p/uth0Typ1e=") + pushType + AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + tr);
            return false;
        }
        // 以上判断都通过，这里返回可用
        return true;
    }

    /**
     * 该推送类型是否已注册
     */
    public boolean isPushRegister() {
        return com.netease.nimlib.mixpush.MixPushManager.isPlatformSupported(pushType);
    }

    /**
     * 推送SDK是否存在
     */
    public abstract boolean isPushSDKFinder();

    /**
     * 端侧系统框架是否支持
     */
    public abstract boolean isFrameWorkSupport(Context context);

    /**
     * AndroidManifest.xml 中的配置是否有效
     */
    public abstract boolean isManifestConfig(Context context);
}
