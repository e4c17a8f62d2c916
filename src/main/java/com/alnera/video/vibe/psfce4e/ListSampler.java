/*
 * Prints small fixed number sequences and list contents to standard output, and writes debug lines
 * through the Android log. Each method builds its own local arrays, lists or stacks, so calls
 * share no state and can run in any order. Lists and stacks are filled by helper calls that also
 * advance the loop index, then read back through an iterator or by popping. The only call from one
 * method to another here is callDummyWithConstants passing fixed arguments to noOpDummy.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ListSampler {
    private void ignoreMapArguments(
        String label, String
        tag, boolean enabled, String message,
        double ratio,
        boolean verbose
    ) {
        new HashMap();
        new JarException();
    }

    private Date currentDate() {
        return new Date();
    }

    public void printOddEntries(double ratio) {
        int[] values = new int[]{1, 2, 3, 4, 5};

        // The bound 5 matches the five-element array, and value % 2 != 0 keeps odd values, so the
        // output is 1, 3 and 5 on separate lines.
        for (int i = 0; i < 5; i++) {
            int value = values[i];
            if (value % 2 != 0) {
                System.out.println(value);
            }

        }

    }

    public void printListItems(
        long timestamp,
        String label,
        double ratio,
        long duration
    ) {
        // The following loop fills this raw list and ends only when the helper's return value
        // reaches 10; starting at 0 with a step argument of 1, that takes ten calls if each call
        // returns its index plus one.
        ArrayList list = new ArrayList();

        // the helper adds the entry and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ){

            // Each element is cast to String, so any other type stored by the helper would throw
            // ClassCastException here; entries print in list order.
            System.out.println((String) iterator.next());
        }

    }

    public void touchDateFormats(
        double ratio, String label,
        String tag,
        boolean enabled,
        double offset
    ) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new JarException();
    }

    public void drainStacksAndLists() {
        new SimpleDateFormat();
        new HashMap();
        // Stack is last-in first-out, so entries pushed by the next loop print in reverse order
        // when popped below.
        Stack stack = new Stack();

        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
          }

        // Popping until isEmpty both prints and empties the stack, so the last entry pushed is
        // printed first and the loop ends once all are removed.
        for (; !stack.isEmpty(); ) {
            System.out.println((String) stack.pop());
          }

        ArrayList list = new ArrayList();

        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ){

            System.out.println((String) iterator.next());
        }

        // The return inside try ends the method once the Exception object is built; only an
        // exception thrown while building its message reaches the catch, which rethrows it wrapped
        // in a RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("FzR(VIf)mhA"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printMatrixAndThrow(
        long timestamp,
        String label,
        long duration,
        long delay,
        long offset,
        long interval,
        int count
    ) {
        new ArrayList();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new ArrayList();
        // Three rows by four columns, each cell holding (row + 1) * (col + 1): row 0 prints 1 2 3
        // 4, row 1 prints 2 4 6 8 and row 2 prints 3 6 9 12.
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            // Ends the printed row after its four cells; without it all twelve values would run
            // onto one line.
            System.out.println();
        }

        try {
            new Exception(AppHelper.removeMarkers("zOv"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void touchArrayBuffers(
        boolean enabled,
        float weight,
        int count,
        double ratio,
        boolean verbose,
        int limit,
        String label, boolean strict,
        boolean visible
    ) {
        new SimpleDateFormat();
        new HashMap();
    }

    public Object createPlaceholder(
        int count,
        int index,
        int limit,
        double ratio
    ) {
        new Hashtable();
        try {
            new Exception(AppHelper.removeMarkers("ps_(aeO"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return new Object();
    }

    public void noOpDummy(
        int count,
        double ratio,
        double offset,
        String label,
        double amount,
        boolean enabled,
        float weight,
        int index,
        int limit
    ) {
        new JarException();
        new ArrayList();
    }

    public Date createDate(
        int count,
        int index,
        int limit,
        double ratio,
        double offset,
        double amount,
        int size
    ) {
        new Manifest();
        new ArrayList();
        new Hashtable();
        new SimpleDateFormat();
        return new Date();
    }

    public void callDummyWithConstants(
        long timestamp,
        long duration,
        String label,
        double ratio,
        float scale,
        float weight,
        double offset,
        float alpha,
        boolean enabled
    ) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        // Java evaluates every argument before the call, so removeMarkers builds the label string
        // before noOpDummy runs.
        noOpDummy(1706, 2.555670557164646, -1.649676274655535, AppHelper.removeMarkers("rSb(nKF)sl"), 1.8074078617932294, false, 4.6190343F, 7552, 3345);
    }

    public void logClockDrift(
        float scale,
        float weight,
        boolean enabled,
        float alpha,
        boolean verbose
    ) {
        // The clock is read three times: here for start, then for the backward check, then again
        // in the else-if, so the branch can rest on different readings. For example, start 1000
        // with later reads 1000 and 1000 picks the middle branch, while a third read of 1001 picks
        // the last.
        long start = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so this is true only
        // when the second reading is earlier than start.
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("ryy(ZrA)n"), AppHelper.removeMarkers("wDu(PVs)Snk*eAc+kGC"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("YQe(SnI)COx*kA"), AppHelper.removeMarkers("xPX(ryJ)D"));
        } else {
            Log.d(AppHelper.removeMarkers("BPi(Xwx)KPr*PY"),AppHelper.removeMarkers("ZxZ(lIW)raY*teZ+M"));
        }
    }
}
