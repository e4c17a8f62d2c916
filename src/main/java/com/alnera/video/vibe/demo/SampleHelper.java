/*
 * Groups console and log routines with no fields, so each method works only on its own locals and
 * they can be called in any order. The numeric routines fill a 3×4 table with products of 1-based
 * row and column, print running sums of odd numbers, or fill a Stack through
 * LoopCounter.appendAndPush and then pop it back out. logAndPrintStack runs printStack before it
 * logs. runHelper forwards to the empty noOp. printMatrixAndTime chooses one of three log calls by
 * comparing separate clock readings.
 */
package com.alnera.video.vibe.demo;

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
import java.util.Stack;
import java.util.jar.JarException;

public class SampleHelper {
    public SampleHelper() {
    }

    /**
     * Returns a new SimpleDateFormat built with the default pattern and the date symbols of the
     * default locale; none of the parameters change the result.
     */
    private SimpleDateFormat createFormatter(int maxFPS, String saveFPSBuilderStateFlag, float saveFPSWaitTime, int saveFPSBuilderFPSThreshold) {
        ArrayList listArrayList = new ArrayList();
        try {
            new Exception(AppHelper.decode("UPI(cgW)QsW*BJj"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new SimpleDateFormat();
    }

    public void initTables(boolean currentlySavingFPSState, double filteredFrames, int stateFileFrameCount, boolean isReplaying, String appRootPath) {
        Hashtable variableScope$queuedFPSMap = new Hashtable();
        Date dateDate = new Date();
    }

    private void printMatrix(int rows, int cols) {
        Hashtable variableScope$matrixMap = new Hashtable();
        SimpleDateFormat simpleDateFormatSimpleDateFormat = new SimpleDateFormat();
        // Array.newInstance with dimensions {3, 4} gives a zero-filled int[3][4], cast here to
        // int[][]; the loops below then write every cell.
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Each cell holds the product of its 1-based row and column, so the rows are 1 2 3
                // 4, 2 4 6 8 and 3 6 9 12; for example, i = 2 and j = 3 gives 3 × 4 = 12.
                matrix[i][j] = (i + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                // Each cell is passed to BooleanAppender.appendValue together with a fresh
                // StringBuilder, a single-space separator and System.out.
                BooleanAppender.appendValue(sb, matrix[i][j], " ", printStream);
            }
            // Ends the current row's line after its four cells, so the table takes three lines.
            System.out.println();
        }
    }

    public void sumOddAndPrint(long index, double fps, double maxFPS, int queueLimitDefault, int frameCount, float frameInterval) {
        Hashtable variableScope$queueLimits = new Hashtable();
        int[] intArray = {1, 2, 3, 4, 5};
        int i = 0;
        for (int i3 = 0; i3 < 5; i3++) {
            int value = intArray[i3];
            // Only odd entries pass this test, so 1, 3 and 5 are printed, each on its own line.
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
        // The loop below advances its index only by the value that LoopCounter.appendAndPush
        // returns, starting at 0, and it stops once that value reaches 10 or more.
        Stack stackStack = new Stack();
        // the helper fills the stack and returns the next index
        for (int i4 = 0; i4 < 10; i4 = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i4, stackStack, i4, 1)) {
        }
        // A Stack pops the last-pushed element first, so entries print in reverse push order; the
        // cast assumes every pushed element is a String.
        while (!stackStack.isEmpty()) {
            System.out.println((String) stackStack.pop());
        }
        while (i < 87) {
            i++;
        }
    }

    public void initDateList(long saveFPSLimit, long evalFrameRate, long startFilteredAFMark, int resultFilteredAFMark, String startExportingFrames, long stopFrameRange, int startFrameRange) {
        Date dateDate = new Date();
        ArrayList listArrayList = new ArrayList();
    }

    public void printStack() {
        Hashtable variableScope$stackMap = new Hashtable();
        Hashtable variableScope$anotherMap = new Hashtable();
        Stack stackStack = new Stack();
        // The index starts at 0 and moves only by what appendAndPush returns; the call gets the
        // index twice, the stack and a step of 1.
        for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, stackStack, i, 1)) {
        }
        // Drains the stack, printing each string in reverse push order, so the stack is empty when
        // the method returns.
        while (!stackStack.isEmpty()) {
            System.out.println((String) stackStack.pop());
        }
    }

    public void printMatrixAndSum() {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        int size = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                BooleanAppender.appendValue(sb, matrix[i][j], " ", printStream);
            }
            System.out.println();
        }
        // Adds each odd i from 1 to 9 and prints the running total after each one: 1, 4, 9, 16,
        // 25.
        int i2 = 1;
        while (i2 <= 10) {
            if (i2 % 2 != 0) {
                size += i2;
                System.out.println(size);
            }
            i2++;
        }
    }

    public void runHelper(float skipWaitTime, float startWaitTime, String exportingFramesProgressLabelName, long startFrameRange, float startFrameRangeTarget, boolean isRunning) {
        // Delegates to noOp, whose body is empty, so a call has no effect.
        noOp();
    }

    public void initAll(float skipWaitTime, float startWaitTime, float startFrameRangeTarget, int startTimeStamp, long endTimeStamp, boolean isRunning, int startProgress, double startDate, String exitMsg) {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        Hashtable variableScope$replacementsMap = new Hashtable();
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
    }

    public void noOp() {
    }

    public void reset() {
    }

    public void logAndPrintStack(int progressBufferDiv, String startMsgHead, double startProgress, boolean startIsActionOF, int frameSkipCount, int frameSkipTimeStamp, boolean isRunning, int frameSkipDelta, long noFrameRangeAfterSkip) {
        JarException jarException = new JarException();
        HashMap mapHashMap = new HashMap();
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
        // printStack's complete push-and-pop printout runs before the debug log call below.
        printStack();
        // Both the tag and the message come from AppHelper.decode at call time.
        Log.d(AppHelper.decode("gQO(Jip)ORw*uwk+q"), AppHelper.decode("zDN(dqH)KIz*gG_+LE"));
    }

    public void printMatrixAndTime() {
        JarException jarException = new JarException();
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                BooleanAppender.appendValue(sb, matrix[i][j], " ", printStream);
            }
            System.out.println();
        }
        // Takes a single reference reading of the clock; each branch test below makes its own
        // fresh reading, so which log call runs depends on how the clock moves between these
        // reads.
        long startMillis = System.currentTimeMillis();
        // True only if the wall clock was set back after startMillis was taken, because
        // currentTimeMillis can move backwards.
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.decode("pAD(UxI)DNZ*j"), AppHelper.decode("CmT(bz"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.decode("RNq(KY_)nZA*IF"), AppHelper.decode("uE"));
        } else {
            Log.d(AppHelper.decode("GlK(KNd"), AppHelper.decode("BrR(BIb)UES"));
        }
    }
}
