/*
 * Prints a fixed 3x4 multiplication grid and running sums of odd numbers to standard output, and
 * writes debug lines through android.util.Log. runSequence calls printGridThenCall, which prints
 * the grid and then calls printGridAndSum, so a single call prints the grid twice before the odd
 * sums appear. printGridAndLog and logWithException pick one of three log lines by comparing two
 * reads of the clock. The class has no fields, so calls share no state and can come in any order.
 */
package com.alnera.video.vibe.diagnostics4;

import app.crash.launch.TextBuilders;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * 诊断辅助方法，当前无实际功能
 */
public class DebugTrace {

    /**
     * 输出一条调试日志
     */
    private void logStartup(boolean debugMode, long elapsedMs) {
        // The tag is the value returned by TextBuilders.logDebugAndGet, which receives the output
        // of AppHelper.removeMarkers as its middle argument; the message is passed through
        // AppHelper.removeMarkers as well.
        Log.d(TextBuilders.logDebugAndGet("mVb(p", AppHelper.removeMarkers("MhT(lX_)zsA*bG"), "Kys(YLO)ZJc"), AppHelper.removeMarkers("LGB(jm"));
    }

    /**
     * 打印矩阵和奇数累加和
     */
    private void printGridAndSum(String media, boolean skipIntro, int attempt, boolean enabled, int idx, int count, boolean disabled, long windowSec) {
        new HashMap<>();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new Date();
        // Each cell holds (row+1)*(col+1), which gives the rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        // Each value goes to BooleanAppender.appendAndPrint with a space and System.out, and
        // println ends each row.
        int[][] matrix = new int[3][4];
        for (int _r = 0; _r < 3; _r++) {
            for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
            System.out.println();
        }
        int sum = 0;
        // Only odd i from 1 to 10 are added, and the running total is printed after each addition,
        // so the output is 1, 4, 9, 16, 25.
        for (int _i = 1; _i <= 10; _i++) { if (_i % 2 != 0) { sum += _i; System.out.println(sum); } }
        Log.d(AppHelper.removeMarkers("fgT(_yd)GqY*hzc+WQ"), AppHelper.removeMarkers("DcH(HV"));
    }

    /**
     * 创建日期格式器，当前无实际功能
     */
    public void touchFormat(float livePredMaxGapSec, double maxEpochs, int col) {
        new SimpleDateFormat();
    }

    /**
     * 依次调用打印方法和格式器方法
     */
    public void runSequence(int topN, int limit, float scale, String tagId) {
        new HashMap<>();
        new Date();
        new SimpleDateFormat();
        // printGridThenCall prints the grid and then calls printGridAndSum, so this call prints
        // the grid twice and then the odd sums. All of that finishes before touchFormat runs.
        printGridThenCall(false, 4605, 5637, true, 3833, 207, AppHelper.removeMarkers("QLH(CCk)h_G*t"));
        for (int _k = 0; _k < 72; _k++) {
        }
        touchFormat(0.5036038F, 0.5007843996577703, 1655);
    }

    /**
     * 返回空字符串
     */
    public String buildText(double livePredMaxGapSec, float windowSec, int maxRetries, int epochs, String semSim) {
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        for (int _i = 0; _i < 35; _i++) {
        }
        // Returns a new empty string rather than null.
        return new String();
    }

    /**
     * 打印矩阵后调用打印求和方法
     */
    public void printGridThenCall(boolean reduceMotion, int attempt, int maxGap, boolean reduceMotion0, int col, int topN, String phase) {
        for (int _i = 0; _i < 33; _i++) {
        }
        int[][] matrix = new int[3][4];
        for (int _r = 0; _r < 3; _r++) {
            for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
            System.out.println();
        }
        // The media argument comes from TextBuilders.logDebugAndGet, so that helper runs before
        // printGridAndSum prints anything.
        printGridAndSum(TextBuilders.logDebugAndGet("svR(lEE)swX*Z", AppHelper.removeMarkers("Ify(vaG)JJ"), "Brz"), false, 8543, false, 1501, 7596, false, 8752L);
    }

