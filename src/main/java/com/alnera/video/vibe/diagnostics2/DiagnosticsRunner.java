/*
 * Prints fixed numeric sequences to standard output and writes fixed debug log lines. The
 * sequences are a 3-by-4 product table, running sums of odd numbers, a list of generated strings,
 * and one cumulative sum that stops at a threshold. Log tags, messages and exception texts are
 * literals passed through AppHelper.removeMarkers. runMatrixDemo prints the table and then calls
 * printOddSums, so its output is the table followed by five running totals. The class keeps no
 * fields, so calls do not depend on each other's order.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticsRunner {
    /**
     * Writes one fixed tag and message pair; none of the arguments reach the log.
     */
    private void logTimestampDebug(int count, long timestamp, String text, String label, float scale, float ratio, String name) {
        SimpleDateFormat dt = new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("RcJ(BKi)BQM*wki+o"), AppHelper.removeMarkers("ejZ(KyW)xHF*LlC+dwz"));
    }

    private void throwWrappedException(int count, float scale, float ratio, int index, int offset, int limit) {
        try {
            // The exception is constructed, not thrown. The catch is reached only if building it
            // or the removeMarkers call throws, and it rethrows that failure as a
            // RuntimeException.
            new Exception(AppHelper.removeMarkers("xh"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logDebugMessage(double value, double amount, int count, boolean enabled, long timestamp, String text, double factor) {
        Log.d(AppHelper.removeMarkers("Pwj(IQW)i"), AppHelper.removeMarkers("Tct(vl"));
    }

    public void allocateHelperObjects(double value, String text, boolean enabled, int count, long timestamp) {
        Manifest m = new Manifest();
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    /**
     * Prints a 3-by-4 product table, then returns a new default-pattern SimpleDateFormat; the
     * value argument plays no part.
     */
    public SimpleDateFormat printTriangularMatrix(double value) {
        int[][] ia = new int[3][4];
        for (int i = 0; i < 3; i++) {
            int j = 0;
            while (j < 4) {
                // Fills each row column by column with (j + 1) * (i + 1), so the third row reads 3
                // 6 9 12. Each value goes with a space separator to
                // BooleanAppender.appendAndPrint.
                ia[i][j] = (j + 1) * (i + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), ia[i][j], " ", System.out);
                j++;
            }
            // Ends the row after its four values are printed.
            System.out.println();
        }
        SimpleDateFormat sdf = new SimpleDateFormat();
        return sdf;
    }

    public void allocateFormatters(String text, float scale, boolean enabled, String label, int count, double value, boolean visible, boolean active, String name) {
        DecimalFormat dec = new DecimalFormat();
        Hashtable ht = new Hashtable();
    }

    public void runMatrixDemo(double value, boolean enabled, String text, String label) {
        HashMap hm = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat();
        ArrayList al = new ArrayList();
        Date dt = new Date();
        int[][] ia = new int[3][4];
        for (int i = 0; i < 3; i++) {
            int j = 0;
            while (j < 4) {
                ia[i][j] = (j + 1) * (i + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), ia[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
        // After the table, this delegates to printOddSums, which prints 1, 4, 9, 16, 25; the
        // literal arguments passed here do not change that output.
        printOddSums(-6.659087f, AppHelper.removeMarkers("cUl(CMk)Pt"), 924L, -4.5897393f, AppHelper.removeMarkers("LPY(fBe)iWO"), 4947, -1.1497617f);
    }

    public void printOddSums(float scale, String text, long timestamp, float ratio, String label, long duration, float weight) {
        DecimalFormat dec = new DecimalFormat();
        int i = 0;
        // Adds each odd n from 1 to 9 and prints the running total after each addition: 1, 4, 9,
        // 16, 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                i += n;
                System.out.println(i);
            }
        }
    }

    public void logAndPrintMatrix(long timestamp, boolean enabled, double value, long duration, double amount, String text) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        HashMap hm = new HashMap();
        // Logs before the table is printed, so the log line is written ahead of any matrix output.
        Log.d(AppHelper.removeMarkers("YYA(jPn)xsD*I_A"), AppHelper.removeMarkers("JZV(OHT)GTo*eu"));
        int[][] ia = new int[3][4];
        for (int i = 0; i < 3; i++) {
            int j = 0;
            while (j < 4) {
                ia[i][j] = (j + 1) * (i + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), ia[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
    }

    public void allocateDates(float scale, double value, String text, boolean enabled, float ratio, boolean visible, boolean active, float weight) {
        Date d = new Date();
        Date d2 = new Date();
        JarException ex = new JarException();
    }

    /**
     * Prints the same odd running totals as printOddSums, 1 through 25.
     */
    public void printOddRunningSums(long timestamp, float scale) {
        ArrayList al = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat();
        int i = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                i += n;
                System.out.println(i);
            }
        }
    }

    public void printListAndCompareTime(String text, int count, double value, boolean enabled) {
        DecimalFormat dec = new DecimalFormat();
        ArrayList ls = new ArrayList();
        int n = 0;
        while (n < 10) {
            // Entries are appended through TextHelpers.addEntryAndAdvance, which gets the
            // "Str(ing" literal, the index and a step of 1. The new index is whatever the helper
            // returns, so the loop ends only when that value reaches 10.
            n = TextHelpers.addEntryAndAdvance("Str(ing", new StringBuilder(), n, ls, n, 1);
        }
        Iterator it = ls.iterator();
        while (it.hasNext()) {
            Object el = it.next();
            // The cast requires every element the helper added to be a String; otherwise it throws
            // ClassCastException.
            System.out.println((String) el);
        }
        // Built but not thrown. A failure while building it stops the method before any
        // clock-based log line is written.
        try {
            new Exception(AppHelper.removeMarkers("Dx"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Comparing a fresh clock read with t0 selects one of three log pairs: earlier means the
        // clock went backwards, equal means the same millisecond, later otherwise.
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            Log.d(AppHelper.removeMarkers("tLI(bNJ)FBC*y"), AppHelper.removeMarkers("fEY(BhO)YaZ*cO"));
        } else if (System.currentTimeMillis() == t0) {
            Log.d(AppHelper.removeMarkers("KpY(U"), AppHelper.removeMarkers("bUN(Xcg)PPd*sRt+E"));
        } else {
            Log.d(AppHelper.removeMarkers("mLd(HJI)dlq*wn"), AppHelper.removeMarkers("IWS(CEo)WnM*MCA+UgN"));
        }
    }

    public String sumUntilLimit(String text, long timestamp, long duration, boolean enabled, double value) {
        JarException ex = new JarException();
        Hashtable ht = new Hashtable();
        Hashtable ht2 = new Hashtable();
        Hashtable ht3 = new Hashtable();
        SimpleDateFormat sdf = new SimpleDateFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
        SimpleDateFormat sdf3 = new SimpleDateFormat();
        SimpleDateFormat sdf4 = new SimpleDateFormat();
        SimpleDateFormat sdf5 = new SimpleDateFormat();
        SimpleDateFormat sdf6 = new SimpleDateFormat();
        SimpleDateFormat sdf7 = new SimpleDateFormat();
        HashMap hm = new HashMap();
        int i = 0;
        // Adds n from 1 upward and stops once the total reaches at least 5. The total goes 1, 3,
        // then 6 at n = 3, so 6 is printed.
        for (int n = 1; n <= 10; n++) {
            i += n;
            if (i >= 5) {
                break;
            }
        }
        System.out.println(i);
        // Always returns a new empty string, whatever the loop computed.
        return new String();
    }
}
