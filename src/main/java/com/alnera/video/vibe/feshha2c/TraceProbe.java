/*
 * Writes the same kinds of console patterns and Android debug lines as LogProbe. These are a stack
 * or list of strings filled by LoopCounter and TextHelpers helpers, a 3 by 4 product table,
 * odd-number output, and log lines chosen by comparing the clock against a reference time. The
 * class has no fields, and each method builds its own collections and counters. runFullProbe calls
 * printStackEntries before printing its table, and runAllProbes runs the log, table, list and
 * clock steps in sequence. Log text comes from AppHelper.removeMarkers or
 * TextBuilders.logDebugAndGet applied to fixed literals.
 */
package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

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

public class TraceProbe {
    private void printStackEntries(final long longValue, final int intValue, final String text, final double doubleValue, final float floatValue) {
        Manifest manifest = new Manifest();
        Stack stack = new Stack();
        // LoopCounter.pushAndAdd receives the stack and the counter, and its return becomes the
        // next i until that value reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdd("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping empties the stack newest first. The String cast throws ClassCastException if the
        // helper pushed anything else.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    private void touchDates() {
        Date date = new Date();
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        JarException jarException6 = new JarException();
        Date date2 = new Date();
    }

    public void failAndRethrow(final int intValue) {
        Manifest manifest = new Manifest();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        // The Exception is only constructed, so the catch runs only if building the message or the
        // Exception throws. Such an exception is then rethrown wrapped in a RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("cdQ(P"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printMatrixAndCheckTime(final boolean flag, final double doubleValue, final double doubleValue2, final String text, final int intValue) {
        ArrayList<Double> arrayList = new ArrayList<Double>();
        ArrayList<Boolean> arrayList2 = new ArrayList<Boolean>();
        // The rows printed are 1 2 3 4, then 2 4 6 8, then 3 6 9 12, since each cell is
        // (row+1)*(col+1). Each value goes through BooleanAppender.appendAndPrint with a space and
        // System.out.
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", printStream);
            }
            System.out.println();
        }
        // A second clock read is compared with startTime. Less means the system clock stepped
        // back, equal means both reads fell in the same millisecond, and anything else takes the
        // last branch.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("unW(iDa)PUw*YQ"), AppHelper.removeMarkers("Nbt(M_J)cJm*olz+d"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("NkT(Q_r)IqU"), AppHelper.removeMarkers("jQN(o"));
        } else {
            Log.d(AppHelper.removeMarkers("HeU(vxr)uKL*G"), AppHelper.removeMarkers("nJU(a_U)aOP*J"));
        }
        // As in failAndRethrow, only a failure while building this Exception reaches the catch.
        try {
            new Exception(AppHelper.removeMarkers("qjK(io"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints three blocks in order: the helper-filled list in insertion order, the product table,
     * and then the running odd sum.
     */
    public void printListAndOddSum(final String text) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", printStream);
            }
            System.out.println();
        }
        int sum = 0;
        // The sum grows only on odd n, printing 1, 4, 9, 16 and 25 for n = 1, 3, 5, 7 and 9.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
    }

    public void logClockCheck(final double doubleValue, final boolean flag, final long longValue) {
        DecimalFormat decimalFormat = new DecimalFormat();
        // The reference time comes from MiscUtils.logDebugTime rather than a direct clock read.
        // The branch therefore depends on whether the current time is before, equal to, or after
        // whatever value that helper returns.
        long referenceTime = MiscUtils.logDebugTime("Kb", AppHelper.removeMarkers("xLe(G"));
        if (System.currentTimeMillis() < referenceTime) {
            Log.d(AppHelper.removeMarkers("Xmt(xJf)PHd*GP"), AppHelper.removeMarkers("MVw(jtE)qGE*NWf+eBc"));
        } else if (System.currentTimeMillis() == referenceTime) {
            Log.d(AppHelper.removeMarkers("vJj(rKv"), AppHelper.removeMarkers("EC_(y_v)fk"));
        } else {
            Log.d(AppHelper.removeMarkers("l_n(pyV)CUo*Wj"), AppHelper.removeMarkers("l_l(cWE)fAr*P_R+f"));
        }
    }

    public void logTimeOrder(final float floatValue, final double doubleValue) {
        // The same three-way check as in printMatrixAndCheckTime: backwards clock, same
        // millisecond, or later.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("fMS(gbO)TCX*fkg+V"), AppHelper.removeMarkers("SUh(vqI)rUT*T"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("fOJ(jUb)NCt*iSQ+Cd"), AppHelper.removeMarkers("LVc(kn"));
        } else {
            Log.d(AppHelper.removeMarkers("qGq(Udv)PQC*TNY+T"), AppHelper.removeMarkers("gMO"));
        }
        for (int i = 0; i < 15; i++) {
        }
    }

    public void printOddElements() {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        ArrayList<Short> arrayList2 = new ArrayList<Short>();
        ArrayList<Long> arrayList3 = new ArrayList<Long>();
        ArrayList<Double> arrayList4 = new ArrayList<Double>();
        // The tag is the String returned by TextBuilders.logDebugAndGet for three fixed literals,
        // with the middle one first passed through removeMarkers.
        Log.d(TextBuilders.logDebugAndGet("tsf(xGL)i_W", AppHelper.removeMarkers("wCr(g_C)ZTK*GAK"), "nqU(LUd"), AppHelper.removeMarkers("hnu(fFO)Fqq"));
        // Only the odd entries of the fixed array pass the test, so 1, 3 and 5 are printed, each
        // on its own line.
        for (int i : new int[]{1, 2, 3, 4, 5}) {
            if (i % 2 != 0) {
                System.out.println(i);
            }
        }
    }

    public void touchObjects(final boolean flag, final long longValue, final int intValue, final String text) {
        Date date = new Date();
        HashMap<Long, Double> hashMap = new HashMap<Long, Double>();
        JarException jarException = new JarException();
    }

    public void touchMap(final String text, final String text2, final boolean flag, final boolean flag2, final double doubleValue, final double doubleValue2, final int intValue) {
        HashMap<Short, Float> hashMap = new HashMap<Short, Float>();
    }

    /**
     * Logs one debug line, then prints the product table, then the helper-filled list, and ends
     * with the clock check. Each step builds its own matrix, list and start time.
     */
    public void runAllProbes(final float floatValue, final float floatValue2, final boolean flag, final String text, final int intValue, final String text2, final double doubleValue) {
        JarException jarException = new JarException();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat3 = new DecimalFormat();
        DecimalFormat decimalFormat4 = new DecimalFormat();
        DecimalFormat decimalFormat5 = new DecimalFormat();
        DecimalFormat decimalFormat6 = new DecimalFormat();
        DecimalFormat decimalFormat7 = new DecimalFormat();
        DecimalFormat decimalFormat8 = new DecimalFormat();
        DecimalFormat decimalFormat9 = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("ABU(PRt)qHb*kTT+xyE"), AppHelper.removeMarkers("ENG(fJx"));
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", printStream);
            }
            System.out.println();
        }
        ArrayList arrayList = new ArrayList();
        // TextHelpers.appendAndAdd is handed the list and the counter, and its return drives i
        // until that value reaches 10. The list is then printed in insertion order.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        // startTime is read only after both printing steps, so their duration does not affect
        // which branch runs.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("NZh(gkJ)PjJ*HZK+LbS"), AppHelper.removeMarkers("vOi(Qir)uWF*I"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("Qog"), AppHelper.removeMarkers("lnR(vji"));
        } else {
            Log.d(AppHelper.removeMarkers("qUI(xWN)ffS*mM"), AppHelper.removeMarkers("VQK(hah"));
        }
    }

    public void runFullProbe(final double doubleValue) {
        HashMap<Long, Double> hashMap = new HashMap<Long, Double>();
        HashMap<Short, Float> hashMap2 = new HashMap<Short, Float>();
        HashMap<Double, Byte> hashMap3 = new HashMap<Double, Byte>();
        HashMap<Double, Double> hashMap4 = new HashMap<Double, Double>();
        HashMap<Long, Short> hashMap5 = new HashMap<Long, Short>();
        HashMap<Float, Long> hashMap6 = new HashMap<Float, Long>();
        HashMap<Double, Boolean> hashMap7 = new HashMap<Double, Boolean>();
        HashMap<Double, Float> hashMap8 = new HashMap<Double, Float>();
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        Hashtable<Short, Long> hashtable = new Hashtable<Short, Long>();
        // printStackEntries runs first with fixed arguments, so its popped strings are printed
        // before the product table below.
        printStackEntries(7405L, 5413, AppHelper.removeMarkers("vT"), -7.475068634110244d, -4.3951454f);
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", printStream);
            }
            System.out.println();
        }
    }

    public void idle(final float floatValue, final long longValue, final String text, final float floatValue2, final String text2, final long longValue2, final long longValue3, final double doubleValue) {
    }
}
