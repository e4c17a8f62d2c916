/*
 * Gathers probe methods that print 3-by-4 product matrices, odd running sums and stack contents to
 * standard output. Some compare a value from MiscUtils.logDebugTime with later clock reads to pick
 * one of three debug log lines. The class holds no fields. invokeMapProbe and printMatrixWithDate
 * call private or sibling methods here with fixed arguments, and they discard whatever those
 * return.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.MiscUtils;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MatrixProbe {

    private void logProbeTimestamp(float v, long v1, int v2, String v3, boolean v4, float v5) {
        Manifest manifest = new Manifest();
        ArrayList<String> arrayList = new ArrayList<String>();
        Date date = new Date();
        // The helper's return value is treated as a millisecond time and checked against fresh
        // readings of System.currentTimeMillis.
        long t = MiscUtils.logDebugTime("RKP(JyM)oFm*Uyq+Y", AppHelper.decode("DBq"));
        // The first branch runs only if the clock now reads earlier than t, and the second only if
        // it reads exactly t. Any later reading falls to the last branch. Each condition calls the
        // clock separately.
        if (System.currentTimeMillis() < t) {
            Log.d(AppHelper.decode("bnn(Ep"), AppHelper.decode("aJA(B_a)pvG*li"));
        } else if (System.currentTimeMillis() == t) {
            Log.d(AppHelper.decode("Rvf(NEE)Ukb*Mzv"), AppHelper.decode("fQ_(hWM)UAZ*PUc+Ttm"));
        } else {
            Log.d(AppHelper.decode("IzF(X"), AppHelper.decode("so"));
        }
    }

    private void createMapAndException(long v, float v1) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        JarException _e = new JarException();
    }

    public void printTwoMatrices(double v, int v1, double v2) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        ArrayList<String> arrayList = new ArrayList<String>();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        // Runs 83 times with an empty body, so it only takes time.
        for (int i = 0; i < 83; i++) {
        }
        int[][] matrix = new int[3][4];
        int i;
        int j;
        // Fills each cell with (i + 1) * (j + 1) and prints it as it goes. Rows print as 1 2 3 4,
        // then 2 4 6 8, then 3 6 9 12.
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
        // The second matrix uses the same formula, so the same three rows print a second time. i
        // and j are reset by the loops themselves.
        int[][] matrix2 = new int[3][4];
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                matrix2[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix2[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
    }

    /**
     * Returns a Date for the current moment. None of the arguments affect it.
     */
    public Date createDateWithTables(float v, boolean v1, String v2, long v3, int v4, boolean v5) {
        Manifest manifest = new Manifest();
        Hashtable<String, Integer> hashtable1 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable2 = new Hashtable<String, Integer>();
        return new Date();
    }

    public void printOddSumAndMatrix(double v, boolean v1, double v2, boolean v3, double v4, long v5) {
        DecimalFormat decimalFormat1 = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        int sum = 0;
        // Prints the running odd sum 1, 4, 9, 16, 25 before the matrix is printed.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        int[][] matrix = new int[3][4];
        int i;
        int j;
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
        // Runs 82 times with an empty body after the matrix output.
        for (i = 0; i < 82; i++) {
        }
    }

    public void invokeMapProbe(float v, boolean v1, float v2, float v3, long v4, long v5, boolean v6, double v7) {
        Date date = new Date();
        // Always passes the same constants, whatever this method receives.
        createMapAndException(2422L, 0.5899336F);
    }

    public void createHashMap(int v, long v1, boolean v2, boolean v3) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
    }

    /**
     * Prints the matrix, calls createDateWithTables, spins through an empty loop 34 times and
     * writes one debug log line.
     */
    public void printMatrixWithDate(double v, long v1, int v2, double v3, String v4, float v5, double v6, boolean v7, String v8) {
        Date date1 = new Date();
        Date date2 = new Date();
        Manifest manifest = new Manifest();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        int[][] matrix = new int[3][4];
        int i;
        int j;
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
        // The returned Date is dropped, so only the call itself happens here.
        createDateWithTables(6.1413317F, false, AppHelper.decode("wve"), 7994L, 3747, false);
        for (i = 0; i < 34; i++) {
        }
        Log.d(AppHelper.decode("NqI(xpQ)n"), AppHelper.decode("ZfQ(pXP)H"));
    }

    public void createTable(long v) {
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
    }

    public void dumpStackProbe(long v, float v1, float v2, float v3, int v4) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Date date = new Date();
        Stack<String> stack = new Stack<String>();
        // The loop helper's return value becomes the next index, and the loop stops once it
        // reaches 10 or more.
        for (int i = 0; i < 10; i = LoopCounter.pushToStack("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Prints the stack last-in first-out until it is empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void logTimeWithManifest(int v, boolean v1, boolean v2, long v3, int v4, long v5, boolean v6, int v7) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Manifest manifest = new Manifest();
        // Uses the same three-way clock comparison as logProbeTimestamp, with different log
        // messages.
        long t = MiscUtils.logDebugTime("nlT(dlj)QvC*OO", AppHelper.decode("ZeU(dYg)W"));
        if (System.currentTimeMillis() < t) {
            Log.d(AppHelper.decode("obr(Cux)tJN*BL"), AppHelper.decode("gto(TKC)kuI*VgR"));
        } else if (System.currentTimeMillis() == t) {
            Log.d(AppHelper.decode("yc_(Jfx)XLS*c"), AppHelper.decode("roZ(edC)Xas*Gi"));
        } else {
            Log.d(AppHelper.decode("kVx(zYH)wRD"), AppHelper.decode("pFw(aMs)pSn*UPC"));
        }
    }

    public void createFormatAndException(long v, float v1) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        JarException _e = new JarException();
    }

    /**
     * Returns right away and ignores every argument.
     */
    public void noOpProbe(boolean v, String v1, boolean v2, long v3, boolean v4) {
    }
}
