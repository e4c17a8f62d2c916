/*
 * Looks up, at most once per process, a broadcast receiver declared in the app's own package for a
 * push type and returns it cast to the class the caller asked for. The three public getters pair
 * type 5 with MiPushMessageReceiver, 9 with VivoPushMessageReceiver and 7 with MeiZuPushReceiver.
 * All three feed the shared private resolver, which stores its result in the static field a.
 */
package com.netease.nimlib.mixpush.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver;

import app.text.AppHelper;

public class a {

    /**
     * Set by the first resolver call of any getter, even when no receiver is found. After that
     * every getter just re-reads a, so a getter asking for a class other than the first one's gets
     * null from its instanceof check.
     */
    private static boolean b = false;

    /**
     * Receiver found by the single resolver run, or null when none matched.
     */
    private static BroadcastReceiver a;

    public static MiPushMessageReceiver a(Context context) {
        a(context, 5, MiPushMessageReceiver.class);
        return a instanceof MiPushMessageReceiver ? (MiPushMessageReceiver) a : null;
    }

    public static VivoPushMessageReceiver c(Context context) {
        a(context, 9, VivoPushMessageReceiver.class);
        return a instanceof VivoPushMessageReceiver ? (VivoPushMessageReceiver) a : null;
    }

    public static MeiZuPushReceiver b(Context context) {
        a(context, 7, MeiZuPushReceiver.class);
        return a instanceof MeiZuPushReceiver ? (MeiZuPushReceiver) a : null;
    }

    private static <T extends BroadcastReceiver> void a(Context context, int pushType, Class<T> clazz) {
        if (b) {
            return;
        }

        b = true;
        String encode = null;
        switch (pushType) {
            case 5:
                encode = AppHelper.removeMarkers("com(.xi)aom*i.m+ipu,sh.-REC.EIV/E_M0ESS1AGE");
                break;
            case 6:
                encode = AppHelper.removeMarkers("com(.hu)awe*i.a+ndr,oid-.pu.sh./int0ent1.RE2GIS3TRA4TIO5N");
                break;
            case 7:
                encode = AppHelper.removeMarkers("com(.me)izu*.fl+yme,.pu-sh..int/ent0.ME1SSA2GE");
                break;
            case 9:
                encode = AppHelper.removeMarkers("com(.vi)vo.*pus+hcl,ien-t.a.cti/on.0REC1EIV2E");
                break;
        }

        // A type with no case leaves encode null, so nothing is looked up and a stays null from
        // then on, since b is already true.
        if (TextUtils.isEmpty(encode)) {
            return;
        }
        a = new b<T>().a(context, encode, clazz);
    }
}
