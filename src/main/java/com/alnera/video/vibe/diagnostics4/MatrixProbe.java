/*
 * Collects independent routines that print fixed number patterns and write clock-ordering debug
 * lines; the class has no fields, so nothing carries between calls. The matrix routines fill a 3x4
 * array with products of 1-based row and column numbers and print it row by row through
 * BooleanAppender. checkClockAndPrintMatrix first compares the clock against a reference time from
 * MiscUtils.logDebugTime, and delegateTimeCheck only calls it. Other routines print running odd
 * sums, drain a stack or list filled by helpers, and turn checked failures during
 * exception-message building into RuntimeException.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MatrixProbe {
    /**
     * Returns a new, empty Properties once the exception message is built; a checked failure
     * during the build is rethrown as RuntimeException instead.
     */
    public Properties loadProperties(String str, boolean isEnabled, float sw, long jTime, boolean isActive, double amount) {
        List list = new ArrayList();
        Hashtable hashtable = new Hashtable();
        Properties p = new Properties();
        try {
            new Exception(AppHelper.removeMarkers("dww(NXi)xgM*gvN+jH"));
            // The return sits inside the try, so the Properties object is returned only if the
            // message was built without a checked exception.
            return p;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Its only lasting effect is calling checkClockAndPrintMatrix; none of the arguments reach
     * that call.
     */
    public void delegateTimeCheck(float ratio, boolean isOn, String str, boolean isActive, int magicN, long t) {
        ArrayList list = new ArrayList();
        checkClockAndPrintMatrix();
    }

    /**
     * Captures the clock once and reads it again for each comparison. A backward clock step
     * selects the first log line, a reading in the same millisecond selects the second, and later
     * time selects the third.
     */
    public void logClockComparison() {
        DecimalFormat out = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        long jTimeNowMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("qR"), AppHelper.removeMarkers("gIr"));
        } else if (System.currentTimeMillis() == jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("Uet(gXQ)cKN*vT_+pyW"), AppHelper.removeMarkers("AmX(AjX)M"));
        } else {
            Log.d(AppHelper.removeMarkers("CYu(McX)fCK*W"), AppHelper.removeMarkers("gCu(DYi)imr*tAv+u"));
        }
    }

    public void allocateHashMapAndFormat(String str, long j2, boolean flag, double ratio, int magicN, boolean flag2, String str2, long j5) {
        HashMap map = new HashMap();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    /**
     * Pushes entries onto a freshly created stack through LoopCounter, pops and prints them newest
     * first, then prints the running odd sums 1, 4, 9, 16, 25.
     */
    public void drainStackAndSumOdds(float sw, int magicN) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Stack stack = new Stack();
        // The loop has no body; stackIndex advances only through LoopCounter.pushLabelAndNext's
        // return value, and the loop stops once that value reaches 10.
        for (int stackIndex = 0; stackIndex < 10; stackIndex = LoopCounter.pushLabelAndNext("Str(ing", new StringBuilder(), stackIndex, stack, stackIndex, 1)) { }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        int sum = 0;
        for (int i = 1; i <= 10; ++i) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Returns normally after the exception message is built; a checked failure during the build is
     * rethrown as RuntimeException.
     */
    public void probeExceptionPath(float sw, long userId, long jTime, boolean flag, boolean checked, boolean parentheses, int magicN, int magicN2, double ratio) {
        ArrayList list1 = new ArrayList();
        ArrayList list2 = new ArrayList();
        List list3 = new ArrayList();
        ArrayList list4 = new ArrayList();
        List list5 = new ArrayList();
        try {
            new Exception(AppHelper.removeMarkers("MgJ(Vst)KGh*XYH+cn"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs three steps in a fixed order: build an exception message, print the running odd sums 1,
     * 4, 9, 16, 25, then fill a list through TextHelpers and print it. A failure in the first step
     * skips both printing steps.
     */
    public void sumOddsAndDrainList(String str, boolean flag, String str2, String hf, String directory, boolean flag2, float ratio, String str3) {
        Hashtable hashtable1 = new Hashtable();
        Hashtable hashtable2 = new Hashtable();
        Hashtable hashtable3 = new Hashtable();
        Hashtable hashtable4 = new Hashtable();
        Hashtable hashtable5 = new Hashtable();
        Hashtable hashtable6 = new Hashtable();
        Hashtable hashtable7 = new Hashtable();
        Hashtable hashtable8 = new Hashtable();
        Hashtable hashtable9 = new Hashtable();
        Hashtable hashtable10 = new Hashtable();
        ArrayList arrayList = new ArrayList();
        try {
            new Exception(AppHelper.removeMarkers("RyP(cTm)mO"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int sum = 0;
        for (int i = 1; i <= 10; ++i) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        ArrayList list = new ArrayList();
        // The loop has no body; listIndex advances only through TextHelpers.appendAndAdd's return
        // value, so termination depends on that helper eventually returning 10 or more.
        for (int listIndex = 0; listIndex < 10; listIndex = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), listIndex, list, listIndex, 1)) { }
        // Elements print in list order from the update clause; the String cast throws
        // ClassCastException for any other element type.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); System.out.println((String) iterator.next())) { }
    }

    /**
     * Prints a 3x4 grid where each cell is the product of its 1-based row and column, giving the
     * rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
     */
    public void printSmallMatrix(boolean isEnabled, boolean isActive, double amount) {
        List asList = new ArrayList();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat();
        JarException jarException = new JarException();
        // 3x4 multiplication table
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; ++i) {
            for (int columnsIndex = 0; columnsIndex < 4; ++columnsIndex) {
                // Indices start at zero, so one is added to each; for example, i=1 and
                // columnsIndex=2 store 2*3=6.
                matrix[i][columnsIndex] = (i + 1) * (columnsIndex + 1);
                // Each cell goes to BooleanAppender.appendAndPrint with a fresh StringBuilder, a
                // space separator and System.out as soon as it is computed, so filling and
                // printing are interleaved.
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][columnsIndex], " ", System.out);
            }
            // Ends the current row so the next row starts on a new line.
            System.out.println();
        }
    }

    /**
     * Prints the running odd sums 1, 4, 9, 16, 25 before building the exception message, so the
     * output has already appeared when a checked failure is rethrown as RuntimeException.
     */
    public void sumOddsThenFail(boolean btAddress, double ratio, int magicN, String dev, int dealValue, long userId) {
        int sum = 0;
        for (int i = 1; i <= 10; ++i) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        try {
            new Exception(AppHelper.removeMarkers("Hqt(W_W)CnV"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void allocateMaps(long jTime, int magicN, double ratio, long eventId, String str, String str2) {
        HashMap map = new HashMap();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    /**
     * Gets a reference time from MiscUtils.logDebugTime, logs one of three lines depending on how
     * fresh clock readings compare with it, then prints the 3x4 product grid. The grid is printed
     * whichever branch runs.
     */
    public void checkClockAndPrintMatrix() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        JarException jarException = new JarException();
        long referenceTime = MiscUtils.logDebugTime("nRZ(zpT)Qdd", AppHelper.removeMarkers("kyP(xIg)FIZ*ZcL+BMF"));
        // Each comparison reads the clock anew, so a reference time in the future selects the
        // first branch, an equal millisecond selects the second, and a past value selects the
        // third.
        if (System.currentTimeMillis() < referenceTime) {
            Log.d(AppHelper.removeMarkers("wPw(i"), AppHelper.removeMarkers("Lbx"));
        } else if (System.currentTimeMillis() == referenceTime) {
            Log.d(AppHelper.removeMarkers("njf"), AppHelper.removeMarkers("arv(sfO)HCB*mnW+q"));
        } else {
            Log.d(AppHelper.removeMarkers("Qxg(DbX)ORW*Pg"), AppHelper.removeMarkers("uVr(Rbj)zgR*hST+nG"));
        }
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; ++i) {
            for (int columnsIndex = 0; columnsIndex < 4; ++columnsIndex) {
                matrix[i][columnsIndex] = (i + 1) * (columnsIndex + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][columnsIndex], " ", System.out);
            }
            System.out.println();
        }
    }

    public void runEmptyLoop(double ratio, boolean isActive, float sw, float ratio2, double amount, long userId, long eventId) {
        JarException jarException = new JarException();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        for (int i = 0; i < 84; ++i) { }
    }

    /**
     * Creates a Manifest and a HashMap and returns without further effect.
     */
    public void allocateManifest(float sw) {
        Manifest manifest = new Manifest();
        Map map = new HashMap();
    }
}
