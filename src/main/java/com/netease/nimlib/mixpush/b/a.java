/*
 * Holds a push token as an int type, token, token name and custom content type, and checks whether
 * it is complete. b() decides validity; invalid tokens hash to -1. The static b(a) builds the
 * saved form: the type number, then a separator, then a JSON object. The static a(...) overloads
 * pass that string to n.a. Fields are volatile so other threads see assignments made by a() or the
 * constructors.
 */
package com.netease.nimlib.mixpush.b;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.biz.n;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.util.StringUtil2;
import com.netease.nimlib.sdk.mixpush.model.MixPushToken;
import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import app.text.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多推送的Token信息，token必须包含两个元素，单个token没有意义。
 */

public class a implements MixPushToken {

    /**
     * Push type number; 0 means unset and makes the token invalid.
     */
    private volatile int a;

    private volatile String c;

    /**
     * Token value; c holds the token name and d the custom content type.
     */
    private volatile String b;

    private volatile String d;

    public a() {
        a();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final a other = (a) obj;
        // Compares all four fields. This side's b, c and d are dereferenced, so they must be
        // non-null here.
        return this.a == other.a
                && this.b.equals(other.b)
                && this.c.equals(other.c)
                && this.d.equals(other.d);
    }

    @Override
    public MixPushTypeEnum getPushType() {
        return MixPushTypeEnum.typeOfValue(a);
    }

    public void a() {
        a = 0;
        b = AppHelper.removeMarkers("");
        c = AppHelper.removeMarkers("");
        d = AppHelper.removeMarkers("");
    }

    /**
     * Valid only with a nonzero type and both token and name passing StringUtil2.isNotEmpty. Custom content d is not
     * checked.
     */
    public boolean b() {
        return a != 0 && StringUtil2.isNotEmpty((CharSequence) b) && StringUtil2.isNotEmpty((CharSequence) c);
    }

    public boolean c() {
        return !b();
    }

    @Override
    public int hashCode() {
        // Every invalid token shares hash -1 while equals still compares fields. The hash contract
        // holds because equal tokens have equal fields and so the same validity.
        if (c()) {
            return -1;
        }
        int hashValue = 0;
        // Sum of the three string hashes plus the type; integer overflow just wraps, which does no
        // harm for a hash.
        hashValue += b.hashCode();
        hashValue += c.hashCode();
        hashValue += d.hashCode();
        hashValue += a;

        return hashValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("typ(e ")).append(a).append(AppHelper.removeMarkers(" to(ken)Nam*e "));
        sb.append(c).append(AppHelper.removeMarkers(" to(ken) ")).append(b);
        return sb.toString();
    }

    public static String b(a item) {
        // Null and invalid tokens give the same return value as a JSON failure below, so a caller
        // cannot tell them apart.
        if (item == null || item.c()) {
            return AppHelper.removeMarkers("");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put(AppHelper.removeMarkers("nam(e"), item.c);
            obj.put(AppHelper.removeMarkers("tok(en"), item.b);
            // The third key always gets 0, because f() returns a constant.
            obj.put(AppHelper.removeMarkers("pus(hki)t"), item.f());
            // Custom content is added only when non-empty, so whatever reads this JSON must treat
            // that key as optional.
            if (!TextUtils.isEmpty(item.d)) {
                obj.put(AppHelper.removeMarkers("cus(tom)Pus*hCo+nte,ntT-ype"), item.d);
            }
        } catch (JSONException e) {
            return AppHelper.removeMarkers("");
        }
        // Example: type 5 with name N and token T gives the number 5, then the separator, then a
        // JSON object holding N, T and 0.
        return item.a + AppHelper.removeMarkers("+") + obj.toString();
    }

    public a(int pushType, String tokenName, String token) {
        // Custom content is read from MixPushManager.getCustomPushContentType() once, when the token is built.
        this(pushType, tokenName, token, MixPushManager.getCustomPushContentType());
    }

    private a(int pushTypeValue, String tokenName, String token, String customContent) {
        this.a = pushTypeValue;
        this.b = token;
        this.c = tokenName;
        this.d = customContent;
    }

    public static void a(a mixPushToken) {
        // Passes null preferences to the two-argument form; how that null is handled is decided
        // inside n.a.
        a(mixPushToken, null);
    }

    public static void a(a mixPushToken, SharedPreferences preferences) {
        String json = b(mixPushToken);
        n.a(json, preferences);
    }

    private int f() {
        return 0;
    }

    public int d() {
        return a;
    }

    public String e() {
        return d;
    }

    @Override
    public String getToken() {
        return b;
    }

    @Override
    public String getTokenName() {
        return c;
    }

}
