/*
 * Exposes cloud config values read through CustomViewHolderFactory.getCloudConfig, where each
 * lookup names a config group and a key and passes a default. The static fields are filled once
 * when the class initializes and stay fixed after that. The getter methods call getCloudConfig
 * again on every call instead of caching a field. Group names and keys pass through
 * AppHelper.removeMarkers before use.
 */
package app.config8;

import app.chat.holder.CustomViewHolderFactory;
import app.text.AppHelper;

public final class RemoteConfig2 {
    public static final boolean freeCallShadowOpen;
    public static final int liveTaskTimeMillis;
    public static final String missingVideoTip;
    public static final boolean recordingEnabled;
    public static final boolean playbackEnabled;
    public static final int avatarRate;
    public static final boolean showNotifyEnabled;

    static {
        missingVideoTip = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_ni)m")).getString(AppHelper.removeMarkers("mis(s_v)ide*o_t+ip"), AppHelper.removeMarkers(""));
        // Both flags are fixed to true here and are not read from the cloud config.
        playbackEnabled = true;
        recordingEnabled = true;
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_ms)g_r*ewa+rd")).getBoolean(AppHelper.removeMarkers("msg(_re)war*d_e+nab,le"), false);
        // 10 is the default passed to getInt.
        avatarRate = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("sec(tio)n_u*ser+_in,fo")).getInt(AppHelper.removeMarkers("ava(tar)_ra*te"), 10);
        CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_li)ve")).getInt(AppHelper.removeMarkers("liv(e_t)ask*_le+vel"), 3);
        // The config value is multiplied by 1000 in int arithmetic, so the default 60 yields
        // 60000. The product stays within int range only for values up to 2147483.
        liveTaskTimeMillis = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_li)ve")).getInt(AppHelper.removeMarkers("liv(e_t)ask*_ti+me"), 60) * 1000;
        freeCallShadowOpen = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_ni)m")).getBoolean(AppHelper.removeMarkers("fre(e_c)all*_sh+ado,w_o-pen"), false);
        showNotifyEnabled = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("kee(p_a)liv*e")).getBoolean(AppHelper.removeMarkers("is_(sho)w_n*oti+fy"), false);
    }

    /**
     * Reads from the same config group as getRecordingWidth, with 720 as the default passed to
     * getInt.
     */
    public static int getRecordingHeight() {
        return CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_ra-te")).getInt(AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_he-igh.t"), 720);
    }

    /**
     * The default is 480, so when both getInt calls fall back to their defaults the pair is 480
     * wide by 720 high.
     */
    public static int getRecordingWidth() {
        return CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_ra-te")).getInt(AppHelper.removeMarkers("rec(ord)ing*_vi+deo,_wi-dth"), 480);
    }

    /**
     * The default is false, and the value is looked up again on each call.
     */
    public static boolean isAnchorForceEnabled() {
        return CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_an)cho*r_f+orc,e_i-ntr.odu/ce")).getBoolean(AppHelper.removeMarkers("ena(ble"), false);
    }

    /**
     * Unlike the other boolean lookups in this class, this one defaults to true.
     */
    public static boolean isMicWayApplyEnabled() {
        return CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("fun(_li)ve_*pre+vie,w")).getBoolean(AppHelper.removeMarkers("tak(e_m)ic_*way+_ap,ply"), true);
    }
}
