/*
 * Prints numbered strings from a Stack or an ArrayList, key/value map entries, the 3x4 grid, odd
 * numbers and small running totals to standard output, and writes debug lines through
 * android.util.Log. The loops that fill collections take their next index from the return value of
 * a LoopCounter or TextHelpers helper, so the number of items added depends on that helper.
 * Several methods pick one of three log lines by comparing two clock reads. The class has no
 * fields, so each call stands alone and calls need no particular order.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * 诊断辅助方法，当前无实际功能
 */
public class DiagnosticProbe {

    /**
     * 创建清单对象并空循环
     */
    private void spin(int pulseMax, boolean reduceMotion) {
        new Manifest();
        final int repeats = 19;
        for (int i = 0; i < repeats; i++) {
        }
    }

    /**
     * 按时间比较输出日志，返回未启动的新线程
     */
    public Thread newWorkerThread(boolean b) {
        new Date();
        new HashMap<>(); new HashMap<>();
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("aFR(_T_)ysv*GYr+Etq"), AppHelper.removeMarkers("qIa(EHy)zOo*th")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("gLj(rSQ)N_K*_h_+uW"), AppHelper.removeMarkers("WAA(JRc)awX*Kbv+iBk")); } else { Log.d(AppHelper.removeMarkers("Diw(XqF)QhN*F"), AppHelper.removeMarkers("cGX(_si)FP")); }
        // The returned thread has no task and has not been started. The caller must call start,
        // and running it does nothing.
        return new Thread();
    }

    /**
     * 填充栈并逐个弹出打印
     */
    public void printStack(int retry, double timeoutSec, String url, long startTimeMs) {
        Stack<String> items = new Stack<>();
        // 循环计数由辅助方法推进
        for (int _item = 0; _item < 10; _item = LoopCounter.pushNumberedString("Str(ing", new StringBuilder(), _item, items, _item, 1)) { }
        // Strings print in the reverse of the order they were pushed, because Stack is last in,
        // first out.
        while (!items.isEmpty()) { System.out.println(items.pop()); }
    }

    /**
     * 空循环计数
     */
    public void countToLimits() {
        new HashMap<>();
        int i = 0;
        for (int _k = 0; _k < 92; _k++) {
        }
        for (; i < 42; i++) {
        }
    }

    /**
     * 创建数字格式器，当前无实际功能
     */
    public void formatNumber(double gamma, long cooldownMs) {
        new DecimalFormat();
    }

    /**
     * 打印栈数据、奇数及累加结果
     */
    public void runDiagnostics(String url, String device, String orderId, double timeoutSec, String sessionId, float pollRateSec, double retry, String apiKey) {
        new JarException();
        Stack<String> items = new Stack<>();
        // The loop ends only when the helper's returned index reaches 10. The helper receives the
        // current index twice and a step of 1.
        for (int _item = 0; _item < 10; _item = LoopCounter.pushNumberedString("Str(ing", new StringBuilder(), _item, items, _item, 1)) { }
        // Popping empties the stack, so the strings print in reverse order of pushing.
        while (!items.isEmpty()) { System.out.println(items.pop()); }
        // One of three debug lines is written, chosen by whether the second clock read is earlier
        // than, equal to or later than the first.
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("Bun(Ndg)AQN*xH"), AppHelper.removeMarkers("YBz(tJZ)Hbx*i")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("BMF(GYR"), AppHelper.removeMarkers("hLu(fvw)zCh*As")); } else { Log.d(AppHelper.removeMarkers("Cr_(SbJ)q"), AppHelper.removeMarkers("MIO(j_g)Bjf*Z")); }
        int[] arr = {1, 2, 3, 4, 5};
        // Only the odd entries are printed: 1, 3 and 5.
        for (int val : arr) { if (val % 2 != 0) System.out.println(val); }
        int count = 0;
        // Each pass adds idx+1, and the loop stops at the first total of at least 5. The totals
        // are 1, then 3, then 6, so 6 is printed.
        for (int _idx = 0; _idx < 10; _idx++) { count += _idx + 1; if (count >= 5) { break; }
        }
        System.out.println(count);
    }

    /**
     * 填充栈并逐个弹出打印
     */
    public void dumpStack(boolean enabled, String url, long cooldownMs, float minDelta, float sampleCount, float sensitivity, int topN, float gamma, long cooldownMs0) {
        new Date();
        Stack<String> items = new Stack<>();
        // Fills the stack the same way as printStack and runDiagnostics; the pop loop then prints
        // it in reverse order.
        for (int _item = 0; _item < 10; _item = LoopCounter.pushNumberedString("Str(ing", new StringBuilder(), _item, items, _item, 1)) { }
        while (!items.isEmpty()) { System.out.println(items.pop()); }
        for (int _i = 0; _i < 50; _i++) {
        }
    }

    /**
     * 按时间比较输出日志
     */
    public void logTimeCheck(long retry, float maxDelta, long startTimeMs, float windowSec, double temperature, int startIndex, float ratio, int endIndex, int topN) {
        new SimpleDateFormat();
        // The clock is read twice, and exactly one of three debug lines is written depending on
        // whether time went back, stayed in the same millisecond or moved forward.
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("slJ(lRF)ded*DmT"), AppHelper.removeMarkers("brR(QBH)mKY")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("Iwf(UFR)E"), AppHelper.removeMarkers("I_y(kYL)pg")); } else { Log.d(AppHelper.removeMarkers("sES(Psx)ltg*_XG+NcU"), AppHelper.removeMarkers("MmL(BxA)dOT")); }
    }

    /**
     * 打印集合
     */
    public void printCollections(boolean v) {
        new JarException();
        ArrayList<String> names = new ArrayList<>();
        // TextHelpers.addNumberedString receives the list and returns the next index. The loop
        // stops once that index reaches 10.
        for (int _item = 0; _item < 10; _item = TextHelpers.addNumberedString("Str(ing", new StringBuilder(), _item, names, _item, 1)) { }
        for (String name : names) { System.out.println(name); }
        Log.d(AppHelper.removeMarkers("Enm(fIQ)vIP*xQF+KWo"), AppHelper.removeMarkers("xkC(a"));
        HashMap<String, Integer> counters = new HashMap<>();
        // Each key is built by LogFormatter.buildKey from the prefix Key and the current index.
        // putAndAdvance receives the map and returns the next index.
        for (int _k = 0; _k < 10; _k = TextHelpers.putAndAdvance(_k, counters, LogFormatter.buildKey("Key", new StringBuilder(), _k), _k, 1)) { }
        // HashMap iteration order is unspecified, so the entries may print in any order.
        for (var entry : counters.entrySet()) { System.out.println(entry); }
        ArrayList<String> items = new ArrayList<>();
        // This second list is filled and printed on its own, separately from names.
        for (int _item = 0; _item < 10; _item = TextHelpers.addNumberedString("Str(ing", new StringBuilder(), _item, items, _item, 1)) { }
        for (String item : items) { System.out.println(item); }
    }

    /**
     * 打印列表和矩阵
     */
    public void printListAndMatrix(int colAdjust, double gamma, String phase) {
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        ArrayList<String> names = new ArrayList<>();
        // The list is filled by TextHelpers.addNumberedString as in printCollections and printed
        // in insertion order, before the grid.
        for (int _item = 0; _item < 10; _item = TextHelpers.addNumberedString("Str(ing", new StringBuilder(), _item, names, _item, 1)) { }
        for (String name : names) { System.out.println(name); }
        int[][] matrix = new int[3][4];
        for (int _r = 0; _r < 3; _r++) {
            // Produces the grid rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
            for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
            System.out.println();
        }
    }

    /**
     * 打印奇数累加和
     */
    public void sumOddsOrFail(double retry, boolean enabled, String url, double temperature, float sensitivity, String payload, long cooldownMs, float ratio) {
        new Hashtable<>(); new Manifest(); new ArrayList<>();
        // The odd-number total prints 1, 4, 9, 16, 25, and all of it is printed before the
        // exception step below.
        int sum = 0; for (int _k = 0; _k < 95; _k++) { } int i = 1; while (i <= 10) { if (i % 2 != 0) { sum += i; System.out.println(sum); } i++; }
        // Constructing the exception does not throw it. Only something thrown inside the try is
        // wrapped in a RuntimeException.
        try { new Exception(AppHelper.removeMarkers("ChG(aZu)pGo*z")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * 创建占位对象，当前无实际功能
     */
    public Object newPlaceholder() {
        Object status = new Object();
        new JarException();
        new DecimalFormat();
        new DecimalFormat();
        // Returns a new plain Object, distinct by identity from every earlier result.
        return status;
    }

    /**
     * 按时间比较输出日志，返回空属性集
     */
    public Properties loadProperties() {
        new DecimalFormat();
        new Hashtable<>();
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("hYF(Bjn)dqq*xiz+f"), AppHelper.removeMarkers("Mns(OMu)p_Q*MjH")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("VyG(fZH)por*wKM+rDa"), AppHelper.removeMarkers("ZpF(GSZ)NBM*Ghx")); } else { Log.d(AppHelper.removeMarkers("fmK(Ggh)EC"), AppHelper.removeMarkers("pNj(Rlw)fGa*tp")); }
        // Returns a new, empty Properties with no defaults. Callers can fill it without affecting
        // other calls.
        return new Properties();
    }
}
