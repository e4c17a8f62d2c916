/*
 * Writes debug lines whose tags and messages come from AppHelper.decode, prints a 3-by-4 product
 * table, a list and a drained stack to System.out, and builds manifests, formats and dates. No
 * fields are kept and no method here calls another, so each can run alone in any order.
 * checkException and createTableAndCheck wrap any Exception raised while decoding in a
 * RuntimeException, while the rest either print, log or only construct objects.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StackDumpProbe {
    private void createDecimalFormat(float scale, boolean enabled) {
        new DecimalFormat();
    }

    public void logTimingAndPrintMatrix(String name, boolean enabled, String label, int count, boolean visible) {
        // The comparisons take new readings against this one; the less-than branch runs only if
        // the wall clock moved backwards, and the else-if compares a third reading.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("YH"), AppHelper.decode("mwy(b"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("HCQ"), AppHelper.decode("MON(skT)H"));
        } else {
            Log.d(AppHelper.decode("cHm(HeO)APk*n"), AppHelper.decode("mIE(hdw)KwE*RId+g"));
        }
        // The table has cells (row + 1) * (col + 1), printed row by row as 1 2 3 4, 2 4 6 8 and 3
        // 6 9 12.
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public void logAndPrintList(long timestamp, int count, float scale, double ratio, double weight) {
        Log.d(AppHelper.decode("uKc(D_s)b"), AppHelper.decode("Ncu(Olv)prx*eQk+seo"));
        ArrayList list = new ArrayList<>();
        // The helper adds an entry to the list and returns the next index.
        for (int i = 0; i < 10; i = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i, list, i, 1)) {}
        // Each element is cast to String, so a non-String entry from the helper would throw
        // ClassCastException.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
    }

    public Date printMatrixAndReturnDate() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new JarException();
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
        // The Date is built after the table prints.
        return new Date();
    }

    public void checkException(double ratio, int count, boolean enabled, long timestamp) {
        try {
            // The Exception is only constructed, so the normal path returns; a failure from decode
            // or the constructor is rethrown wrapped.
            new Exception(AppHelper.decode("IXf(A"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object createObject(double ratio, int count, String name, float scale, boolean enabled, String label,
            String prefix, String suffix, boolean visible) {
        return new Object();
    }

    public void dumpStack() {
        new ArrayList<>();
        new Manifest();
        new HashMap<>();
        // The stack comes from LogUtil.debugLogNewStack with a tag built by
        // TextBuilders.logDebugAndGet, and the push loop adds to whatever that stack already
        // holds.
        Stack stack = LogUtil.debugLogNewStack("NxG(YAk)tkT*RNJ+RD",
                TextBuilders.logDebugAndGet("CYw(qTB", AppHelper.decode("MyA(XkE)ZVD*JZo+V"), "EyF(gcA)w"));
        // The helper pushes an entry onto the stack and returns the next index.
        for (int i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        // Popping prints the entries newest first and stops when the stack is empty.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void createManifest(double ratio, int count, float scale, long timestamp, int limit, int offset,
            boolean enabled) {
        new Manifest();
    }

    public void createManifestFormatAndDate() {
        new Manifest();
        new SimpleDateFormat();
        new Date();
    }

    public void createTableAndCheck(String name, double ratio, int count, int limit, float scale, boolean enabled) {
        new Hashtable<>();
        new Manifest();
        try {
            // Only an Exception from decode or the constructor reaches the catch; otherwise the
            // method returns here.
            new Exception(AppHelper.decode("qqk(xan"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spin(boolean enabled, double ratio, double weight, long timestamp) {
        // The body is empty; the loop only counts i from 0 to 54.
        for (int i = 0; i < 55; i++) {}
    }

    public void idle(float scale, boolean enabled, boolean visible, long timestamp, double ratio, boolean cached) {}

    public void idleFor(long startTime, double ratio, long endTime) {}
}
