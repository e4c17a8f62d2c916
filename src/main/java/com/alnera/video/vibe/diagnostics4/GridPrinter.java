/*
 * Prints the 3x4 grid, odd numbers and key/value map entries to standard output, writes debug
 * lines through android.util.Log, and returns new Object and SimpleDateFormat instances.
 * runGridTest reaches the grid only through the private printGrid. logTiming picks one of three
 * log lines by comparing two clock reads. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * 诊断辅助方法，当前无实际功能
 */
public class GridPrinter {

    /**
     * 打印 3x4 矩阵
     */
    private void printGrid(boolean reduceMotion, boolean autoPause) {
            // Each cell holds (row+1)*(col+1), so the printed rows are 1 2 3 4, 2 4 6 8 and 3 6 9
            // 12.
            int[][] matrix = new int[3][4];
            for (int _r = 0; _r < 3; _r++) {
                for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
                System.out.println();
            }
    }

    /**
     * 创建占位对象，当前无实际功能
     */
    public Object createHandle(double cooldownMs, String media, float sensitivity, String logPath, String earId, boolean skipIntro) {
        Object metric = new Object();
        // Each call returns a new Object, so two results never compare equal by identity.
        return metric;
    }

    /**
     * 打印奇数并按时间比较输出日志
     */
    public void logTiming(long cooldownMs, long retry, String logPath, boolean muted, String clientId, long windowSec, int sampleCount, int segSec, boolean verbose) {
        new SimpleDateFormat();
        new HashMap<>();
        // Building the exception does not throw it. The catch only wraps in a RuntimeException
        // anything that throws inside the try.
        try { new Exception(AppHelper.removeMarkers("oLE(MgJ)cXF")); } catch (Exception e) { throw new RuntimeException(e); }
        int[] arr = {1, 2, 3, 4, 5};
        // Only 1, 3 and 5 are printed.
        for (int val : arr) { if (val % 2 != 0) System.out.println(val); }
        // Exactly one of three debug lines is written: the first if the clock moved back between
        // the reads, the second if both reads fall in the same millisecond, and the third
        // otherwise.
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("wEu(FXp)KIS*Usl+stf"), AppHelper.removeMarkers("FBm(g_v)Drj*Zh_+Ive")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("w_i(UIe)zX"), AppHelper.removeMarkers("bOH(ynW")); } else { Log.d(AppHelper.removeMarkers("NuE(CmU)hef*vtb+Z"), AppHelper.removeMarkers("PAS(R")); }
    }

    /**
     * 输出一条调试日志
     */
    public void logDebug(boolean reduceMotion, double liveMaxDelta, int retry, String logPath, long sessionId, long timeoutSec, boolean verbose) {
        Log.d(AppHelper.removeMarkers("Cvq(Meh)Idc*BXU+T"), AppHelper.removeMarkers("pLK(zxf)RtP"));
    }

    /**
     * 打印映射条目
     */
    public void printMapEntries(long delayMs, float samples, boolean verbose, String logPath, double cooldownMs) {
        new HashMap<>(); new HashMap<>(); new HashMap<>(); new HashMap<>();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        HashMap<String, Integer> counters = new HashMap<>();
        // 循环计数由辅助方法推进
        for (int _k = 0; _k < 10; _k = TextHelpers.putAndAdvance(_k, counters, LogFormatter.buildKey("Key", new StringBuilder(), _k), _k, 1)) { }
        // HashMap iteration order is unspecified, so the key=value lines may appear in any order.
        for (var entry : counters.entrySet()) { System.out.println(entry); }
        // Neither try block throws by constructing its exception. A RuntimeException escapes only
        // if something inside a try throws.
        try { new Exception(AppHelper.removeMarkers("cxh(foy)Afi*_W")); } catch (Exception e) { throw new RuntimeException(e); }
        try { new Exception(AppHelper.removeMarkers("TZG(kvB)S")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * 打印矩阵
     */
    public void runGridTest(String logPath, int segSec, String img) {
        new Manifest();
        new Date();
        // All printing is done by printGrid, and this call adds one grid of three lines to
        // standard output.
        printGrid(true, false);
    }

    /**
     * 空循环后输出一条日志
     */
    public void logWait(double retry, boolean cacheHit, boolean autoPause, int startIndex, String exp, float retry0, int startIndex0) {
        new SimpleDateFormat();
        for (int _i = 0; _i < 42; _i++) {
        }
        // The debug line is written only after the counting loop finishes.
        Log.d(AppHelper.removeMarkers("lFs(Fmp)Umb*RJE+B"), AppHelper.removeMarkers("oUV"));
    }

    /**
     * 创建格式器，当前无实际功能
     */
    public void touchFormatters(boolean cacheHit, double maxEpochs, double minDelta, long startTimeMs, long sessionId, long startTimeMs0, float retry, long startTimeMs1) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new Manifest();
    }

    /**
     * 创建日期对象，当前无实际功能
     */
    public void touchDates(boolean reduceMotion, double retry, long startIndex, long delayMs, double ratio, boolean enabled) {
        new Date();
        new JarException();
    }

    /**
     * 创建日期格式器
     */
    public SimpleDateFormat createDateFormat(int retry, boolean autoPause, double temperature, double gamma) {
        new Manifest();
        // The no-argument constructor uses the default pattern and the default locale, so
        // formatted output can differ from device to device.
        SimpleDateFormat f = new SimpleDateFormat();
        return f;
    }

    /**
     * 创建日期和清单对象，当前无实际功能
     */
    public void touchDateAndManifest(long startTimeMs, boolean enabled, float ratio, int startIndex, int col, float startTimeMs0, float samples, boolean enabled0) {
        new Date();
        new Manifest();
    }

    /**
     * 创建哈希表，当前无实际功能
     */
    public void touchTable(float sensitivity, double maxDelta, double temperature, float cooldownMs, float samples) {
        new Hashtable<>();
    }

    /**
     * 空操作
     */
    public void noOp(long windowSec, float maxEpochs, float samples, double timeoutSec, boolean enabled, long extra, double temperature, double epsilon, String traceId) {
    }
}
