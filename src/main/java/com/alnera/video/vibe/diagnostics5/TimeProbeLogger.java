/*
 * Contains probes that print odd running sums, stack contents and a 3-by-4 product matrix to
 * standard output. One private method compares clock readings to choose a debug log line. Two
 * methods build an exception without throwing it and turn any failure in that step into a
 * RuntimeException. The class keeps no fields, and its methods do not call each other.
 */
package com.alnera.video.vibe.diagnostics5;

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

public class TimeProbeLogger {

    private void logTimeComparison(long v, String v1, double v2, String v3, String v4, int v5) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Manifest manifest = new Manifest();
        JarException _e = new JarException();
        // t is taken just before the comparisons, so the middle branch is the usual outcome when
        // the clock hasn't ticked over. The first branch needs a clock that has moved backwards.
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            Log.d(AppHelper.decode("y_K(weB)VOR*pN"), AppHelper.decode("fYy(zSI)W"));
        } else if (System.currentTimeMillis() == t) {
            Log.d(AppHelper.decode("iLO(tdf)yUA"), AppHelper.decode("PgK(jFJ)owp*och+poI"));
        } else {
            Log.d(AppHelper.decode("Xcj(ON_)l"), AppHelper.decode("D_a(oNc)Tla*AcI+Wwy"));
        }
    }

    private void createDateFormat(int v) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
    }

    public void createList(String v, long v1, int v2) {
        ArrayList<String> arrayList = new ArrayList<String>();
    }

    public void createTablesAndFormats(String v, int v1, boolean v2, int v3, boolean v4, String v5, boolean v6, int v7) {
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        ArrayList<String> arrayList = new ArrayList<String>();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void runEmptyLoop(int v, long v1, String v2, long v3, float v4, String v5, String v6, String v7, double v8) {
        Date date = new Date();
        Manifest manifest = new Manifest();
        // Runs 91 times with an empty body.
        for (int i = 0; i < 91; i++) {
        }
    }

    public void createDateAndList(String v, int v1, String v2, float v3) {
        Date date = new Date();
        ArrayList<String> arrayList = new ArrayList<String>();
    }

    public void allocateArrayLists(String v) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        ArrayList<String> arrayList1 = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        ArrayList<String> arrayList3 = new ArrayList<String>();
        ArrayList<String> arrayList4 = new ArrayList<String>();
        ArrayList<String> arrayList5 = new ArrayList<String>();
        ArrayList<String> arrayList6 = new ArrayList<String>();
    }

    public void sumOddAndPrint(long v, double v1, double v2) {
        int sum = 0;
        // Adds only odd i, so the printed sums are 1, 4, 9, 16 and 25, and 25 is the last.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void createFormatters(String v, boolean v1, int v2, long v3) {
        Manifest manifest = new Manifest();
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void dumpStackAndMatrix(long v, double v1, String v2) {
        Stack<String> stack = new Stack<String>();
        // This i is scoped to the loop, which lets the matrix code below declare its own i without
        // a clash.
        for (int i = 0; i < 10; i = LoopCounter.pushToStack("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Empties the stack, printing the most recently pushed entry first.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        int[][] matrix = new int[3][4];
        int i;
        int j;
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                // For example, the last row (i = 2) prints 3 6 9 12.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix[i][j], " ", System.out);
                j++;
            }
            System.out.println();
        }
    }

    public void rethrowAsRuntime(int v) {
        DecimalFormat decimalFormat = new DecimalFormat();
        try {
            // On a normal run the method returns here. Only a failure in the decode call or the
            // constructor reaches the catch, where it is rethrown unchecked.
            new Exception(AppHelper.decode("oBw(h"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void prepareFailure(int v, float v1, double v2, float v3, boolean v4, double v5, long v6, int v7) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        try {
            // The message is decoded at run time. If decoding throws, that exception becomes the
            // cause of the RuntimeException thrown below.
            new Exception(AppHelper.decode("LVi(qg_)puo*Kx"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing and ignores its arguments.
     */
    public void emptyProbe(boolean v, float v1, double v2, double v3) {
    }
}
