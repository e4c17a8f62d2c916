/*
 * Prints small arithmetic sequences and helper-filled collections to standard output, and writes
 * Android debug log entries chosen by comparing clock readings. The class has no fields, so no
 * state is shared between calls and the methods can be called in any order. Only runSummaryReport
 * calls another method of the class. Several bodies build objects such as Hashtable, ArrayList or
 * JarException and drop them at once, so the printing and the logging are the only effects a
 * caller can see.
 */
package com.alnera.video.vibe.diagnostics2;

import app.crash.launch.TextBuilders;

import app.lobby.MiscUtils;
import app.lobby.TextHelpers;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DataReporter {
    /**
     * Builds a DecimalFormat and drops it, then returns a newly allocated String with no
     * characters, so each call yields a distinct object.
     */
    public String emptyText() {
        new DecimalFormat();
        return new String();
    }

    public void runSummaryReport(double val, double val2, String name, boolean flag, long val3) {
        new Hashtable<String, String>();
        new ArrayList<String>();
        // ignoreInputs has an empty body, so this call's only work is evaluating
        // AppHelper.removeMarkers for its first argument.
        ignoreInputs(AppHelper.removeMarkers("cai(BPx"), 3906, -4.9229824377345155d, -7.328685f);
        Log.d(AppHelper.removeMarkers("jXF(_KY)pVu*V"), AppHelper.removeMarkers("Lst"));
        // Running sum of the odd values of i from 1 to 9: s goes 1, 4, 9, 16, 25, and each value
        // is printed right after it is added.
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
        // mark is compared with a second wall-clock reading. It is equal when both reads fall in
        // the same millisecond, usually greater, and less only if the system clock was set back
        // between them, so one of three debug messages is logged.
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("GMy(rAB)IlA"), AppHelper.removeMarkers("hlt(AvL)gVp*sO"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("lgR(P"), AppHelper.removeMarkers("coO(Gjw)xzz*oF"));
            } else {
                Log.d(AppHelper.removeMarkers("OaH(yHW)SpP*V"), AppHelper.removeMarkers("Rb"));
            }
        }
    }

    public void logPlaceholderEvent(double val, double val2, double val3, String name, String status, int label, long val4, int count2, String source) {
        new Date();
        new Hashtable<String, String>();
        Log.d(AppHelper.removeMarkers("yNG(byd)tTN*I_g+gcH"), AppHelper.removeMarkers("nhq(ypw)PXc*pvk+b"));
    }

    public void printPendingStack(double val, float val2, int count, float val3, String tag, float val4, String status, long val5) {
        new Hashtable<String, String>();
        new Hashtable<String, String>();
        new ArrayList<String>();
        Stack<String> stack = new Stack<String>();
        // the helper works on the stack and returns the next index
        for (int idx = 0; idx < 10; idx = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), idx, stack, idx, 1)) {}
        // Pops until the stack is empty, so entries print in reverse of the order the helper
        // pushed them.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void prepareDateFormat(double val, double val2, double val3, String label, float val4) {
        new JarException();
        new SimpleDateFormat();
    }

    public Properties buildProperties(int count, double val, long val2, double val3) {
        new Hashtable<String, String>();
        new JarException();
        // mark comes from MiscUtils.logDebugTime rather than the clock, so which branch runs below
        // depends on the value that helper returns compared with nowMillis.
        long mark = MiscUtils.logDebugTime("IcJ(lio)vzP*iwM", TextBuilders.logDebugAndGet("jmZ", AppHelper.removeMarkers("AC"), "jLP"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < mark) {
            Log.d(AppHelper.removeMarkers("xdZ(mWh"), AppHelper.removeMarkers("Gvn(VJP)ndj*HVe"));
        } else {
            if (nowMillis == mark) {
                Log.d(AppHelper.removeMarkers("UJl(CmJ)XTO*yo"), AppHelper.removeMarkers("eqa"));
            } else {
                Log.d(AppHelper.removeMarkers("XAG(Rlw)dOO*cSh+LdM"), AppHelper.removeMarkers("np_(cUN)FBy*Leb+hIS"));
            }
        }
        // Returns a new, empty Properties on every call, with no defaults.
        return new Properties();
    }

    public StringBuilder createBuilder(double val, float val2, double val3) {
        return new StringBuilder();
    }

    public void printOddValues() {
        new Manifest();
        // Only the odd entries are printed: 1, 3 and 5, each on its own line.
        int[] nums = new int[]{1, 2, 3, 4, 5};
        for (int idx = 0; idx < nums.length; idx++) {
            if (nums[idx] % 2 != 0) {
                System.out.println(nums[idx]);
            }
        }
    }

    public void sumOddNumbers(long val, double val2, double val3, int count, long val4, long val5, String tag) {
        new JarException();
        new JarException();
        // Same running sum as in runSummaryReport: prints 1, 4, 9, 16, 25.
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void sumOddUpTo(boolean flag, long val, double val2) {
        new Hashtable<String, String>();
        new JarException();
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void printListEntries(String source2, float val5, double val6, double val7, long val8, int count3, long val9) {
        ArrayList<String> items = new ArrayList<String>();
        // the helper works on the list and returns the next index
        for (int idx2 = 0; idx2 < 10; idx2 = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), idx2, items, idx2, 1)) {}
        // An ArrayList iterator visits items in insertion order, so entries print in the order the
        // helper appended them.
        Iterator<String> iter = items.iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
        // Logged once, after the whole list has been printed.
        Log.d(AppHelper.removeMarkers("NJH"), AppHelper.removeMarkers("lFw(l"));
    }

    /**
     * Empty body, so calling it changes no state.
     */
    private void ignoreInputs(String name, int value, double val2, float val3) {
    }

    public void idleLoop(int count, boolean flag, double val, float val2, String tag, float val3, double val4, String name) {
        // Runs 71 iterations with an empty body and changes no state.
        for (int i = 0; i < 71; i++) {}
    }
}
