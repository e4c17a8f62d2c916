/*
 * Holds runtime switches and tuning numbers, most of them kept in the SharedPreferences returned
 * by AppPrefs.getPreferences(), as static getter and setter pairs that share one key. Getters read
 * with a default, and for many numbers they swap an out-of-range stored value for that default.
 * Setters store any value unchecked, so every range rule lives only in the getters. A few values
 * take a different path in the main process (SharedPreferences and k.a()) than elsewhere (j, i and
 * PushClient). Several methods only forward to biz.c_2, and j(), q() and r() combine one stored
 * bit field with a library check.
 */
package com.netease.nimlib.abtest;

import android.content.SharedPreferences;

import com.netease.nimlib.abtest.config.AbTestConfig;
import com.netease.nimlib.biz.i;
import com.netease.nimlib.biz.j;
import com.netease.nimlib.biz.k;
import com.netease.nimlib.g_2;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.quic.QuicClient;

import app.debug.DebugLog;
import app.text.StringDecoder;

/**
 * AbTest 相关配置，读写于 SharedPreferences
 */
public class b {

    /**
     * 基准值，单位为秒
     */
    public static final int a_3 = (int) (g_2.c().b() / 1000L);

    /**
     * 基准值再加 5 秒
     */
    public static final int b = a_3 + 5;

    /**
     * Computed once at class load as twice c_2.k().b() and used as the fallback of k(). If that
     * call returned 10, c would be 20 and d would be 40.
     */
    private static final long c = com.netease.nimlib.c_2.k().b() * 2L;

    /**
     * Four times the same base. It is the fallback of l().
     */
    private static final long d = com.netease.nimlib.c_2.k().b() * 4L;

    /**
     * The base itself, the fallback of m().
     */
    private static final long e = com.netease.nimlib.c_2.k().b();

    /**
     * Twice the base, the fallback of n().
     */
    private static final long f_7 = com.netease.nimlib.c_2.k().b() * 2L;

    /**
     * Twice the base, the fallback of o().
     */
    private static final long g = com.netease.nimlib.c_2.k().b() * 2L;

    /**
     * The base itself. t() falls back to it both when the key is unset and when the stored value
     * is zero or negative.
     */
    private static final long h = com.netease.nimlib.c_2.k().b();

    public static int A() {
        // Reads the stored int, with 500 when the key is absent.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_DE.LAY/_MI0N"), 500);
        // A zero or negative stored value also gives 500, so a stored 0 reads as 500 while 700
        // comes back as is. h(int) writes this key without checks.
        return result > 0 ? result : 500;
    }

    public static int B() {
        // Default 1000 when the key is absent.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_DE.LAY/_MA0X"), 1000);
        // Only 1 to 15000 inclusive passes. 15000 is kept, while 15001 or 0 gives 1000. i(int) is
        // the writer.
        return result > 0 && result <= 15000 ? result : 1000;
    }

    public static boolean C() {
        // False unless j(boolean) has stored true.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_F(ORE)GRO*UND+_RE,CON-NEC.T_S/TRA0TEG1Y_E2NAB3LED"), false);
    }

