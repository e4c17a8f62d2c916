/*
 * Prints a multiplication grid, odd values, running odd sums, popped stack entries and map entries
 * to standard output, and writes debug lines to the Android log. Methods keep everything in local
 * variables, so no state is shared and calls can come in any order. printMatrixAndSample prints
 * its grid and then calls logSample, the only call between methods here. Stacks and maps are
 * filled by helpers that also return the next loop index, so each filling loop ends only when that
 * index reaches 10.
 */
package com.alnera.video.vibe.psfce4e;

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
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.Manifest;

public class ReportSampler {
    public void printMatrixAndSample(
        double ratio,
        int count,
        String label,
        long timestamp,
        float weight
    ) {
        new Date();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        // Each cell is (row + 1) * (col + 1), so the three printed rows are 1 2 3 4, 2 4 6 8 and 3
        // 6 9 12.
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }

        // Runs after the whole grid is printed, so its debug line follows the last row.
        logSample(0.3693504255544666, true, -1.9857509F);
    }

    public void printMixedReport(
        float scale,
        double ratio,
        int count,
        boolean enabled,
        boolean verbose,
        long timestamp,
        int limit,
        long duration
    ) {
        new HashMap();
        int[] values = new int[]{1, 2, 3, 4, 5};

        // Prints the odd entries 1, 3 and 5 before the grid section begins.
        for (int i = 0; i < 5; i++) {
            int value = values[i];
            if (value % 2 != 0) {
                System.out.println(value);
            }

          }

        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }

        // Last-in first-out: the drain loop below prints entries in reverse of the order the
        // helper pushed them.
        Stack stack = new Stack();

        // the helper pushes the entry and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
          }

        for (; !stack.isEmpty(); ) {
            // Each popped entry is cast to String, so a non-String pushed by the helper would
            // throw ClassCastException.
            System.out.println((String) stack.pop());
          }

    }

    public void printStackAndMap(
        boolean enabled,
        long timestamp,
        double ratio,
        long duration,
        long delay,
        String label, String
        tag, boolean verbose, int count
    ) {
        Stack stack = new Stack();

        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
          }

        for (; !stack.isEmpty(); ) {
            System.out.println((String) stack.pop());
          }

        for (int i = 0; i < 26; i++) {
        }

        // Three wall-clock reads decide the branch: the second read against start detects a
        // backward clock change, and a third read tests for equality, so e.g. start 2000 with
        // reads 2000 and 2003 logs from the last branch.
        long start = System.currentTimeMillis();
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("JSr(gW"), AppHelper.removeMarkers("LSE(cPG)BCh*GdO+MQ"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("IbY(ggR)bkN*YOx+kEa"), AppHelper.removeMarkers("Sr"));
        } else {
            Log.d(AppHelper.removeMarkers("Cwp(Itz)Mnn*YtL+rV"), AppHelper.removeMarkers("fNM(WmP)piX*s_o+dh"));
        }
        // HashMap iteration order does not follow insertion order, so the entries may print in a
        // different order than they were put; each prints through Map.Entry.toString as key=value.
        HashMap map = new HashMap();

        // the helper stores the key/value pair and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
          }

        // If buildKey produced the same key for two indices, the later put would replace the
        // earlier one and fewer than ten entries would print.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ){

            System.out.println(iterator.next());
        }

    }

    public void sumOddUpToTen() {
        int sum = 0;

        // Running totals of the odd numbers 1 to 9 print as 1, 4, 9, 16 and 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }

        }

    }

    public SimpleDateFormat newDateFormat(int count, double ratio) {
        new HashMap();
        return new SimpleDateFormat();
    }

    public Properties createProperties(
        int count,
        float weight,
        long timestamp,
        double ratio,
        double offset,
        int limit
    ) {
        // A new, empty Properties instance each call; the caller receives no entries.
        return new Properties();
    }

    public void sumOddWithParams(
        int count,
        String label, String
        tag,
        int limit
    ) {
        new Date();
        int sum = 0;

        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }

        }

    }

    public void printMatrixOnly(
        int count,
        boolean enabled,
        boolean verbose,
        boolean strict
    ) {
        new ArrayList();
        new DecimalFormat();
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }

    }

    public void sumOddThroughTen() {
        new Hashtable();

        // Only an exception raised while building the message can reach the catch; it is rethrown
        // wrapped, before either sum runs.
        try {
            new Exception(AppHelper.removeMarkers("xGu"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // This pass and the next are identical, so the output is 1, 4, 9, 16, 25 printed twice,
        // ten lines in total.
        int firstSum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                firstSum += i;
                System.out.println(firstSum);
            }

        }

        int secondSum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                secondSum += i;
                System.out.println(secondSum);
            }

        }

        try {
            // Returning inside try ends the method after the second sum; a failure while building
            // the message instead surfaces as a RuntimeException.
            new Exception(AppHelper.removeMarkers("oQV(MEq)BT"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
     }

    public void logSample(
        double ratio,
        boolean enabled,
        float weight
    ) {
        new HashMap();
        Log.d(AppHelper.removeMarkers("fsS(rwO"), AppHelper.removeMarkers("A_x(hNE)jOw*GDW"));
    }

    public void noOpStub() {
    }

    public void touchDates(
        boolean enabled, boolean
        verbose,
        int count,
        int limit
    ) {
        new Date();
        new Manifest();
        new SimpleDateFormat();
    }

    public void touchHashtables(
        long timestamp,
        String label,
        float scale,
        boolean enabled,
        double ratio,
        float weight,
        double offset,
        double amount,
        boolean verbose
    ) {
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new DecimalFormat();
    }

}
