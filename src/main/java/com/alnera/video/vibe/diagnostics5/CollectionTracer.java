/*
 * Prints small fixed diagnostic output to standard output and the Android debug log: string lists
 * built through TextHelpers.appendNumbered, a stack filled through LoopCounter.pushNumbered and
 * then popped, 3-by-4 product tables, and running sums of odd numbers. The class has no fields, so
 * each method works only on its own locals and the methods may be called in any order.
 * runMatrixPrints hands its work to printMatrices, and printListAndRun chains into touchArrays.
 * Every log tag, log message and exception message passes through AppHelper.removeMarkers before
 * use.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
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

public class CollectionTracer {
    /**
     * Writes one debug entry, then prints the list filled by the loop below, one element per line
     * in insertion order.
     */
    public void printListWithLog() {
        Manifest obj = new Manifest();
        DecimalFormat fmtDecimal = new DecimalFormat();
        ArrayList scratch = new ArrayList();
        Log.d(AppHelper.removeMarkers("joK(tfI)IJF*kW"), AppHelper.removeMarkers("vKh(Co"));
        ArrayList strArr = new ArrayList();
        // The loop has no body and no i++, so i moves only by the int that
        // TextHelpers.appendNumbered returns. That helper is also given strArr, so it sets both
        // the number of passes and the list contents. The loop stops once the returned value is 10
        // or more.
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            // The cast throws ClassCastException if the raw list holds any element that is not a
            // String.
            System.out.println((String) it.next());
        }
    }

    /**
     * Prints a 3-row, 4-column product table and returns a new StringBuilder that none of the
     * printing writes into, so the caller receives an empty builder. The output does not depend on
     * the arguments.
     */
    public StringBuilder printMatrixBuilder(int count, boolean flag, int count2, String label) {
        HashMap map = new HashMap();
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        DecimalFormat fmtDecimal = new DecimalFormat();
        JarException jarException = new JarException();
        // Array.newInstance with dimensions {3, 4} yields a zero-filled int[3][4], and every cell
        // is overwritten before it is printed.
        int[][] grid = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                int x = i + 1;
                int x2 = i2 + 1;
                // Each cell holds (row+1)*(column+1). For example, row index 2 and column index 3
                // give 3*4 = 12, the largest value, and the first row holds 1, 2, 3, 4.
                grid[i][i2] = x * x2;
                PrintStream printStream = System.out;
                // A fresh StringBuilder is passed for each cell, together with the value, a space
                // and System.out. The println after the inner loop then ends each row of four.
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][i2], " ", printStream);
            }
            System.out.println();
        }
        StringBuilder sb = new StringBuilder();
        return sb;
    }

    /**
     * Logs once, then adds the odd numbers 1 to 9 and prints the running total after each
     * addition: 1, 4, 9, 16, 25, five lines in all.
     */
    public void logOddSumWithValues(String label, long stamp, float ratio, String label2, String label3) {
        Log.d(AppHelper.removeMarkers("zLR(JAq)EUk*MC"), AppHelper.removeMarkers("fIp(puR)dKQ*xNc+uvj"));
        int i = 0;
        for (int n = 1; n <= 10; n++) {
            // n % 2 != 0 selects odd n. An even n leaves i unchanged and prints nothing.
            if (n % 2 != 0) {
                i += n;
                System.out.println(i);
            }
        }
    }

    /**
     * Creating an Exception does not throw it, so the catch runs only if removeMarkers or the
     * constructor throws. Such a failure leaves the method as a RuntimeException with the original
     * as its cause; otherwise the method returns normally.
     */
    public void throwWrappedException(double value) {
        Date dateX = new Date();
        ArrayList scratch = new ArrayList();
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("mEV(QDl)Fes*KU"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * All printing is done by printMatrices, so the output of this method is the two tables
     * printed there.
     */
    public void runMatrixPrints() {
        DecimalFormat fmtDecimal = new DecimalFormat();
        Date dateX = new Date();
        Date dateX2 = new Date();
        Date dateX3 = new Date();
        Date dateX4 = new Date();
        Date dateX5 = new Date();
        Date dateX6 = new Date();
        Date dateX7 = new Date();
        Date dateX8 = new Date();
        Date dateX9 = new Date();
        printMatrices(0.0d, 3677, 798);
    }

    /**
     * The guarded message build runs before the stack is touched, so a failure there ends the
     * method before anything is printed.
     */
    public void drainStack(String label) {
        Date dateX = new Date();
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("gGZ(ImW)qJw*UV"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Stack stack = new Stack();
        // As in the list loops, i moves only by the value LoopCounter.pushNumbered returns, and
        // that helper receives the stack to push into.
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping until empty prints the entries in reverse of push order and leaves the stack
        // empty. The String cast fails on any entry that is not a String.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void allocateFormats(double value, double value2, float ratio, long stamp, long stamp2, int count, boolean flag, boolean flag2) {
        DecimalFormat fmtDecimal = new DecimalFormat();
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        JarException jarException = new JarException();
    }

    /**
     * Only the try block can end this method abnormally: an exception from removeMarkers or the
     * Exception constructor is rethrown wrapped in a RuntimeException.
     */
    public void touchManifestGuarded(int count, int count2, long stamp, int count3, double value, boolean flag, float ratio, double value2, double value3) {
        JarException jarException = new JarException();
        Hashtable table = new Hashtable();
        Manifest obj = new Manifest();
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("FNv(kvX)sKq*LHF+BAs"));
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            throw runtimeException;
        }
    }

    /**
     * Prints the same 3-by-4 product table twice in succession, which gives six rows of four
     * values, each row ended by its own println.
     */
    public void printMatrices(double value, int count, int count2) {
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap();
        HashMap map5 = new HashMap();
        HashMap map6 = new HashMap();
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        int[][] grid = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i3 = 0; i3 < 3; i3++) {
            for (int i4 = 0; i4 < 4; i4++) {
                int x = i3 + 1;
                int x2 = i4 + 1;
                grid[i3][i4] = x * x2;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i3][i4], " ", printStream);
            }
            System.out.println();
        }
        // grid2 is a separate array, so the second table is computed again rather than copied from
        // grid. Editing one loop does not change the other table.
        int[][] grid2 = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i5 = 0; i5 < 3; i5++) {
            for (int i6 = 0; i6 < 4; i6++) {
                int x3 = i5 + 1;
                int x4 = i6 + 1;
                grid2[i5][i6] = x3 * x4;
                PrintStream printStream2 = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid2[i5][i6], " ", printStream2);
            }
            System.out.println();
        }
    }

    /**
     * Called by printListAndRun. It only allocates locals, so it adds no output between that
     * method's list printing and its log entry.
     */
    public void touchArrays(float ratio, double value, float ratio2, String label, long stamp, boolean flag, float ratio3, long stamp2, float ratio4) {
        Manifest obj = new Manifest();
        ArrayList scratch = new ArrayList();
        ArrayList scratch2 = new ArrayList();
        ArrayList scratch3 = new ArrayList();
        ArrayList scratch4 = new ArrayList();
        ArrayList scratch5 = new ArrayList();
        ArrayList scratch6 = new ArrayList();
        ArrayList scratch7 = new ArrayList();
        ArrayList scratch8 = new ArrayList();
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
    }

    /**
     * Prints the helper-built list, then calls touchArrays with fixed literals, then logs. The
     * debug entry therefore always follows all list output.
     */
    public void printListAndRun(double value, String label, boolean flag, long stamp) {
        ArrayList strArr = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        touchArrays(0.8146819f, 0.3962401050647386d, 3.8606794f, AppHelper.removeMarkers("ohA"), 9823L, false, 0.025396943f, 4488L, 4.804905f);
        Log.d(AppHelper.removeMarkers("fMF(esO"), AppHelper.removeMarkers("EGf(asv)X"));
    }

    public void allocateDateMaps(float ratio, String label, String label2, double value) {
        Date dateX = new Date();
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap();
        HashMap map5 = new HashMap();
        HashMap map6 = new HashMap();
    }

    public void doNothing(long stamp) {
    }
}
