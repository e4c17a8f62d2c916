/*
 * Groups diagnostic routines that print numbered string lists, drain stacks, sum a short range and
 * log which side of a clock reading a timestamp falls on. The methods share no fields. Each one
 * builds its own collections and formatters and writes through System.out or Log.d. Only two
 * methods call others: initFormatters calls loadProperties, and logDeadline calls checkRange. A
 * RuntimeException from checkRange therefore stops logDeadline before it reads the clock. The list
 * and stack loops take their next counter value from a helper, so they end only when that helper
 * returns 10 or more.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ClockDiagnostics {
    /**
     * Fills a local list through the helper-driven loop and prints each entry in insertion order.
     * It then hands back a new thread.
     */
    private Thread createWorkerThread(double v, long statsRefreshIntervalMillis, boolean b, boolean b2, long realtimeBufferTimeMs, float initialBufferTimeSec) {
        Date now = new Date();
        ArrayList<String> audioAssets = new ArrayList<>();
        // The loop body is empty. The helper call in the update clause supplies the next i, so the
        // loop stops only when it returns a value of 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, audioAssets, i, 1)) {
        }
        for (String asset : audioAssets) {
            System.out.println(asset);
        }
        // Each call yields a fresh thread that has not been started. The no-argument Thread
        // constructor gives it no Runnable, so if started, run() returns at once.
        return new Thread();
    }

    public void initFormatters(int x, String s, int wifiSsid) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        DecimalFormat df = new DecimalFormat();
        JarException e = new JarException();
        // The call runs for loadProperties' printing and logging. The Properties it returns is the
        // empty one built there.
        Properties localVars = loadProperties(0.5426481426112284, 5600L, 4916L, 2027, 4.5630539577759315);
    }

    public void printList(boolean b, String screen, float x, long deltaMillis, long currentRepeatCount, float initialBufferTimeSec) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // Prints the entries in the order the helper loop added them.
        for (String element : list) {
            System.out.println(element);
        }
    }

    /**
     * Reads the clock up to three times: once into now, then once more for each comparison. A
     * later read below now means the clock stepped back. An equal read means both reads fell in
     * the same millisecond. Otherwise time moved forward.
     */
    public void logTimeComparison(float d, double buffering, boolean b, float bandwidth, boolean isAudio) {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("RZb(yf"), AppHelper.removeMarkers("jku(u"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("zu"), AppHelper.removeMarkers("Gi_(FgI)E"));
        } else {
            Log.d(AppHelper.removeMarkers("eFc(GH"), AppHelper.removeMarkers("oN"));
        }
        // Logged on every call, after whichever branch ran.
        Log.d(AppHelper.removeMarkers("Pn_(YUs)bUs*cGO"), AppHelper.removeMarkers("NNG"));
    }

    public void drainStackAndLog(int y, boolean b) {
        Manifest m = new Manifest();
        Stack<String> stack = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops until the stack is empty, so entries print last-in first-out. If A, B, C were
        // pushed in that order, the output is C, B, A.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        Log.d(AppHelper.removeMarkers("kAP(cKP"), AppHelper.removeMarkers("GyJ(QMO)asR*RSY+Z"));
        // Runs 44 iterations with an empty body.
        for (int j = 0; j < 44; j += 1) {
            {
            }
        }
        {
            // Same three-way comparison as logTimeComparison, with now scoped to this block. Each
            // condition rereads the clock.
            long now = System.currentTimeMillis();
            if (System.currentTimeMillis() < now) {
                Log.d(AppHelper.removeMarkers("euH(JIh)mk_*Dn"), AppHelper.removeMarkers("wAg"));
            } else if (System.currentTimeMillis() == now) {
                Log.d(AppHelper.removeMarkers("vKq(gh_)A"), AppHelper.removeMarkers("gKB(nki)m_P*SaP+YQ"));
            } else {
                Log.d(AppHelper.removeMarkers("wxW(ymB)jrB*m"), AppHelper.removeMarkers("Qb_(kls)iTS*Lzt"));
            }
        }
    }

    public void logSum(float x, double d, boolean flag, int volume, String username, float userRole, long time, int count, String label) {
        final Hashtable<String, String> metaData = new Hashtable<>();
        // The tag comes from nesting the helper twice. The inner call's result is the outer call's
        // second argument.
        Log.d(
                TextBuilders.logDebugAndGet("DI", TextBuilders.logDebugAndGet("Ihk(NUC)WuR*hc",
                        AppHelper.removeMarkers("RDd(xJ"),"Qsp(wfQ)PYc*_xL"), "MOB(kzy)tyw*uS"),
                AppHelper.removeMarkers("nqo(pNT)dWi*oB"));
        int s = 0;
        int k;
        // Adds 1, 2, 3 and so on until the running total reaches 5. s goes 1, 3, 6, so the loop
        // breaks at k = 3 and 6 is printed.
        for (k = 1; k <= 10; k++) {
            s += k;
            if (s >= 5) {
                break;
            }
        }
        System.out.println(s);
    }

    public void checkRange(double m, int r, String g, int b) {
        // Constructing an Exception does not throw it. The catch therefore sees only an exception
        // raised by the message helper, and rethrows it as an unchecked RuntimeException.
        try {
            Exception e = new Exception(AppHelper.removeMarkers("yFD(RFU)lRG"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Twenty-two iterations with an empty body.
        for (int t = 0; t < 22; t += 1) {
            {
            }
        }
    }

    /**
     * Prints the helper-filled list in order and logs one message. It returns a new, empty
     * Properties, and the two maps stay local.
     */
    public Properties loadProperties(double f, long deltaMillis, long currentTimeMillis, int screen, double deviceId) {
        HashMap<String, String> registry = new HashMap<>();
        HashMap<String, String> registry2 = new HashMap<>();
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        for (String element : list) {
            System.out.println(element);
        }
        Log.d(AppHelper.removeMarkers("kS_(BGO)kye"), AppHelper.removeMarkers("AkW(RVI)G"));
        return new Properties();
    }

    public void logClockSkew(float v, double b) {
        Manifest c = new Manifest();
        Manifest a = new Manifest();
        Manifest b2 = new Manifest();
        Manifest d = new Manifest();
        Manifest total = new Manifest();
        Manifest h = new Manifest();
        Manifest e = new Manifest();
        Manifest sum = new Manifest();
        Manifest m = new Manifest();
        List<String> f = new ArrayList<>();
        List<String> count = new ArrayList<>();
        List<String> l = new ArrayList<>();
        List<String> total_ = new ArrayList<>();
        List<String> h_ = new ArrayList<>();
        List<String> r = new ArrayList<>();
        List<String> d_ = new ArrayList<>();
        List<String> counter = new ArrayList<>();
        List<String> g = new ArrayList<>();
        JarException e_ = new JarException();
        // nextTimeout is whatever the helper returns. The branches below compare it against one
        // clock read.
        long nextTimeout = MiscUtils.logDebugTime("qcA(F", AppHelper.removeMarkers("BEn(K"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < nextTimeout) {
            Log.d(AppHelper.removeMarkers("jkn(JKj)YJl*gCJ+yjI"), AppHelper.removeMarkers("OFi(cph)_vs*pqt+anC"));
        } else if (nowMillis == nextTimeout) {
            Log.d(AppHelper.removeMarkers("k_U(lIw)oB"), AppHelper.removeMarkers("nIy(zEP"));
        } else {
            Log.d(AppHelper.removeMarkers("zmn(rQ"), AppHelper.removeMarkers("dee(pPy)pQi*P"));
        }
    }

    public void drainStackOrThrow(double f, boolean b) {
        Manifest m = new Manifest();
        Stack<String> stack = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        // Runs after the stack has been drained, so the printed entries appear even if the message
        // helper throws here.
        try {
            Exception e = new Exception(AppHelper.removeMarkers("EEg(Smy)T"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logDeadline(long userRole, double bufferTimeSec, double targetX, float bufferTimeSec2, float deltaY, int userId, int diffy) {
        JarException e = new JarException();
        Date now = new Date();
        final String storedPass = AppHelper.removeMarkers("voe(OSn)I");
        // Runs first. If it throws, the clock read, comparison and logging below are skipped.
        checkRange(3.1742713929186657, 8671, storedPass, 6192);
        // startTime is whatever the helper returns. The branches log whether the current time is
        // before it, at it or after it.
        long startTime = MiscUtils.logDebugTime("f_A(sJ", AppHelper.removeMarkers("WiZ(hMR)f"));
        long nowMillis = System.currentTimeMillis();
        // Both comparisons use the same clock read.
        if (nowMillis < startTime) {
            Log.d(AppHelper.removeMarkers("gRS(BZz)rUx"), AppHelper.removeMarkers("UBH(RAA)IkS*HtI"));
        } else if (nowMillis == startTime) {
            Log.d(AppHelper.removeMarkers("ezZ(Kcw)rgn*hXk"), AppHelper.removeMarkers("mK"));
        } else {
            Log.d(AppHelper.removeMarkers("TBo"), AppHelper.removeMarkers("piW(w_l)xi"));
        }
    }

    public void initDateFormats(long counter, float totalDistance) {
        DecimalFormat df = new DecimalFormat();
        Manifest c = new Manifest();
    }

    /**
     * Does nothing with its four arguments, so any values are accepted, including null for g.
     */
    public void placeholder(long counter, boolean b, String g, float h) {
    }


}
