/*
 * Plain holder of the settings one push type needs to register: the type number a, an app id in e,
 * and an optional key, secret and certificate in b, c and d. Each constructor fills a different
 * subset and leaves the rest null. toString prints e, b, c and d in that order.
 */
package com.netease.nimlib.mixpush.b;

import app.text.AppHelper;

public class b {

    public int a;

    public String e;

    public String b;

    public String c;

    public String d;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Reg(ist)rat*ion+{ce,rti-fic.ati/on=")).append(e)
                .append(AppHelper.removeMarkers(", a(ppI)d='")).append(b).append('\'')
                .append(AppHelper.removeMarkers(", a(ppK)ey=*'")).append(c).append('\'')
                .append(AppHelper.removeMarkers(", a(ppS)ecr*et=+'")).append(d).append('\'')
                .append('}');
        return sb.toString();
    }

    /**
     * Only the type and app id are set, so a register call in d.java built from this object passes
     * null for b, c and d.
     */
    public b(int pushType, String appId) {
        this.a = pushType;
        this.e = appId;
    }

    public b(int pushType, String appKey, String appSecret, String appId) {
        this.a = pushType;
        this.b = appKey;
        this.c = appSecret;
        this.e = appId;
    }

    public b(int pushType, String appKey, String appSecret, String appCertificate, String appId) {
        this.a = pushType;
        this.b = appKey;
        this.c = appSecret;
        this.d = appCertificate;
        this.e = appId;
    }
}
