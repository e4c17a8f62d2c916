/*
 * Prints running sums of odd numbers, a 3 by 4 multiplication grid and the contents of a stack,
 * and writes Android debug log entries picked by comparing two clock readings. The class has no
 * fields, so calls share no state. initAndPrintMatrix hands off to printMatrixOnce, and
 * runSumWithParams hands off to sumOddTo with fixed arguments. Neither passes its own parameters
 * on. printStackEntries first logs a clock-dependent message, then takes a stack from
 * LogUtil.debugLogNewStack, lets LoopCounter fill it and drains it to standard output.
 */
package com.alnera.video.vibe.diagnostics2;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ExecutionTracer {
    private void printStackEntries(float val, float val2, double val3, String state, float val4, long val5, int label2, int value3) {
        new ArrayList<String>();
        new HashMap<String, String>();
        // Two wall-clock reads. The second normally equals mark within the same millisecond or
        // exceeds it, and is smaller only if the clock was set back, which picks one of three
        // debug messages.
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("uf"), AppHelper.removeMarkers("iyX(rFi)cQd*IE"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("mzV(khL)OC"), AppHelper.removeMarkers("gyy(XeX)QMo*JZK+cA"));
            } else {
                Log.d(AppHelper.removeMarkers("nDp(pst)UWz"), AppHelper.removeMarkers("NuL(Ttg)Sg_*UMr+rd"));
            }
        }
        // The stack comes from LogUtil.debugLogNewStack instead of a constructor, so anything that
        // helper leaves in it is printed by the drain loop too.
        Stack<String> stack = LogUtil.debugLogNewStack("vpj(Qhj", AppHelper.removeMarkers("TIm(wFO)_ph*qCS"));
        // the helper works on the stack and returns the next index
        for (int idx = 0; idx < 10; idx = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), idx, stack, idx, 1)) {}
        // LIFO drain: the last value pushed prints first, and the loop ends with the stack empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    private void recurseIndefinitely() {
        new SimpleDateFormat();
        recurseIndefinitely();
        Log.d(AppHelper.removeMarkers("wSQ(xhe)foL"), AppHelper.removeMarkers("KxL(yor)jRC*Ao"));
        try {
            new Exception(AppHelper.removeMarkers("nnG"));
        } catch (Exception exc5) {
            throw new RuntimeException(exc5);
        }
    }

    public void sumOddAndLog(String tag2, String value, float val2, float val3, boolean flag2, float val4, String text, boolean flag3, int value2) {
        new ArrayList<String>();
        new JarException();
        new JarException();
        new JarException();
        new DecimalFormat();
        new HashMap<String, String>();
        Log.d(AppHelper.removeMarkers("PjT(ILA)aum*ByS+wh"), AppHelper.removeMarkers("DJs(D"));
        // Prints the running odd sum 1, 4, 9, 16, 25 after the debug entry above.
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void sumOddWithPadding(int label3, double val, float val2, double val3, long val4, float val5) {
        new DecimalFormat();
        new SimpleDateFormat();
        // Empty 32-iteration loop; the 29-iteration loop after the sum is also empty, so only the
        // printed sums are observable.
        for (int i = 0; i < 32; i++) {}
        int s = 0;
        for (int i2 = 1; i2 <= 10; i2++) {
            if (i2 % 2 != 0) {
                s += i2;
                System.out.println(s);
            }
        }
        for (int i3 = 0; i3 < 29; i3++) {}
    }

    public void logManifestSetup(boolean flag) {
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new ArrayList<String>();
        new JarException();
        new JarException();
        // The log tag is whatever TextBuilders.logDebugAndGet returns for a removeMarkers result
        // placed between two raw strings.
        Log.d(TextBuilders.logDebugAndGet("jla(hD", AppHelper.removeMarkers("ObM(gVN)_tj*Te"), "LAp(WWm)bap*Xls"), AppHelper.removeMarkers("MBG(G"));
    }

    public Properties newPropertySet() {
        // A fresh, empty Properties on every call.
        return new Properties();
    }

    public void initAndPrintMatrix(long val, double val2, double val3, int count3, boolean flag2, float val4, float val5, String name, int count2) {
        new ArrayList<String>();
        new ArrayList<String>();
        // All the printing is done by printMatrixOnce, and none of this method's arguments reach
        // it.
        printMatrixOnce();
    }

    public void runSumWithParams(double val, double val2, float val3, boolean flag, boolean flag2) {
        new ArrayList<String>();
        new JarException();
        // sumOddTo does not read its arguments, so its printed sums are the same whatever is
        // passed here.
        sumOddTo(-4.647661891806617d, AppHelper.removeMarkers("ZE"), 0.5173642f);
    }

    public void idleWithList(boolean flag, double val) {
        new ArrayList<String>();
        for (int i = 0; i < 10; i++) {}
    }

    public void sumOddTo(double val, String name2, float val2) {
        new Manifest();
        new Hashtable<String, String>();
        new SimpleDateFormat();
        // Running odd sum over 1..10: prints 1, 4, 9, 16, 25.
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void printMatrixOnce() {
        new JarException();
        new JarException();
        new Manifest();
        for (int i = 0; i < 18; i++) {}
        int[][] grid = new int[3][4];
        int r = 0;
        while (r < 3) {
            int c = 0;
            while (c < 4) {
                // Each cell is (row + 1) * (column + 1). For example, r = 2 and c = 3 give 3 * 4 =
                // 12, so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                grid[r][c] = (r + 1) * (c + 1);
                PrintStream out = System.out;
                // Each cell goes to BooleanAppender.appendAndPrint with a fresh StringBuilder, the
                // cell value, a space separator and System.out.
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[r][c], " ", out);
                c++;
            }
            // Ends the current row after its four cells are handed to the helper.
            System.out.println();
            r++;
        }
    }

    public void prepareSimpleDates(float val, boolean flag, boolean flag2) {
        new JarException();
        new SimpleDateFormat();
    }

    public void logClockState(String status2, boolean flag, float val, String tag2, boolean flag2) {
        // Same three-way clock comparison: equal readings mean both calls fell in the same
        // millisecond.
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("jvq(d"), AppHelper.removeMarkers("tyi"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("bgD(gsY)b"), AppHelper.removeMarkers("Wri(DZo)yIB*iH_+dU"));
            } else {
                Log.d(AppHelper.removeMarkers("EbL(gqW)_ZK*Iu"), AppHelper.removeMarkers("A_S"));
            }
        }
        // Logged after whichever branch above ran.
        Log.d(AppHelper.removeMarkers("fFJ(Td"), AppHelper.removeMarkers("RYw(Anp)t"));
    }
}
