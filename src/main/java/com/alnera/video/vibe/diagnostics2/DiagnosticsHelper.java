/*
 * Builds small collections through helper calls and prints them to standard output, sums short
 * integer ranges, and writes Android debug log lines chosen by comparing two clock readings. The
 * class keeps no fields, so each method works only on its own locals and the methods can be called
 * in any order. Two methods call others: printStackItems ends by calling sumOddAndPrintList, and
 * runTimestampCheck calls initFormatters before it compares its clock readings.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticsHelper {
    /**
     * Fills a list and prints each element in insertion order. The String cast throws
     * ClassCastException if the helper added anything that is not a String.
     */
    public void printListItems(double d, String str, float f) {
        new Date();
        new Manifest();
        ArrayList arrayList = new ArrayList();
        // The value returned by TextHelpers.addAndIncrement becomes the next counter, so the loop
        // stops only once that helper returns 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    /**
     * Writes one of three debug lines depending on how two clock readings compare. It then prints
     * the first running total of 1, 2, 3 and so on that reaches 5.
     */
    public void logAndSum(long j, int i, double d, int i2, String str, boolean z, float f) {
        new HashMap();
        new HashMap();
        new HashMap();
        long currentTimeMillis = System.currentTimeMillis();
        // System.currentTimeMillis follows the wall clock, so the second reading is lower only if
        // the clock is set back between the two calls. The readings are equal when both fall in
        // the same millisecond; otherwise the last branch runs.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("SRi(WQn"), AppHelper.removeMarkers("yDu(F"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("dpC(Z"), AppHelper.removeMarkers("WO_(x"));
        } else {
            Log.d(AppHelper.removeMarkers("JPP(xgW)_dB"), AppHelper.removeMarkers("C_Y(oaM)YqM*lDY+Vb"));
        }
        int i3 = 0;
        // Trace: the totals go 1, 3, 6. Six is the first total at or above 5, so the loop breaks
        // when i4 is 3 and 6 is printed.
        for (int i4 = 1; i4 <= 10; i4++) {
            i3 += i4;
            if (i3 >= 5) {
                break;
            }
        }
        System.out.println(i3);
    }

    /**
     * Runs initFormatters with fixed arguments first, then logs one of three lines by the same
     * clock comparison used in logAndSum.
     */
    public void runTimestampCheck() {
        for (int i = 0; i < 45; i++) {
        }
        initFormatters(0.38122561575817127d, true);
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("m_N(GgX)MKu"), AppHelper.removeMarkers("aDc(wxE)RWu*xpD+Uo"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("NxC(idT)_TV*xVz+iB"), AppHelper.removeMarkers("qvP(X"));
        } else {
            Log.d(AppHelper.removeMarkers("BFo(Ntl)hzs*L"), AppHelper.removeMarkers("EYn(u"));
        }
    }

    private void throwAfterLoop(double d, long j, long j2, long j3, boolean z, String str, float f, boolean z2, double d2) {
        // The compiler accepts i in the loop below because the catch always throws, so the loop is
        // reached only after the assignment in the try has run.
        int i;
        try {
            // The Exception is built but not thrown. The catch runs only if building it throws,
            // for example inside removeMarkers, and it rethrows that failure wrapped in a
            // RuntimeException.
            new Exception(AppHelper.removeMarkers("MXP(SDm)heF*GPu+XgH"));
            i = 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (; i < 87; i++) {
        }
    }

    /**
     * Constructs a Manifest, a default-locale SimpleDateFormat and a JarException without keeping
     * any of them, then counts to 80.
     */
    public void initFormatters(double d, boolean z) {
        new Manifest();
        new SimpleDateFormat();
        new JarException();
        for (int i = 0; i < 80; i++) {
        }
    }

    public void printStackItems(long j, double d, float f) {
        new Hashtable();
        Stack stack = new Stack();
        // The value returned by LoopCounter.pushAndIncrement becomes the next counter, so the
        // pushes continue until that helper returns 10 or more.
        for (int i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping empties the stack last in, first out, so entries print in reverse push order.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        sumOddAndPrintList(3023, 6678, 9950L, 3130L, 6556, true, 8879, 1.2235896924089107d);
    }

    /**
     * Fills a HashMap through TextHelpers.putAndIncrement, using keys from LogFormatter.buildKey,
     * then prints each entry in the form key=value.
     */
    public void printMapEntries(long j, float f) {
        new ArrayList();
        new ArrayList();
        new SimpleDateFormat();
        HashMap hashMap = new HashMap();
        for (int i = 0; i < 10; i = TextHelpers.putAndIncrement(i, hashMap, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap defines no iteration order, so the printed lines need not follow the order in
        // which keys were put.
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    /**
     * Writes one debug line, then builds an Exception. Only a failure while building it is
     * rethrown, wrapped in a RuntimeException.
     */
    public void logAndThrow(int i, boolean z, boolean z2) {
        new Manifest();
        new HashMap();
        Log.d(AppHelper.removeMarkers("u_Y(qGx)tNR*UZ"), AppHelper.removeMarkers("uCu(IAk)vaz*Vqe+k"));
        try {
            new Exception(AppHelper.removeMarkers("Das(jjZ)XWW*NnZ+g"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sumOddAndPrintList(int i, int i2, long j, long j2, int i3, boolean z, int i4, double d) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new HashMap();
        new HashMap();
        int i5 = 0;
        // Only odd values are added, and the total is printed after each addition: 1, 4, 9, 16,
        // 25.
        for (int i6 = 1; i6 <= 10; i6++) {
            if (i6 % 2 != 0) {
                i5 += i6;
                System.out.println(i5);
            }
        }
        ArrayList arrayList = new ArrayList();
        for (int i7 = 0; i7 < 10; i7 = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i7, arrayList, i7, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        // Same three-way clock comparison as logAndSum, with its own pair of log lines.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("jA_(CbG)vae*fxY"), AppHelper.removeMarkers("BNQ(oM"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("MbF(YBL)Yxz"), AppHelper.removeMarkers("eQ"));
        } else {
            Log.d(AppHelper.removeMarkers("tgq(cz"), AppHelper.removeMarkers("BsC(DbM)vt"));
        }
    }

    /**
     * Completes normally unless building the Exception throws, in which case that failure surfaces
     * as a RuntimeException.
     */
    public void throwOnException(long j, int i, long j2, double d, long j3, String str, long j4, long j5) {
        try {
            new Exception(AppHelper.removeMarkers("aiv(ALz)iLN*GEo+i"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints a popped stack of helper-pushed entries, then returns a new Object that is distinct
     * on every call.
     */
    public Object createObject(double d, String str, double d2, boolean z, double d3) {
        Stack stack = new Stack();
        for (int i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        return new Object();
    }

    /**
     * Prints the map entries before logging, so map output appears even if the later step
     * rethrows.
     */
    public void printMapAndLog(double d, float f, int i, long j, boolean z, long j2, float f2) {
        new ArrayList();
        new Date();
        new Hashtable();
        HashMap hashMap = new HashMap();
        for (int i2 = 0; i2 < 10; i2 = TextHelpers.putAndIncrement(i2, hashMap, LogFormatter.buildKey("Key", new StringBuilder(), i2), i2, 1)) {
        }
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
        Log.d(AppHelper.removeMarkers("Rqg(JDd)rdX*aau"), AppHelper.removeMarkers("lej"));
        try {
            new Exception(AppHelper.removeMarkers("Rw"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new empty String on every call, so comparing two results with == gives false while
     * equals gives true.
     */
    public String createEmptyString(String str, int i, int i2, long j, long j2) {
        return new String();
    }
}