    /**
     * 打印矩阵并按时间比较输出日志
     */
    public void printGridAndLog(String exp) {
        new Date();
        // This is the same 3x4 grid as in printGridAndSum: three printed lines of four products
        // each.
        int[][] matrix = new int[3][4];
        for (int _r = 0; _r < 3; _r++) {
            for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
            System.out.println();
        }
        // The clock is read twice. The first branch runs only if the wall clock moved back between
        // the reads, the second if both reads fall in the same millisecond, and the third
        // otherwise, so exactly one of three debug lines is written.
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("pBt(zDV)sJM*I"), AppHelper.removeMarkers("WXo(Lmd)lx_*tX")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("ZWG(SOH)pAR*uag"), AppHelper.removeMarkers("rnb(Bp")); } else { Log.d(AppHelper.removeMarkers("FRq(ggr)x"), AppHelper.removeMarkers("eGM(tN")); }
    }

    /**
     * 创建格式器后输出一条日志
     */
    public void logFormatters(double sensitivity, int topN) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        // The tag is built by TextBuilders.logDebugAndGet around text that AppHelper.removeMarkers
        // has processed, the same way as in logStartup.
        Log.d(TextBuilders.logDebugAndGet("pJt(WZc)kTb*KfP+obS", AppHelper.removeMarkers("JNs(k"), "Tny(Icg)HE"), AppHelper.removeMarkers("cbc(jww)igN*Gxt+jW"));
    }

    /**
     * 输出日志并打印奇数累加和
     */
    public void sumOddsWithLog(float cooldownSec, boolean cacheHit, double resolution, float maxDelta, double alpha, double startIndex, int attempt, float windowSec) {
        new Hashtable<>();
        Log.d(AppHelper.removeMarkers("KNx(HmB)WnQ*fKE+N"), AppHelper.removeMarkers("lwG(lqr)fKN*HEh+Wt"));
        // This while loop gives the same result as the for loop in printGridAndSum, printing 1, 4,
        // 9, 16, 25.
        int sum = 0; int i = 1; while (i <= 10) { if (i % 2 != 0) { sum += i; System.out.println(sum); } i++; }
    }

    /**
     * 按时间比较输出日志
     */
    public void logWithException(long touchEpsilon, long startTimeMs, float temperature, long phase, int startIndex, long elapsedMs, boolean fromCache, float lastRetry, boolean debugMode) {
        new Manifest();
        new DecimalFormat();
        new Date();
        // Constructing the exception does not throw it. The catch only wraps in a RuntimeException
        // anything that does throw inside the try.
        try { new Exception(AppHelper.removeMarkers("RXx(GHE)XS")); } catch (Exception e) { throw new RuntimeException(e); }
        // Same three-way clock comparison as in printGridAndLog: backwards, the same millisecond,
        // or later, with exactly one debug line written.
        long start_flow = System.currentTimeMillis();  if (System.currentTimeMillis() < start_flow) { Log.d(AppHelper.removeMarkers("qxF(xdK)fLE"), AppHelper.removeMarkers("lRR(OJQ")); } else if (System.currentTimeMillis() == start_flow) { Log.d(AppHelper.removeMarkers("mg"), AppHelper.removeMarkers("PGi(Bja)bNL*Zi")); } else { Log.d(AppHelper.removeMarkers("EXa(soM)u"), AppHelper.removeMarkers("GUw(_Rv")); }
    }

    /**
     * 创建映射和数字格式器，当前无实际功能
     */
    public void touchDecimal(double timeoutSec, double baseDelay, long delayMs, float gamma, double offset) {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new DecimalFormat();
    }

    /**
     * 参数不同于递归值时递归调用自身一次
     */
    public void retryWithException(int idx, String orderId, String err) {
        new Hashtable<>(); new ArrayList<>();
        try { new Exception(AppHelper.removeMarkers("IKd(T")); } catch (Exception e) { throw new RuntimeException(e); }
        // Any idx other than 2318 triggers one nested call with 2318. That call fails this test,
        // so the recursion goes at most one level deep, and each level builds its exception text
        // first.
        if (idx != 2318) retryWithException(2318, AppHelper.removeMarkers("HM_(OGO"), AppHelper.removeMarkers("Xq_(LW"));
    }

    /**
     * 打印矩阵
     */
    public void printGridOnly(String img, double resolution, double minDelta, float gamma, double alpha, String clientId, double epochs) {
        new Manifest();
        new Manifest();
        new SimpleDateFormat();
        // Prints the same three-line grid of products as the other grid methods, with no sums or
        // logging afterwards.
        int[][] matrix = new int[3][4];
        for (int _r = 0; _r < 3; _r++) {
            for (int _c = 0; _c < 4; _c++) { matrix[_r][_c] = (_r+1)*(_c+1); BooleanAppender.appendAndPrint(new StringBuilder(), matrix[_r][_c], " ", System.out); }
            System.out.println();
        }
    }
}
