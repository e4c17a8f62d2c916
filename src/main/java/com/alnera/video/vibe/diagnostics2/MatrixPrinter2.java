/*
 * Prints a 3 by 4 table whose cells are (row + 1) * (column + 1), from several methods with the
 * same nested loops. It also prints short running sums and writes Android debug log entries. The
 * class has no fields, so no state carries between calls. runTableDemo prints the table twice,
 * first through printMatrixRows and then with its own loop. printMultiplicationTable calls
 * logAndReturnEmpty first only for its log entry. Other methods build objects, drop them and
 * return new ones, such as a Date, an unstarted Thread or an empty String.
 */
package com.alnera.video.vibe.diagnostics2;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MatrixPrinter2 {
    private void printMultiplicationTable(int label, String source2, double val, int count) {
        // The returned String is discarded, so the call only contributes the debug entry
        // logAndReturnEmpty writes.
        logAndReturnEmpty(9693L);
        int[][] grid = new int[3][4];
        int row = 0;
        while (row < 3) {
            int col = 0;
            while (col < 4) {
                // Cell value is (row + 1) * (col + 1). For example, row 1 and col 2 give 2 * 3 =
                // 6, so the last row printed is 3 6 9 12.
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                // The value and a space separator are passed with System.out to
                // BooleanAppender.appendAndPrint, and println below ends the row.
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
                col++;
            }
            System.out.println();
            row++;
        }
    }

    public void printTableWithLog(float val, int value2, float val2, double val3, long val4, int count2) {
        int[][] grid = new int[3][4];
        int row = 0;
        while (row < 3) {
            int col = 0;
            while (col < 4) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
                col++;
            }
            System.out.println();
            row++;
        }
        // Logged once, after all three rows are printed.
        Log.d(AppHelper.removeMarkers("LxN(e"), AppHelper.removeMarkers("Gxn(ceK)uDx*yuo+eN"));
    }

    public void prepareFormats(String source, float value, double val2, boolean flag) {
        new Manifest();
        new ArrayList<String>();
        new DecimalFormat();
    }

    public void runTableDemo(boolean flag, int count, long val) {
        new ArrayList<String>();
        new HashMap<String, String>();
        new SimpleDateFormat();
        new Date();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        // The fixed arguments are not read by printMatrixRows. This prints the first copy of the
        // table, and the loop below prints a second, so six rows appear in all.
        printMatrixRows(-0.5613014f, -2.198544427375188d, -2.5317907f, 6886, 1.0651309037866705d, AppHelper.removeMarkers("hs"), false);
        int[][] grid = new int[3][4];
        int row = 0;
        while (row < 3) {
            int col = 0;
            while (col < 4) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
                col++;
            }
            System.out.println();
            row++;
        }
        // Empty 21-iteration loop that leaves no state behind.
        for (int i = 0; i < 21; i++) {}
    }

    public void sumUntilLimit(String value) {
        new DecimalFormat();
        new Manifest();
        // total goes 1, 3, 6. At i = 3 it first reaches 5 or more, so the loop breaks and 6 is
        // printed.
        int total = 0;
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) {
                break;
            }
        }
        System.out.println(total);
    }

    public void sumOddAfterTry(int count, boolean flag) {
        Log.d(AppHelper.removeMarkers("JiA(kQ"), AppHelper.removeMarkers("FiN"));
        int s;
        // Constructing an Exception does not throw it, so the catch is not reached in normal flow.
        // Because the catch always throws, s is definitely assigned once control reaches the loop.
        try {
            new Exception(AppHelper.removeMarkers("NTJ(MWV)KMP*cuN"));
            s = 0;
        } catch (Exception exc3) {
            throw new RuntimeException(exc3);
        }
        // Adds the odd i values to s, which starts at 0: prints 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public Date currentDate(double val, String value2, float val2) {
        new SimpleDateFormat();
        new JarException();
        Log.d(AppHelper.removeMarkers("Xz"), AppHelper.removeMarkers("RlA(_Gz)j"));
        // The Date holds the time at which it was constructed.
        return new Date();
    }

    public void touchTable(int count, float val, boolean flag, double val2, int label, double val3, double val4, long val5) {
        new Hashtable<String, String>();
    }

    public Thread newWorkerThread(long val, String source, int count2, String status, boolean flag, float val2) {
        new ArrayList<String>();
        new Manifest();
        // Returns an unstarted Thread with no Runnable, so starting it would run an empty run
        // method.
        return new Thread();
    }

    public String logAndReturnEmpty(long val) {
        new Manifest();
        new DecimalFormat();
        new SimpleDateFormat();
        // Logs one debug entry, then returns a new String with no characters.
        Log.d(AppHelper.removeMarkers("Egp(TUp)Po"), AppHelper.removeMarkers("xsJ(rKX)ybQ*iXO+nfK"));
        return new String();
    }

    public void allocateCollections(boolean flag, float val, int count2, double val2, int label2, int value, boolean flag2, int value2) {
        new HashMap<String, String>();
        new ArrayList<String>();
        new Date();
    }

    public void printMatrix(double val, double val2) {
        new ArrayList<String>();
        new HashMap<String, String>();
        int[][] grid = new int[3][4];
        int row = 0;
        while (row < 3) {
            int col = 0;
            while (col < 4) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
                col++;
            }
            System.out.println();
            row++;
        }
    }

    /**
     * Same table as printMatrix, and it is the first of the two tables runTableDemo prints.
     */
    public void printMatrixRows(float val, double val2, float val3, int value2, double val4, String tag, boolean flag) {
        new Hashtable<String, String>();
        int[][] grid = new int[3][4];
        int row = 0;
        while (row < 3) {
            int col = 0;
            while (col < 4) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
                col++;
            }
            System.out.println();
            row++;
        }
    }
}
