package com.alnera.video.vibe.diagnostics4;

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
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MatrixPrinter {

    /** Runs an empty loop and creates an exception that is never thrown. */
    public void rethrowAfterLoop(String rng, boolean dropRate, int weight, double amount, float value, double rand, String durationFormat, String now) {

        for (int i = 0; i < 67; i++) {

        }
        // Constructing the exception does not throw it, and the return exits inside the try. The
        // catch runs only if the helper call throws, and it wraps that exception in a
        // RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("oIm(iL"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs one of three messages by comparing the clock with a time from the helper. */
    public void logTimeCompare(boolean safe, float x, String label, double randomShift, float epochSeconds, int step) {
        new JarException();
        // The branches compare the clock with whatever the helper returns. Each comparison takes a
        // new reading, so equality needs the second read to match exactly.
        long start = MiscUtils.logDebugTime("tZf(IaE", AppHelper.removeMarkers("csO(RIW)Ruh"));
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("YBs(W"), AppHelper.removeMarkers("gSC(uIV)TwR*J"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("qI_(Rd"), AppHelper.removeMarkers("Kec(cFn)pCP*ZTc"));
        } else {
            Log.d(AppHelper.removeMarkers("bvj(KtO)Qlg*deh+FV"), AppHelper.removeMarkers("YZC"));
        }
    }

    private void logSequenceAndPrint(long earlier, float beta, int count, String label, double weight, float ratio) {
        new ArrayList<>();
        new DecimalFormat();
        for (int i = 0; i < 86; i++) {

        }
        drainStackAndLog(2223L, 6501L, 1901);
    }

    public void prepareMapsAndDates(double offset) {
        new ArrayList<>();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new HashMap<>();
    }

    /** Creates a few objects and logs once. */
    public void logBuildInfo(boolean rt, float answer, int attempts, float total, long mode) {
        new Manifest();
        new SimpleDateFormat();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new Date();
        Log.d(AppHelper.removeMarkers("xg"), AppHelper.removeMarkers("CEx(DFR)k"));
    }

    /** Prints the odd entries of a small integer array. */
    public void printOddElements(float threshold, double coverage, String label) {
        // Odd entries print in array order: 1, 3, 5.
        int[] tab = new int[] {1, 2, 3, 4, 5};
        for (int k : tab) {
            if (k % (int) 2L == (int) 0L) {

            } else {
                System.out.println(k);
            }
        }
    }

    /** Drains a filled stack, runs an empty loop and logs once. */
    public void drainStackAndLog(long first, long second, int count) {
        new HashMap<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new HashMap<>();
        new Date();
        Stack<String> zsda = new Stack<>();

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, zsda, i, 1)) {
        }
        // Draining pops every element, so output is last-pushed first.
        while(!zsda.isEmpty()) {
            System.out.println(zsda.pop());
        }
        for (int i = 0; i < 20; i++) {

        }
        Log.d(AppHelper.removeMarkers("LSO(iEm)NEy"), AppHelper.removeMarkers("etC(MjA)GG"));
    }

    /** Fills a 3x4 multiplication table and prints it row by row. */
    public void printMatrix() {
        new JarException();
        new SimpleDateFormat();
        // This runs before the table is built. If it throws, nothing is printed.
        throwAfterManifest(false, 237L, AppHelper.removeMarkers("H_c(Yuk)uj"));
        // There are three rows of four, and row i, column j holds (i + 1) * (j + 1). The rows are
        // 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] x = new int[3][4];
        for (int i = 0; i < x.length; i++) {
            // loop the columns of the current row
            for (int j = 0; j < x[i].length; j++) {
                x[i][j] = (i + 1) * (j + 1);
                // A fresh builder is used per cell, so nothing carries over from one cell to the
                // next. Each value is followed by a single space.
                BooleanAppender.appendAndPrint(new StringBuilder(), x[i][j], " ", System.out);
            }
            // This ends the row after its four cells.
            System.out.println();
        }
    }

    /** Logs once and prints the running sum of the odd numbers from 1 to 10. */
    public void printOddSumFromOne(String input, double offset, boolean beDefensive) {
        new ArrayList<>();
        new JarException();
        new Hashtable<>();
        Log.d(AppHelper.removeMarkers("ufF(lup)R_H*vtj+VID"), AppHelper.removeMarkers("zMl"));
        // Odd i from 1 to 9 print the running sums 1, 4, 9, 16, 25.
        for (int i = 1, sum = 0; i <= 10; i++) {
            if (i % (int) 2L == (int) 0L) {

            } else {
                sum += i;
                System.out.println(sum);

            }
        }
    }

    /** Calls {@link #logTimeCompare} with fixed arguments. */
    public void invokeTimeCompare(boolean startNow, int steps, int depth, float offset) {
        new SimpleDateFormat();
        logTimeCompare(true, 2.7547805F, AppHelper.removeMarkers("viB(UIK)QF"), -0.7940924459349361, -1.1842427F, 6923);
    }

    /** Creates several dates and an exception that is never thrown. */
    public void throwAfterDates(double offset, boolean tempReading) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        try {
            new Exception(AppHelper.removeMarkers("YAW(CF"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates a manifest, a map and an exception that is never thrown. */
    public void throwAfterManifest(boolean feels, long dt, String output) {
        new Manifest();
        new HashMap<>();
        // Only a throw from the helper call reaches the catch. Creating the exception alone
        // returns normally.
        try {
            new Exception(AppHelper.removeMarkers("bbF(_zi"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Prints the odd entries of a small integer array. */
    public void printOddIndexed(long count, String output, boolean ignore, long length, double val, boolean pitch, boolean replaceIt) {
        new Manifest();
        new Date();
        new JarException();
        int[] tab = new int[] {1, 2, 3, 4, 5};
        // The output matches printOddElements, 1, 3, 5, but here the array is walked by index.
        for (int idx = 0; idx < tab.length; idx++) {
            int k = tab[idx];
            if (k % (int) 2L == (int) 0L) {

            } else {
                System.out.println(k);
            }
        }
    }
}
