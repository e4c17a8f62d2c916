/*
 * Decides which push types this device and app can use and caches the answers per type. a(Context,
 * int) asks the channel that f.a creates for a type to run isLocalSupport once. It records the
 * result in b and a done flag in a, and keeps the channel in c for later calls. b(Context, int)
 * reruns only the framework check on every call, and a(Context) collects the supported types 5 to
 * 11 into a set that d.java's register methods iterate.
 */
package com.netease.nimlib.mixpush.c;

import android.content.Context;

import app.text.AppHelper;

import com.netease.nimlib.log.b_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 获取App主动注册后的端侧设备支持的Push
 */
public class e_2 {

    private static final Map<Integer, Boolean> a = new HashMap<>();
    private static final Map<Integer, Boolean> b = new HashMap<>();
    private static final Map<Integer, a> c = new HashMap<>();

    public static boolean a(Context context, int type) {
        try {
            // Once a type is marked checked, its stored result is returned without asking the
            // channel again, even if device state has since changed.
            if (Boolean.TRUE.equals(a.get(type))) {
                return Boolean.TRUE.equals(b.get(type));
            }
            // 各个条件都需要满足
            boolean result = false;
            a channel = c.get(type);
            // f.a may return null for a type; then no channel is cached and the type is recorded
            // as unsupported.
            if (channel == null) {
                channel = f.a(type);
                if (channel != null) {
                    c.put(type, channel);
                }
            }
            if (channel != null) {
                result = channel.isLocalSupport(context);
            }
            // The result is stored before the done flag. If anything above throws, neither is
            // written and the next call tries again.
            b.put(type, result);
            a.put(type, Boolean.TRUE);
            return result;
        } catch (Throwable throwable) {
            b_2.l(AppHelper.removeMarkers("Mix(Pus)hSu*gge+st ,sug-ges.tPu/sh 0err1or,2 pu3shT4ype5=") + type + AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + throwable);
        }
        return false;
    }

    public static boolean b(Context context, int type) {
        boolean result = false;
        try {
            a channel = c.get(type);
            if (channel == null) {
                channel = f.a(type);
                if (channel != null) {
                    c.put(type, channel);
                }
            }
            // Not memoized, so each call reruns isFrameWorkSupport; only the channel object is
            // shared with a(Context, int).
            if (channel != null) {
                result = channel.isFrameWorkSupport(context);
            }
        } catch (Throwable throwable) {
            b_2.l(AppHelper.removeMarkers("Mix(Pus)hSu*gge+st ,isF-ram.eWo/rkS0upp1ort2 er3ror4, p5ush6Typ7e=") + type + AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + throwable);
            return false;
        }
        return result;
    }

    public static Set<Integer> a(Context context) {
        // Each type from 5 through 11 is checked in turn, so the first call runs each channel's
        // full check. Order does not matter because the result is a HashSet.
        Set<Integer> filters = new HashSet<>();

        boolean xiaomi = a(context, 5);
        if (xiaomi) {
            filters.add(5);
        }

        boolean hw = a(context, 6);
        if (hw) {
            filters.add(6);
        }

        boolean flyme = a(context, 7);
        if (flyme) {
            filters.add(7);
        }

        boolean google = a(context, 8);
        if (google) {
            filters.add(8);
        }

        boolean vivo = a(context, 9);
        if (vivo) {
            filters.add(9);
        }

        boolean oppo = a(context, 10);
        if (oppo) {
            filters.add(10);
        }

        boolean honor = a(context, 11);
        if (honor) {
            filters.add(11);
        }

        b_2.l(AppHelper.removeMarkers("Mix(Pus)hSu*gge+st ,fil-ter.Sug/ges0tPu1sh 2= ") + filters);
        return filters;
    }
}
