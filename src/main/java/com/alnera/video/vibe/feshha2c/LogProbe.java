/*
 * Prints small fixed patterns to standard output and writes debug lines to the Android log. The
 * patterns are a running odd-number sum, a 3 by 4 product table, and string collections filled
 * through the LoopCounter and TextHelpers helpers and then printed. The class has no fields, so
 * each method works only on locals it builds itself. Some methods chain: runMatrixProbe calls
 * printMatrixAndTimes, startWorker calls runDiagnostics, and drainStack can call itself once.
 */
package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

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

public class LogProbe {
    private void logEntry(final String text, final long longValue, final boolean flag) {
        // The tag is the String returned by TextBuilders.logDebugAndGet for three fixed literals,
        // with the middle literal first passed through AppHelper.removeMarkers.
        Log.d(TextBuilders.logDebugAndGet("gWE(jAC)QAA", AppHelper.removeMarkers("kKA(MJK)vJY*YzW+Ji"), "cjM(iiR)rci"), AppHelper.removeMarkers("Qq"));
    }

    private void sumOddNumbers(final boolean flag, final long longValue, final long longValue2, final double doubleValue, final boolean flag2, final int intValue, final float floatValue, final String text, final long longValue3) {
        Log.d(AppHelper.removeMarkers("AOa(NGo"), AppHelper.removeMarkers("waV(c_H)tf_*qjy+KdT"));
        int sum = 0;
        // Only odd n from 1 to 10 are added, and the running total is printed after each addition,
        // giving 1, 4, 9, 16 and 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        // The Exception is constructed but not thrown, so the catch runs only if building the
        // message or the Exception itself throws. Such an exception leaves the method wrapped in a
        // RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("rWW(TbU)KgH*_zL"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void runDiagnostics(final float floatValue, final long longValue, final String text, final int intValue, final double doubleValue, final boolean flag, final long longValue2) {
        HashMap<Long, Double> hashMap = new HashMap<Long, Double>();
        Hashtable<Character, Float> hashtable = new Hashtable<Character, Float>();
        Hashtable<Short, Double> hashtable2 = new Hashtable<Short, Double>();
        Hashtable<Character, Double> hashtable3 = new Hashtable<Character, Double>();
        Hashtable<String, Long> hashtable4 = new Hashtable<String, Long>();
        Hashtable<String, Byte> hashtable5 = new Hashtable<String, Byte>();
        Hashtable<Integer, Byte> hashtable6 = new Hashtable<Integer, Byte>();
        HashMap<Short, Long> hashMap2 = new HashMap<Short, Long>();
        Hashtable<Short, Short> hashtable7 = new Hashtable<Short, Short>();
        JarException jarException = new JarException();
        Stack stack = new Stack();
        // The loop step is delegated to LoopCounter.pushAndAdd, which receives the stack and the
        // counter. Its return value becomes the next i, and the loop ends once that value reaches
        // 10.
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdd("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops until the stack is empty, so entries print newest first. Each entry is cast to
        // String, so a non-String element would throw ClassCastException.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // Reading the clock again right after startTime picks one of three log lines. The first
        // runs only if the system clock stepped backwards, the second if both reads fall in the
        // same millisecond, and the third otherwise.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("PxG(dcm)slU*nrD+xUO"), AppHelper.removeMarkers("bXy(FRp)Mxz*U"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("Twc(Yma)AEM*leL"), AppHelper.removeMarkers("Io"));
        } else {
            Log.d(AppHelper.removeMarkers("TLL(pYT)Hd"), AppHelper.removeMarkers("DiF(ZdL)_A"));
        }
        // Cell (row, col) holds (row+1)*(col+1), so the printed rows are 1 2 3 4, then 2 4 6 8,
        // then 3 6 9 12.
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream printStream = System.out;
                // Each cell value, a space separator and System.out are passed to
                // BooleanAppender.appendAndPrint with a fresh StringBuilder. The println after the
                // inner loop ends the row.
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", printStream);
            }
            System.out.println();
        }
    }

    private void logDateFormats(final double doubleValue, final float floatValue, final int intValue) {
        Date date = new Date();
        Hashtable<Long, Integer> hashtable = new Hashtable<Long, Integer>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("kSl(Gzv)IWJ*D"), AppHelper.removeMarkers("nKT(mh_)KBr*eXT+uY"));
    }

    public void drainStack(final String text, final String text2, final float floatValue, final int intValue, final double doubleValue, final long longValue, final int intValue2, final long longValue2, final boolean flag) {
        ArrayList<Long> arrayList = new ArrayList<Long>();
        JarException jarException = new JarException();
        // With flag true the method calls itself once with flag false, so recursion stops after
        // one level. The stack output then appears twice, with the inner call's output printed
        // first.
        if (flag) {
            drainStack(AppHelper.removeMarkers("zPf(Hyj)Jm"), AppHelper.removeMarkers("MsP"), 0.49445826f, 1088, -4.631653352614896d, 5535L, 3152, 5044L, false);
        }
        Stack stack = new Stack();
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdd("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void printListEntries(final int intValue) {
        HashMap<Integer, Long> hashMap = new HashMap<Integer, Long>();
        ArrayList<Float> arrayList = new ArrayList<Float>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        ArrayList arrayList2 = new ArrayList();
        // TextHelpers.appendAndAdd receives the list and the counter, and its return becomes the
        // next i until that value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList2, i, 1)) {
        }
        // The list is walked in insertion order, unlike the stack variants, and each element is
        // cast to String.
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    public void printMatrixAndTimes(final int intValue, final int intValue2, final long longValue, final double doubleValue, final float floatValue, final float floatValue2, final long longValue2, final float floatValue3) {
        Hashtable<Character, Boolean> hashtable = new Hashtable<Character, Boolean>();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("LjX(FeP)QVM*B"), AppHelper.removeMarkers("B_n(y_C)FIC*q"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("uFQ(rog)asd*YAU+A"), AppHelper.removeMarkers("CKE(lus)Fv_*Hx"));
        } else {
            Log.d(AppHelper.removeMarkers("ZRe(IYz)x"), AppHelper.removeMarkers("TWf(Qka)UcO*ZmF+W"));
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
    }

    public void runMatrixProbe(final int intValue) {
        HashMap<Long, Float> hashMap = new HashMap<Long, Float>();
        // The fixed literal arguments produce the list, the clock-check line and the product
        // table, after which one more debug line is written.
        printMatrixAndTimes(9969, 184, 2072L, -0.5475684615695654d, -0.49309635f, 1.2842946f, 344L, -3.0225472f);
        Log.d(AppHelper.removeMarkers("Dh"), AppHelper.removeMarkers("DMV(luV)k"));
    }

    public void touchManifest(final long longValue) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Manifest manifest = new Manifest();
    }

    public Thread startWorker(final double doubleValue, final float floatValue, final double doubleValue2, final String text, final double doubleValue3, final int intValue, final double doubleValue4, final boolean flag, final String text2) {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        HashMap<Integer, Byte> hashMap = new HashMap<Integer, Byte>();
        Manifest manifest = new Manifest();
        // runDiagnostics runs to completion first, with its String argument taken from
        // TextBuilders.logDebugAndGet. The returned Thread is created with no Runnable and is not
        // started, so starting it is left to the caller.
        runDiagnostics(-3.9320168f, 8639L, TextBuilders.logDebugAndGet("gwI(PTD)gBF*bi", AppHelper.removeMarkers("lEc(edC"), "hrM(S"), 9495, 0.2282433887564006d, false, 4025L);
        return new Thread();
    }

    public void idleDouble(final double doubleValue, final String text, final long longValue, final double doubleValue2, final int intValue) {
        JarException jarException = new JarException();
    }

    public void idleLong(final long longValue, final String text, final long longValue2, final boolean flag) {
        HashMap<Character, Long> hashMap = new HashMap<Character, Long>();
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    public void idleEmpty() {
        Hashtable<String, Long> hashtable = new Hashtable<String, Long>();
        Manifest manifest = new Manifest();
    }
}