    public static long D() {
        // The key is read from a different store depending on the process, and n(long) writes it
        // along the same split.
        if (NimStatusHolder.isMainProcess()) {
            // Main process: a plain SharedPreferences read, giving 0 when unset.
            return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("1_5(_TE)ST_*RET+RY_,TTL"), 0L);
        }
        // Other processes read through j.b with a group name, the same key and 0 as the default.
        return j.b(StringDecoder.decode("NIM(SDK)_GL*OBA+L_C,ONF-IG"), StringDecoder.decode("1_5(_TE)ST_*RET+RY_,TTL"), 0L);
    }

    /**
     * When h_2.h() is true, both E() and F() return k.a().f(). Only the other branch differs: E()
     * asks PushClient, while F() parses the string held in the i store through AbTestConfig.fromJson.
     */
    public static AbTestConfig E() {
        if (NimStatusHolder.isMainProcess()) {
            return k.a().f();
        }
        return PushClient.getInstance().getAbTest();
    }

    public static AbTestConfig F() {
        if (NimStatusHolder.isMainProcess()) {
            return k.a().f();
        }
        final String ds = i.a(StringDecoder.decode("AB_(1_5)_TE*ST"), StringDecoder.decode(""));
        return AbTestConfig.fromJson(ds);
    }

    public static boolean G() {
        // Defaults to false. The result goes to DebugLog.appendAndLog on every call before it is
        // returned. k(boolean) writes it.
        final boolean result = com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_E.NAB/LED"), false);
        DebugLog.appendAndLog("isD(ual)Sta*ckR+aci,ngE-nab.led/: ", new StringBuilder(), result, StringDecoder.decode("ABT(est)Con*fig+Hel,per"));
        return result;
    }

    public static long H() {
        // Default 280 when unset.
        long result = com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_D.ELA/Y"), 280L);
        // Any value of 100 or more is used as stored, with no upper bound.
        if (result >= 100L) {
            return result;
        }
        // Below 100, for example a stored 50 written by o(long), both the stored and the fallback
        // values go to Logger.logError and 280 is returned instead.
        com.netease.nimlib.log.logger.logger2.Logger.logError(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), String.format(StringDecoder.decode("get(Dua)lSt*ack+Rac,ing-Del.ay:/ %s0 ->1 %s"), result, (long) 280));
        return 280L;
    }

    public static long I() {
        // Default 600. p(long) is the writer.
        long result = com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_T.TL"), 600L);
        // Any positive value is kept. Zero or a negative value takes the report-and-600 path
        // below.
        if (result > 0L) {
            return result;
        }
        com.netease.nimlib.log.logger.logger2.Logger.logError(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), String.format(StringDecoder.decode("get(Dua)lSt*ack+Rac,ing-Ttl.: %/s -0> %1s"), result, (long) 600));
        return 600L;
    }

    public static boolean J() {
        // Unlike G(), the default here is true, so an absent key reads as enabled. l(boolean)
        // writes it.
        final boolean result = com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_W.AIT/_AL0L_C1ONN2ECT3ION4S"), true);
        DebugLog.appendAndLog("isD(ual)Sta*ckR+aci,ngE-nab.led/: ", new StringBuilder(), result, StringDecoder.decode("ABT(est)Con*fig+Hel,per"));
        return result;
    }

    public static String K() {
        // Returned as stored, with no parsing or checks. a(String) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getString(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_P.REF/ERR0ED_1FAM2ILY"), StringDecoder.decode(""));
    }

    public static boolean L() {
        // Off unless m(boolean) has stored true.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_E,NAB-LED"), false);
    }

    public static int M() {
        // Falls back to the static b, which is a_3 plus 5, both when unset and when the stored int
        // is zero or negative. j(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,IME-OUT"), b);
        return result > 0 ? result : b;
    }

    public static boolean N() {
        // Defaults to true. n(boolean) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,IME-OUT._AT/_FI0RST"), true);
    }

    public static int O() {
        // Default 4 * 3600, which is 14400.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_R,EUS-E_T.TL"), 4 * 3600);
        // The valid range is 1 through 24 * 3600, which is 86400. A stored 90000 or -1 gives
        // 14400. k(int) is the writer.
        return result > 0 && result <= 24 * 3600 ? result : 4 * 3600;
    }

    public static String P() {
        // b(String) is the writer. The string is returned with no parsing here.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getString(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_C,ONF-IG"), StringDecoder.decode(""));
    }

    public static int Q() {
        // Default 3, and non-positive values also fall back to 3. l(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_D,NS_-TIM.EOU/T"), 3);
        return result > 0 ? result : 3;
    }

    public static int R() {
        // Default 5, and non-positive values also fall back to 5. m(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_P,ROT-OCO.L_T/IME0OUT"), 5);
        return result > 0 ? result : 5;
    }

    public static int S() {
        // Same rule with fallback 5. n(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,CP_-TIM.EOU/T"), 5);
        return result > 0 ? result : 5;
    }

    public static int T() {
        // Same rule with fallback 5. o(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_W,EBS-OCK.ET_/TIM0EOU1T"), 5);
        return result > 0 ? result : 5;
    }

    public static void a(final boolean enabled) {
        // Forwards to c_2.d and keeps no copy of the flag in this class.
        com.netease.nimlib.biz.c_2.d(enabled);
    }

    public static void b(final boolean enabled) {
        // Forwards to c_2.c unchanged.
        com.netease.nimlib.biz.c_2.c(enabled);
    }

    public static void c(long value) {
        // Forwards the long to c_2.e unchanged.
        com.netease.nimlib.biz.c_2.e(value);
    }

    public static long d(long value) {
        // Returns c_2.f's result for the given value untouched.
        return com.netease.nimlib.biz.c_2.f(value);
    }

    public static void e(final long value) {
        // Forwards to c_2.b unchanged.
        com.netease.nimlib.biz.c_2.b(value);
    }

    public static boolean f() {
        // Defaults to true. c(boolean) is the writer.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_Q(UIC)K_L*INK+_LO,NG_-TIM.EOU/T_A0T_F1IRS2T"), true);
    }

    public static int g() {
        // Same range rule as O(): 1 to 86400 is kept, and anything else gives 14400. c(int) writes
        // it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_RE,USE-_TT.L"), 4 * 3600);
        return result > 0 && result <= 24 * 3600 ? result : 4 * 3600;
    }

    public static boolean h() {
        // Off unless d(boolean) has stored true.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_Q(UIC)K_L*INK+_EN,ABL-ED"), false);
    }

    /**
     * Both must hold: the stored flag, whose default comes from c_2.i().enableFcsNext, and a
     * non-null plugin from PluginManager. With no plugin the result is false whatever is stored.
     */
    public static boolean i() {
        boolean enable = com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_F(CS_)NEX*T_E+NAB,LED"), com.netease.nimlib.c_2.i().enableFcsNext);
        com.netease.nimlib.biz.highavailable.BizPlugin pluginFcs = com.netease.nimlib.plugin.PluginManager.getInstance().getBizPlugin();
        return enable && pluginFcs != null;
    }

    public static boolean j() {
        // While q() is true this stored flag is ignored and false is returned. The value written
        // by f(boolean) only counts when q() is false.
        if (q()) {
            return false;
        }
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_EN2ABL3ED"), false);
    }

    public static long k() {
        // When unset, returns the class-load value c. There is no range check, so a stored 0 or
        // negative value is returned as is.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_DE2LAY3_MA4X"), c);
    }

    public static long l() {
        // When unset, returns d. g(long) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_PR2OBE3_TI4MEO5UT"), d);
    }

    public static long m() {
        // When unset, returns e. h(long) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_CO2NNE3CT_4TIM5EOU6T"), e);
    }

    public static long n() {
        // When unset, returns f_7. i(long) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_RE2AD_3TIM4EOU5T"), f_7);
    }

    public static long o() {
        // When unset, returns g. j(long) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_WR2ITE3_TI4MEO5UT"), g);
    }

    public static long p() {
        // When unset, returns Long.MAX_VALUE rather than a multiple of the base. k(long) writes
        // it, and stored values come back unchecked.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_CA2LL_3TIM4EOU5T"), Long.MAX_VALUE);
    }

    public static boolean q() {
        // r() is checked first. Whenever r() is true this returns false, whatever the lowest bit
        // says.
        if (r()) {
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("isW(ebS)ock*etL+ink,Ena-ble.d f/als0e a1s i2sQu3icL4ink5Ena6ble7d t8rue"));
            return false;
        }

        // A bit field shared with r() and written by d(int). The default of -1 stands for an
        // absent key.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_E.NAB/LED"), -1);
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("isW(ebS)ock*etL+ink,Ena-ble.d l/ink0Nex1tTy2pe:3 ") + result);
        // 未设置时开启
        if (result < 0) {
            // Any negative value, not only -1, counts as unset and turns this mode on.
            return true;
        }
        // 2进制位1
        int v1 = 1;
        // Tests the lowest bit: a stored 1 or 3 gives true, and 0 or 2 gives false. A stored 3
        // only reaches this line when the library is not loaded, because otherwise r() returned
        // true above.
        return (result & v1) == v1;
    }

    public static boolean r() {
        // Without the loaded library the stored bits are never read and the result is false.
        final boolean ready = QuicClient.isLibraryLoaded();
        if (!ready) {
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("isQ(uic)Lin*kEn+abl,ed -fal.se /as 0isL1ibr2ary3Loa4ded5 fa6lse"));
            return false;
        }

        // Same key and the same -1 default as in q().
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_E.NAB/LED"), -1);
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("isQ(uic)Lin*kEn+abl,ed -lin.kNe/xtT0ype1: ") + result);
        // 未设置时不开启
        if (result < 0) {
            // Unlike q(), a negative or absent value leaves this mode off.
            return false;
        }
        // 2进制位2
        int v2 = 2;
        // Tests the second bit: a stored 2 or 3 gives true, and 0 or 1 gives false.
        return (result & v2) == v2;
    }

    public static int s() {
        // Default 1, and a stored 0 or negative value also reads as 1. e(int) is the writer.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_O.N_F/AIL0ED_1COU2NT"), 1);
        return result > 0 ? result : 1;
    }

    public static long t() {
        // Defaults to h, the base read at class load.
        final long result = com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_C.ONN/ECT0_TI1MEO2UT"), h);
        // Non-positive values fall back to h. l(long) writes it.
        return result > 0 ? result : h;
    }

    public static boolean u() {
        // Defaults to true and is passed to DebugLog.appendAndLog on every read. g(boolean) writes
        // it.
        final boolean result = com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_S.KIP/_ON0_ER1ROR"), true);
        DebugLog.appendAndLog("isS(kip)OnE*rro+r: ", new StringBuilder(), result, StringDecoder.decode("ABT(est)Con*fig+Hel,per"));
        return result;
    }

    public static boolean v() {
        // Defaults to false. h(boolean) writes it.
        final boolean result = com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_M.ANU/AL_0RET1RY"), false);
        return result;
    }

    public static long w() {
        // Default 60000.
        final long result = com.netease.nimlib.biz.AppPrefs.getPreferences().getLong(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_ID0LE_1TIM2EOU3T"), 60000L);
        // Non-positive values fall back to 60000. m(long) writes it.
        return result > 0 ? result : 60000L;
    }

    public static int x() {
        // Default 2 with no range check, so any stored int, including a negative one, is returned.
        // f(int) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_CO0NGE1STI2ON_3MOD4E"), 2);
    }

    public static int y() {
        // Default 2 with no range check. g(int) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_MI0N_R1EDU2NDA3NT_4PAC5KET6S"), 2);
    }

    public static boolean z() {
        // Defaults to false. i(boolean) writes it.
        return com.netease.nimlib.biz.AppPrefs.getPreferences().getBoolean(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_EN.ABL/ED"), false);
    }

    public static boolean a() {
        // Returns c_2.g() unchanged.
        return com.netease.nimlib.biz.c_2.g();
    }

    public static long b(long value) {
        // Returns c_2.d's result for the value unchanged.
        return com.netease.nimlib.biz.c_2.d(value);
    }

    public static long c() {
        // Returns c_2.f() unchanged.
        return com.netease.nimlib.biz.c_2.f();
    }

    public static int d() {
        // Same fallback rule as M(), using the static b. a(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_TI,MEO-UT"), b);
        return result > 0 ? result : b;
    }

    public static int e() {
        // Falls back to 5 for non-positive values. b(int) writes it.
        final int result = com.netease.nimlib.biz.AppPrefs.getPreferences().getInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_CO,NNE-CT_.TIM/EOU0T"), 5);
        return result > 0 ? result : 5;
    }

    public static void f(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // commit() writes synchronously and returns a success flag, which is dropped here. The
        // setters below follow the same pattern. This one feeds j(), though j() only uses it while
        // q() is false.
        p.edit().putBoolean(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_EN2ABL3ED"), enabled).commit();
    }

    public static void g(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds l(). A zero or negative value is stored and returned as is.
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_PR2OBE3_TI4MEO5UT"), value).commit();
    }

    public static void h(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds m().
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_CO2NNE3CT_4TIM5EOU6T"), value).commit();
    }

    public static void k(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds p(), replacing its Long.MAX_VALUE default.
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_CA2LL_3TIM4EOU5T"), value).commit();
    }

    public static void l(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds t(). A stored 0 makes t() return h.
        p.edit().putLong(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_C.ONN/ECT0_TI1MEO2UT"), value).commit();
    }

    public static void m(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds w(). A stored 0 makes w() return 60000.
        p.edit().putLong(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_ID0LE_1TIM2EOU3T"), value).commit();
    }

    public static boolean n(long value) {
        // Reports the new value before choosing a store.
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("set(15T)est*Ret+ryT,TL -ttl.=") + value);
        if (NimStatusHolder.isMainProcess()) {
            // Main process: updates k.a() first, then persists the value under the key D() reads.
            // It returns true whatever commit reports.
            k.a().a(value);
            com.netease.nimlib.biz.AppPrefs.getPreferences().edit().putLong(StringDecoder.decode("1_5(_TE)ST_*RET+RY_,TTL"), value).commit();
            return true;
        }
        // Other processes pass the value to PushClient, then return whether j.a stored it in the
        // group that D() reads from.
        PushClient.getInstance().updateAbTest(value);
        return j.a(StringDecoder.decode("NIM(SDK)_GL*OBA+L_C,ONF-IG"), StringDecoder.decode("1_5(_TE)ST_*RET+RY_,TTL"), value);
    }

    public static void o(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds H(). Storing, for example, 50 makes H() report it and return 280.
        p.edit().putLong(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_D.ELA/Y"), value).commit();
    }

    public static void p(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds I(). Storing 0 makes I() report it and return 600.
        p.edit().putLong(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_T.TL"), value).commit();
    }

    public static void a(long value) {
        // Forwards to c_2.c unchanged.
        com.netease.nimlib.biz.c_2.c(value);
    }

    public static boolean b() {
        // Returns c_2.e() unchanged.
        return com.netease.nimlib.biz.c_2.e();
    }

    public static void c(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds f().
        p.edit().putBoolean(StringDecoder.decode("K_Q(UIC)K_L*INK+_LO,NG_-TIM.EOU/T_A0T_F1IRS2T"), enabled).commit();
    }

    public static void d(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds h().
        p.edit().putBoolean(StringDecoder.decode("K_Q(UIC)K_L*INK+_EN,ABL-ED"), enabled).commit();
    }

    public static void e(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds the stored half of i(). i() still returns false when PluginManager has no plugin.
        p.edit().putBoolean(StringDecoder.decode("K_F(CS_)NEX*T_E+NAB,LED"), enabled).commit();
    }

    public static void f(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds k().
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_DE2LAY3_MA4X"), value).commit();
    }

    public static void g(boolean enabled) {
        // Reports the flag, then stores it for u().
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("set(Ski)pOn*Err+or:, ") + enabled);
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        p.edit().putBoolean(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_S.KIP/_ON0_ER1ROR"), enabled).commit();
    }

    public static void h(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds v().
        p.edit().putBoolean(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_M.ANU/AL_0RET1RY"), enabled).commit();
    }

    public static void i(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds n().
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_RE2AD_3TIM4EOU5T"), value).commit();
    }

    public static void j(long value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds o().
        p.edit().putLong(StringDecoder.decode("K_L(INK)_WE*BSO+CKE,T_P-ROB.E_A/NDR0OID1_WR2ITE3_TI4MEO5UT"), value).commit();
    }

    public static void k(boolean enabled) {
        // Reports the flag, then stores it for G().
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("set(Dua)lSt*ack+Rac,ing-Ena.ble/d: ") + enabled);

        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        p.edit().putBoolean(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_E.NAB/LED"), enabled).commit();
    }

    public static void l(boolean enabled) {
        // Reports the flag, then stores it for J().
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(StringDecoder.decode("ABT(est)Con*fig+Hel,per"), StringDecoder.decode("set(Dua)lSt*ack+Rac,ing-Wai.tAl/lCo0nne1cti2ons3: ") + enabled);

        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        p.edit().putBoolean(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_W.AIT/_AL0L_C1ONN2ECT3ION4S"), enabled).commit();
    }

    public static void m(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds L().
        p.edit().putBoolean(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_E,NAB-LED"), enabled).commit();
    }

    public static void o(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds T(). A non-positive value reads back as 5.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_W,EBS-OCK.ET_/TIM0EOU1T"), value).commit();
    }

    public static void a(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds d(). A non-positive value reads back as the static b.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_TI,MEO-UT"), value).commit();
    }

    public static void b(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds e(). A non-positive value reads back as 5.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_CO,NNE-CT_.TIM/EOU0T"), value).commit();
    }

    public static void c(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds g(). Values outside 1 to 86400 read back as 14400.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*INK+_RE,USE-_TT.L"), value).commit();
    }

    public static void d(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Writes the bit field that both q() and r() read. For example, 1 selects q()'s mode, 2 or
        // 3 selects r()'s mode when the library is loaded, and 0 turns both off.
        p.edit().putInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_E.NAB/LED"), value).commit();
    }

    public static void e(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds s(). A non-positive value reads back as 1.
        p.edit().putInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_O.N_F/AIL0ED_1COU2NT"), value).commit();
    }

    public static void f(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds x(), which returns any stored value unchecked.
        p.edit().putInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_CO0NGE1STI2ON_3MOD4E"), value).commit();
    }

    public static void h(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds A(). A non-positive value reads back as 500.
        p.edit().putInt(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_DE.LAY/_MI0N"), value).commit();
    }

    public static void i(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds z().
        p.edit().putBoolean(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_EN.ABL/ED"), enabled).commit();
    }

    public static void j(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds C().
        p.edit().putBoolean(StringDecoder.decode("K_F(ORE)GRO*UND+_RE,CON-NEC.T_S/TRA0TEG1Y_E2NAB3LED"), enabled).commit();
    }

    public static void m(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds R(). A non-positive value reads back as 5.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_P,ROT-OCO.L_T/IME0OUT"), value).commit();
    }

    public static void a(String value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds K(), which returns the string as stored.
        p.edit().putString(StringDecoder.decode("K_D(UAL)_ST*ACK+_RA,CIN-G_P.REF/ERR0ED_1FAM2ILY"), value).commit();
    }

    public static void b(String value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds P(), which returns the string as stored.
        p.edit().putString(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_C,ONF-IG"), value).commit();
    }

    public static void g(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds y(), which returns any stored value unchecked.
        p.edit().putInt(StringDecoder.decode("K_L(INK)_NE*XT_+AND,ROI-D_Q.UIC/_MI0N_R1EDU2NDA3NT_4PAC5KET6S"), value).commit();
    }

    public static void i(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds B(). Values outside 1 to 15000 read back as 1000.
        p.edit().putInt(StringDecoder.decode("K_D(OWN)LOA*D_P+ENA,LTY-_DE.LAY/_MA0X"), value).commit();
    }

    public static void j(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds M(). A non-positive value reads back as the static b.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,IME-OUT"), value).commit();
    }

    public static void k(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds O(). Values outside 1 to 86400 read back as 14400.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_R,EUS-E_T.TL"), value).commit();
    }

    public static void l(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds Q(). A non-positive value reads back as 3.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_D,NS_-TIM.EOU/T"), value).commit();
    }

    public static void n(boolean enabled) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds N().
        p.edit().putBoolean(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,IME-OUT._AT/_FI0RST"), enabled).commit();
    }

    public static void n(int value) {
        final SharedPreferences p = com.netease.nimlib.biz.AppPrefs.getPreferences();
        // Feeds S(). A non-positive value reads back as 5.
        p.edit().putInt(StringDecoder.decode("K_Q(UIC)K_L*OGI+N_T,CP_-TIM.EOU/T"), value).commit();
    }
}
