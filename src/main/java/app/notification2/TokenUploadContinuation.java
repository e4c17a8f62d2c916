package app.notification2;

import app.api4.DeviceInfo2;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.locator.ResourceHelper;

import logging.Logger;

import app.text.AppHelper;

/**
 * Coroutine body that uploads one token. Label 0 is the first run; label 1 is the resume after the
 * upload suspends.
 */
public final class TokenUploadContinuation extends Fv implements Wt_2 {
    public int label;
    public final String token;

    public TokenUploadContinuation(String str, gSL.is_2<? super TokenUploadContinuation> continuation) {
        super(2, (gSL.is_2) continuation);
        this.token = str;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        // Each create builds a new instance carrying the same token, so every launch starts at
        // label 0.
        return (gSL.is_2<ahz>) (gSL.is_2) new TokenUploadContinuation(this.token, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TokenUploadContinuation) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kw.iZ(obj);
                FcmTokenManager fcmTokenManager = FcmTokenManager.INSTANCE;
                // Nothing is sent when the feature is off.
                if (!FcmTokenManager.enabled) {
                    return ahz.iZ;
                }
                String deviceModel = ((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getDeviceModel();
                // An empty device model stops the upload and logs an error.
                if (deviceModel.length() == 0) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("dev(ice) id* em+pty"));
                    return ahz.iZ;
                }
                Logger.warn(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("fcm( to)ken* up+loa,d=") + this.token);
                // Set before the call so that a resume lands in case 1.
                this.label = 1;
                // If the upload suspends, the COROUTINE_SUSPENDED marker is returned and this body
                // resumes later.
                if (FcmTokenManager.uploadToken(fcmTokenManager, this.token, this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                Kw.iZ(obj);
                break;
            default:
                // Any label other than 0 or 1 means the body was resumed out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return ahz.iZ;
    }
}
