/*
 * Prints small integer results and a 3-by-4 multiplication grid to standard output, and writes
 * Android debug log entries whose tag and message come from AppHelper.removeMarkers. The class has
 * no fields, so its methods share no state and can be called in any order. sumUntilLimit and
 * logAndPause both hand off to prepareState, and logMatrixReport reaches makeListBuffer after
 * printing its grid. logClockBranch picks one of three log lines by comparing fresh
 * System.currentTimeMillis readings with an earlier one.
 */
package com.alnera.video.vibe.psfce4e;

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
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarException;

public class DiagnosticsProbe {

    /**
     * Adds 1, 2, 3 and so on until the running total reaches at least 5, then prints it: the total
     * goes 1, 3, then 6 stops the loop, so 6 is printed, and prepareState is called afterwards.
     */
    public void sumUntilLimit() {
        Date now = new Date();
        Date later = new Date();
        int sum = 0;
        for (int j = 1; j <= 10; j++) {
            sum += j;
            // The test is >= rather than == because the total jumps from 3 to 6 and never equals
            // 5.
            if (sum >= 5) break;
        }
        System.out.println(sum);
        prepareState(-0.78990954f, 2106L);
    }

    public void logAndPause(double sample5, float sample11) {
        Hashtable<String, String> stat11 = new Hashtable<>();
        ArrayList<String> bin11 = new ArrayList<>();
        ArrayList<Integer> bin12 = new ArrayList<>();
        ArrayList<String> bin13 = new ArrayList<>();
        ArrayList<String> bin14 = new ArrayList<>();
        ArrayList<String> bin15 = new ArrayList<>();
        ArrayList<Integer> bin16 = new ArrayList<>();
        ArrayList<Integer> bin17 = new ArrayList<>();
        ArrayList<Integer> bin18 = new ArrayList<>();
        ArrayList<String> bin19 = new ArrayList<>();
        prepareState(-1.8511167f, 5784L);
        // The tag and the message are each produced by AppHelper.removeMarkers from a literal
        // before Log.d receives them.
        Log.d(AppHelper.removeMarkers("Bdz(yYd)YXq*ieE+n"), AppHelper.removeMarkers("YvS(RJ_)hIc*lwP+r"));
        for (int iterL = 0; iterL < 57; iterL++) {
        }
    }

    /**
     * Time-based branching
     */
    public void logClockBranch(double sample6, double sample8,
                               int sample21, int sample27, double sample36) {
        Hashtable<String, Map<String, Integer>> index31 = new Hashtable<>();
        Hashtable<Integer, String> map31 = new Hashtable<>();
        Hashtable<Integer, Integer> map32 = new Hashtable<>();
        Hashtable<String, Long> map33 = new Hashtable<>();
        Hashtable<Integer, Long> map34 = new Hashtable<>();
        Hashtable<String, Double> map35 = new Hashtable<>();
        Hashtable<String, Boolean> map36 = new Hashtable<>();
        HashMap<Integer, String> map37 = new HashMap<>();
        long t31 = System.currentTimeMillis();
        // Each comparison reads the clock again, so this branch is taken only if the clock reads
        // lower than t31, which means system time moved backwards between reads.
        if (System.currentTimeMillis() < t31) {
            Log.d(AppHelper.removeMarkers("Viy(SM"), AppHelper.removeMarkers("JnS(gNY)HRz*t"));
        } else if (System.currentTimeMillis() == t31) {
            Log.d(AppHelper.removeMarkers("xPx(dcv)uIS*zAL+EG"), AppHelper.removeMarkers("gPD(E"));
        } else {
            Log.d(AppHelper.removeMarkers("xTy(Fbc)jVu"), AppHelper.removeMarkers("iEr(jm"));
        }
    }

    public void recordSample(double s10, int s11, double s12,
                             String s13, double s14, String s15) {
    }

    /**
     * Prints a 3-by-4 product table one row per line, then logs, calls makeListBuffer and logs
     * again, in that order; none of the eight parameters affect the output.
     */
    private void logMatrixReport(float s00, boolean s01, boolean s02, boolean s03,
                                 float s04, long s05, String s06, double s07) {
        Date today = new Date();
        DecimalFormat nf = new DecimalFormat();

        final int ROWS = 3;
        final int COLS = 4;
        int[][] m = new int[ROWS][COLS];
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                // Each cell is (row+1)*(col+1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12; for
                // example r=2, c=3 gives 12.
                m[r][c] = (r + 1) * (c + 1);
                // Each cell goes to BooleanAppender.appendAndPrint with a new StringBuilder, a
                // space separator and System.out, and the println after the inner loop ends the
                // row.
                BooleanAppender.appendAndPrint(new StringBuilder(), m[r][c], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("qEH(ZHj)KuP*e"), AppHelper.removeMarkers("giE(SVU)vkT*cS"));
        makeListBuffer(0f, 4511L, 3.2469475f, 5841L);
        Log.d(AppHelper.removeMarkers("Qn"), AppHelper.removeMarkers("U_N(e"));
    }

    public void spinDelay(long s20) {
        for (int m = 0; m < 47; m++) {
        }
    }

    public void logDebug(String lt20) {
    }

    /**
     * Prints the same 3-by-4 table as logMatrixReport, followed by a single log entry; the two
     * parameters are not read.
     */
    private void printMatrix(long lt90, double lt91) {
        final int R = 3, C = 4;
        int[][] arr = new int[R][C];
        for (int rr = 0; rr < R; rr++) {
            for (int cc = 0; cc < C; cc++) {
                arr[rr][cc] = (rr + 1) * (cc + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), arr[rr][cc], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("c_U(RX"), AppHelper.removeMarkers("dhH(TJa)Dbg*yUQ"));
    }

    /**
     * Prints the product grid and then logs, using as the tag whatever TextBuilders.logDebugAndGet
     * returns for two literals and a removeMarkers result; the JarException is built but not
     * thrown.
     */
    private void logClock(int lt80, boolean lt81, String lt82, double lt83) {
        new JarException();
        int[][] mx = new int[3][4];
        for (int r1 = 0; r1 < 3; r1++) {
            for (int c1 = 0; c1 < 4; c1++) {
                mx[r1][c1] = (r1 + 1) * (c1 + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), mx[r1][c1], " ", System.out);
            }
            System.out.println();
        }
        Log.d(TextBuilders.logDebugAndGet("YnU(YGA",
                AppHelper.removeMarkers("K_g(rgw)PCH*nqI+_wp"), "BdB(PLG)_Xi*mi_+v"), AppHelper.removeMarkers("MiE(Ckp)CrH*_v"));
    }

    /**
     * Returns a new, empty Properties instance on each call, and none of the arguments shape it.
     */
    public Properties createProperties(double s40, float s41, boolean s42) {
        ArrayList<String> strBuf4 = new ArrayList<>();
        Properties props4 = new Properties();
        return props4;
    }

    public void makeListBuffer(float lt040, long lt041, float lt042, long lt043) {
        ArrayList<String> lt044 = new ArrayList<>();
    }

    public void recordEvent(String lt50, long lt51, String lt52, String lt53, double lt54, boolean lt55) {
    }

    /**
     * Called by sumUntilLimit and logAndPause, but it only builds local objects, so the values
     * they pass have no effect.
     */
    public void prepareState(float s30, long s31) {
        Hashtable<String, String> st30 = new Hashtable<>();
        SimpleDateFormat fmt = new SimpleDateFormat();
    }

}
