/*
 * Prints demo output to standard output and writes debug log lines through android.util.Log. The
 * output covers a numbered list drained from a Stack, 3-by-4 multiplication grids, running sums of
 * odd numbers, the odd entries of a fixed array, and branches that compare two consecutive
 * System.currentTimeMillis readings. Every log tag and message here is a literal passed through
 * AppHelper.removeMarkers at the call site. The class has no fields, so its methods share no
 * state. The calls between methods are invokeHelper into doNothing, and logTimeAndMatrix into
 * printMatrixAndTimes, which then runs logTwoTimeChecks.
 */
package com.alnera.video.vibe.feshha2c;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ArrayStackDemo {

    private void invokeHelper(long timeout, double ratio, int count,
                              float scale, String label, boolean flag,
                              float offset) {
        new DecimalFormat();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        // removeMarkers still runs for its result, which doNothing receives and ignores, so
        // anything removeMarkers throws propagates out of this method.
        doNothing(AppHelper.removeMarkers("wDd(ORZ"));
    }

    public void logPair(String first, long start, long end,
                        float ratio, String second) {
        // Logs one fixed tag and message; none of the parameters reach the output.
        Log.d(AppHelper.removeMarkers("eOP(HQy)rxE"),
                AppHelper.removeMarkers("ig"));
    }

    public void printStackItems(String first, double ratio,
                                boolean flag, double scale,
                                String second, float offset,
                                long timeout, int count, String label) {
        Map<String, String> map = new HashMap<>();
        JarException jarException = new JarException();
        // The Stack comes from LogUtil.debugLogNewStack and is raw-typed, so the element type is
        // only checked by the String cast when items are popped.
        Stack stack = (LogUtil.debugLogNewStack("Wis(QKm)P_o*eyJ+a",
                AppHelper.removeMarkers("uYI(Kly)cSb*HoY+vE")));
        int index = 0;
        // The loop advances only through the index returned by LoopCounter.pushNumberedItem, which
        // receives the stack and the current index; it stops once that returned value reaches 10,
        // so the helper must return a larger index each time for the loop to end.
        while (index < 10) {
            index = LoopCounter.pushNumberedItem("Str(ing", new StringBuilder(),
                    index, stack, index, 1);
        }
        // Stack.pop takes from the top, so items print in reverse push order (pushes A, B, C print
        // C, B, A), and the stack is empty when the method returns.
        while (!stack.isEmpty()) {
            String item = (String) stack.pop();
            System.out.println(item);
        }
    }

    public void logTwoTimeChecks() {
        SimpleDateFormat firstFormat = new SimpleDateFormat();
        SimpleDateFormat secondFormat = new SimpleDateFormat();
        // Each block reads the clock once, then reads it again inside the comparison. The second
        // reading is lower only if the wall clock was set back in between, equal when both fall in
        // the same millisecond, and higher otherwise. Each case logs its own pair.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            Log.d(AppHelper.removeMarkers("fAL(cJE)IPi*NhH+W"),
                    AppHelper.removeMarkers("Bnk(vqG)iSX"));
        } else {
            if (System.currentTimeMillis() == firstTime) {
                Log.d(AppHelper.removeMarkers("ROz(cek)Uwt*dEa+zvu"),
                        AppHelper.removeMarkers("zsl(jJ"));
            } else {
                Log.d(AppHelper.removeMarkers("jHa(BOf)JIp*yUB+yp"),
                        AppHelper.removeMarkers("rEi(v"));
            }
        }
        // A second block with fresh readings and different pairs, so one call always writes
        // exactly two log lines.
        long secondTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < secondTime) {
            Log.d(AppHelper.removeMarkers("czy(qsS)Z_g*RjB+D"),
                    AppHelper.removeMarkers("Eha(mbk)gNo"));
        } else {
            if (System.currentTimeMillis() == secondTime) {
                Log.d(AppHelper.removeMarkers("kHg(sM"),
                        AppHelper.removeMarkers("eVx(Mp"));
            } else {
                Log.d(AppHelper.removeMarkers("fZc(A_k)XrX*Rfb+k"),
                        AppHelper.removeMarkers("GuK(x"));
            }
        }
    }

    public void logAndRethrow(String label, long timeout, int count,
                              String name, int index, int size,
                              boolean flagA, boolean flagB) {
        JarException jarException = new JarException();
        Manifest firstManifest = new Manifest();
        Manifest secondManifest = new Manifest();
        int i = 0;
        while (i < 20) {
            i++;
        }
        // Written before the try block, so this line is logged even if building the exception
        // message fails.
        Log.d(AppHelper.removeMarkers("Vkr(Cas)tgD*Ebo+nV"),
                AppHelper.removeMarkers("zTA(ovo)SwD*O"));
        try {
            // The exception is only constructed, never thrown.
            Exception exception = new Exception(
                    AppHelper.removeMarkers("tDo(GNb)_hz*NxU"));
        } catch (Exception e) {
            // Any Exception from the try block reaches the caller as a RuntimeException with the
            // original as its cause, so the method needs no throws clause.
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }
    }

    public void allocateFormat(long timestamp, boolean flag) {
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void printMatrixAndTimes(int count, boolean flag, long start,
                                    int rows, int cols) {
        Manifest manifest1 = new Manifest();
        Manifest manifest2 = new Manifest();
        Manifest manifest3 = new Manifest();
        Manifest manifest4 = new Manifest();
        Manifest manifest5 = new Manifest();
        Manifest manifest6 = new Manifest();
        Manifest manifest7 = new Manifest();
        Map<String, String> table = new Hashtable<>();
        Manifest manifest8 = new Manifest();
        JarException jarException = new JarException();

        // The grid size is fixed by literals, so rows and cols don't change it. Each cell is (row
        // + 1) * (column + 1), a multiplication table; row 2, column 3 gives 3 * 4 = 12, the
        // largest value.
        int[][] matrix = new int[3][4];
        int row = 0;
        while (row < 3) {
            for (int column = 0; column < 4; column++) {
                matrix[row][column] = (row + 1) * (column + 1);
                PrintStream printStream = System.out;
                // Each cell goes to BooleanAppender.appendAndPrint with a fresh StringBuilder, a
                // one-space string and System.out.
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        matrix[row][column], " ", printStream);
            }
            // Ends the row after its four cells, so the grid takes three lines.
            System.out.println();
            ++row;
        }
        // After the grid, logTwoTimeChecks adds its two log lines.
        logTwoTimeChecks();
    }

    public void logTimeChecks(long start, long end, boolean flag) {
        DecimalFormat decimalFormat = new DecimalFormat();
        // The same three-way clock comparison as in logTwoTimeChecks, but with a single block, so
        // a call logs one line.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("LMO(I_S)dCr*Gsv+p"),
                    AppHelper.removeMarkers("zDr(wLz)cN"));
        } else {
            if (System.currentTimeMillis() == startTime) {
                Log.d(AppHelper.removeMarkers("bfd(Fot)knW"),
                        AppHelper.removeMarkers("BYy(Ek"));
            } else {
                Log.d(AppHelper.removeMarkers("ecz(gxE)iee*rv"),
                        AppHelper.removeMarkers("jV"));
            }
        }
    }

    public void printAllDemoSections(int rows, int cols, double ratio,
                                     String label, boolean flag,
                                     long start, long end) {
        JarException jarException = new JarException();
        Map<String, String> table = new Hashtable<>();
        int number = 0;
        int n = 1;
        // Adds each odd n from 1 to 9 and prints the running total after each addition: 1, 4, 9,
        // 16, 25.
        while (n <= 10) {
            if (n % 2 != 0) {
                number += n;
                System.out.println(number);
            }
            ++n;
        }

        int[][] array = new int[3][4];
        int k = 0;
        while (k < 3) {
            byte column = 0;
            while (column < 4) {
                // Java evaluates the array index before the right-hand side, so array[k][column]
                // names the cell for the old column while the factor is already column + 1. column
                // - 1 then reads that same cell back. For k = 1 the row holds 2, 4, 6, 8.
                array[k][column] = (k + 1) * ++column;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        array[k][column - 1], " ", printStream);
            }
            System.out.println();
            ++k;
        }
        int[] integerArray = new int[]{1, 2, 3, 4, 5};
        int i = 0;
        while (i < 5) {
            // Only the odd entries print: 1, 3 and 5.
            if (integerArray[i] % 2 != 0) {
                System.out.println(integerArray[i]);
            }
            i++;
        }

        // Rebuilds the same grid values as the section above, so one call prints the grid twice.
        int[][] numbers = new int[3][4];
        int row = 0;
        while (row < 3) {
            byte column = 0;
            while (column < 4) {
                numbers[row][column] = (row + 1) * ++column;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        numbers[row][column - 1], " ", printStream);
            }
            System.out.println();
            ++row;
        }
    }

    public void logTimeAndMatrix(float scale, double ratio,
                                 long start, long end, float offset,
                                 String label, float factor, double weight, boolean flag) {
        Map<String, String> table = new Hashtable<>();
        // One three-way clock check that logs one line, followed by the full grid.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("ffa"),
                    AppHelper.removeMarkers("orZ(BqL"));
        } else {
            if (System.currentTimeMillis() == startTime) {
                Log.d(AppHelper.removeMarkers("qJv(UW"),
                        AppHelper.removeMarkers("hSE(e_R)LZy"));
            } else {
                Log.d(AppHelper.removeMarkers("xzB(hoy)vdD*UJZ+SY"),
                        AppHelper.removeMarkers("rFa(T"));
            }
        }
        // printMatrixAndTimes reads none of these literals. It prints the fixed grid and then runs
        // logTwoTimeChecks, so one call of this method writes three log lines in all.
        printMatrixAndTimes(5641, true, 3859L, -55, 6266);
    }

    public void printListItems(double ratio, float scale, double weight) {
        SimpleDateFormat firstFormat = new SimpleDateFormat();
        SimpleDateFormat secondFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList<String> items = new ArrayList<>();
        int index = 0;
        while (index < 10) {
            // Same pattern as the stack version, but TextHelpers.addNumberedItem fills an
            // ArrayList; the loop ends only when the index it returns reaches 10.
            index = TextHelpers.addNumberedItem("Str(ing", new StringBuilder(),
                    index, items, index, 1);
        }
        // An ArrayList iterator walks indices from 0 upward, so items print in the order they were
        // added, the opposite of the stack drain in printStackItems.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
    }

    /**
     * The body is empty, so a call has no effect beyond evaluating its argument.
     */
    public void doNothing(String label) {
    }

    public void noOpValues(long timeout, double ratio, int count, boolean flag) {
    }

}
