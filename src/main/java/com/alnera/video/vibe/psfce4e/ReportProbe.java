/*
 * Prints lists, odd-number running sums, product grids and filtered values to standard output, and
 * writes Android debug log entries whose text comes from AppHelper.removeMarkers or
 * TextBuilders.logDebugAndGet. The class has no fields, so calls share no state. runOddSummary
 * reaches printOddSum, and several methods repeat the same odd-sum, grid, clock-comparison and
 * exception-wrapping steps. The loop in printListItems advances only through the value
 * TextHelpers.addItem returns, so whether it ends depends on that helper.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ReportProbe {

    /**
     * The loop's update step sets k to what TextHelpers.addItem returns, given the list and the
     * current k. The loop stops once that value reaches 10, and then every collected entry is
     * printed in list order.
     */
    private void printListItems() {
        ArrayList<String> items = new ArrayList<>();
        for (int k = 0; k < 10; k = TextHelpers.addItem("Str(ing", new StringBuilder(), k, items, k, 1)) {
        }
        for (String s : items) {
            System.out.println(s);
        }
    }

    public void logAndCount(float types40, float types41, int types42, long types43,
                            double types44, double types45, float types46, boolean types47) {
        Log.d(AppHelper.removeMarkers("WcP(LDo)M"), AppHelper.removeMarkers("QLZ(zaL)b"));
        for (int iterK = 0; iterK < 81; iterK++) {
        }
    }

    /**
     * Runs the build-and-wrap step first, so a failure there stops the method before any sum is
     * printed; after that it prints the running sum of the odd numbers 1 to 9.
     */
    public void sumOddValues(String lt30, float lt31, String lt32, double lt33,
                             String lt34, long lt35, float lt36, String lt37, double lt38) {
        Date todayX = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat();
        int sumX = 0;
        try {
            Exception e = new Exception(AppHelper.removeMarkers("UjX(I"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int j = 1; j <= 10; j++) {
            // Even values of j skip the addition, so the printed totals are 1, 4, 9, 16 and 25,
            // for j = 1, 3, 5, 7 and 9.
            if (j % 2 == 0) continue;
            sumX += j;
            System.out.println(sumX);
        }
        int iterC = 0;
        for (; iterC < 86; iterC++) {
        }
    }

    /**
     * Prints the same 3-by-4 product grid twice, with a 78-pass loop between them; g1 and g2 hold
     * identical values.
     */
    public void printMatrixPair(float s40, String s41, float s42, boolean s43, boolean s44) {
        int[][] g1 = new int[3][4];
        for (int u = 0; u < 3; u++) {
            for (int v = 0; v < 4; v++) {
                g1[u][v] = (u + 1) * (v + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), g1[u][v], " ", System.out);
            }
            System.out.println();
        }
        for (int iterY = 0; iterY < 78; iterY++) {
        }
        int[][] g2 = new int[3][4];
        for (int u = 0; u < 3; u++) {
            for (int v = 0; v < 4; v++) {
                g2[u][v] = (u + 1) * (v + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), g2[u][v], " ", System.out);
            }
            System.out.println();
        }
    }

    public void logManifestState(boolean s50, float s51, long s52, long s53, float s54, long s55) {
        Manifest mf5 = new Manifest();
        // The tag passed to Log.d is whatever TextBuilders.logDebugAndGet returns for two literals
        // and a removeMarkers result.
        Log.d(TextBuilders.logDebugAndGet("SYI(LuY)Ppf*tII+Z", AppHelper.removeMarkers("iiD(aaV)IK"), "pni(iSv"), AppHelper.removeMarkers("DGF(jRh)iaB*hYN+tOw"));
    }

    /**
     * Builds a few local objects, then leaves all of the output to printOddSum.
     */
    public void runOddSummary() {
        Hashtable<String, Date> types8 = new Hashtable<>();
        Manifest mf8 = new Manifest();
        SimpleDateFormat sdf8 = new SimpleDateFormat();
        printOddSum();
    }

    public void createFormatObjects(long types5, float types6, double types7,
                                    String types8, boolean types9, String types10, String types11) {
        Manifest mfx1 = new Manifest();
        DecimalFormat dfx1 = new DecimalFormat();
        DecimalFormat dfx2 = new DecimalFormat();
        DecimalFormat dfx3 = new DecimalFormat();
        DecimalFormat dfx4 = new DecimalFormat();
        DecimalFormat dfx5 = new DecimalFormat();
        DecimalFormat dfx6 = new DecimalFormat();
        DecimalFormat dfx7 = new DecimalFormat();
        DecimalFormat dfx8 = new DecimalFormat();
        SimpleDateFormat dated = new SimpleDateFormat();
    }

    public void logTimeCheck(float sample5, int sample11, long sample21, float sample31, long sample41) {
        ArrayList<Integer> bin1 = new ArrayList<>();
        ArrayList<Double> bin2 = new ArrayList<>();
        JarException bin3 = new JarException();
        Hashtable<Long, Integer> bin4 = new Hashtable<>();
        // This is the same three-way clock log as elsewhere: a lower second read means the clock
        // moved backwards, and an equal one means the same millisecond.
        long tick2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < tick2) {
            Log.d(AppHelper.removeMarkers("BGS(H_F)Px_*o"), AppHelper.removeMarkers("RTO(hdf)BtC*syY"));
        } else if (System.currentTimeMillis() == tick2) {
            Log.d(AppHelper.removeMarkers("usE(ABV)cMI*Gax+Y"), AppHelper.removeMarkers("mPy(lb"));
        } else {
            Log.d(AppHelper.removeMarkers("Gyw(DiY)ZqQ*Z"), AppHelper.removeMarkers("pvK(LNU)eIa*s_s+rlL"));
        }
        for (int idx2 = 0; idx2 < 86; idx2++) {
        }
    }

    public void printOddsAndLog() {
        int a, b;
        a = 1;
        b = 0;
        // With a = 1 the array is {1, 2, 3, 4, 5}.
        int[] vals = {a, a + a, 3, 2 + 2, a + 4};
        for (int v : vals) {
            // a + a is 2 and b is 0, so this prints the values with a nonzero remainder mod 2: 1,
            // 3 and 5.
            if (v % (a + a) != b) {
                System.out.println(v);
            }
        }
        long tick = System.currentTimeMillis();
        if (System.currentTimeMillis() < tick) {
            Log.d(AppHelper.removeMarkers("exU(TfB)Eaf*C"), AppHelper.removeMarkers("MIf(kNz)e"));
        } else if (System.currentTimeMillis() == tick) {
            Log.d(AppHelper.removeMarkers("SaT(MUR)H_V"), AppHelper.removeMarkers("f_V(VlG)hDt*QLR"));
        } else {
            Log.d(AppHelper.removeMarkers("FrF(lp"), AppHelper.removeMarkers("FWX(Bsn"));
        }
    }

    public void createJarException(float sample41, long sample42, boolean sample43, long sample44, float sample45, long sample46, boolean sample47) {
        JarException jx4 = new JarException();
    }

    /**
     * Logs before the build-and-wrap step, so the log entry is written even if that step throws.
     */
    public void logAndThrow(String types50, boolean types51, double types52) {
        Log.d(AppHelper.removeMarkers("UHL(rzO)Vao*nLQ+nKQ"), AppHelper.removeMarkers("Unc"));
        try {
            Exception ex5 = new Exception(AppHelper.removeMarkers("f_f(oYx)yPC*P"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void createFormatAndTable(int types60, float types61, long types62,
                                     float types63, float types64, int types65) {
        DecimalFormat nf = new DecimalFormat();
        Hashtable<String, Character> tt = new Hashtable<>();
    }

    /**
     * Uses the same odd-only running sum as sumOddValues and prints 1, 4, 9, 16 and 25.
     */
    public void printOddSum() {
        Date todayP = new Date();
        Date yesterdayP = new Date();
        int sumP = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 == 0) continue;
            sumP += n;
            System.out.println(sumP);
        }
    }
}
