package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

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

public class LoopSampler {

    /** Fills a 3x4 multiplication table and prints it row by row. */
    public void printMatrixFloat(float scale, boolean shortDate, long thenDate, float currenty, long service, int age) {
        new Date();
        new Manifest();
        new HashMap<>();
        // Cell (i, j) holds (i + 1) * (j + 1), giving the rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] x = new int[3][4];
        for (int i = 0; i < x.length; i++) {
            // loop the columns of the current row
            for (int j = 0; j < x[i].length; j++) {
                x[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), x[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /** Creates an exception that is never thrown, then drains a filled stack. */
    public void drainStackAfterCatch(boolean flag, float distance, String offset, String label, double weight, long k, boolean goodDesign, float ratio, String tag) {
        new HashMap<>();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new ArrayList<>();
        // There is no return in this try, so the stack work below runs whenever the helper call
        // does not throw. If the helper throws, the wrapped exception skips the stack entirely.
        try {
            new Exception(AppHelper.removeMarkers("vcI(RYx)QJ"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Stack<String> zsda = new Stack<>();

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, zsda, i, 1)) {
        }
        // Popping empties the stack, so output comes last-pushed first.
        while(!zsda.isEmpty()) {
            System.out.println(zsda.pop());
        }
    }

    /** Fills a 3x4 multiplication table and prints it row by row. */
    public void printMatrixRows(boolean enabled, float o1, float o2, int x, float y, String therein, boolean outside) {
        // row i, column j holds (i + 1) * (j + 1)
        int[][] x_y = new int[3][4];
        // x_y.length is 3 and each row holds 4, so twelve cells print across three lines.
        for (int i = 0; i < x_y.length; i++) {
            // loop the columns of the current row
            for (int j = 0; j < x_y[i].length; j++) {
                x_y[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), x_y[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /** Prints the running sum of the odd numbers from 1 to 10, then logs once. */
    public void logOddSumTrace(boolean flag, int item, String output, String path, int id, boolean armed, float slide, boolean forceCall) {
        new DecimalFormat();
        new ArrayList<>();
        new Date();
        new Date();
        // Odd i from 1 to 9 print the sums 1, 4, 9, 16, 25 before the log line.
        for (int i = 1, sum = 0; i <= 10; i++) {
            if (i % (int) 2L == (int) 0L) {

            } else {
                sum += i;
                System.out.println(sum);

            }
        }
        Log.d(AppHelper.removeMarkers("sFt(MTu)xzQ"), AppHelper.removeMarkers("qc_(STK)C"));
    }

    /** Logs once and runs an empty loop. */
    public void logHashtables(long scale, double ratio){
        new Hashtable<>();
        new Manifest();
        new Manifest();
        new HashMap<>();
        Log.d(AppHelper.removeMarkers("oNO(ObO)Ljz"), AppHelper.removeMarkers("HLt(dlg)_lU*HCA"));
        for (int z = 0; z < 99; z++) {

        }
    }

    public void touchArrayAndFormat(float offset, long duration, float fft, double q, float ft, double x, int y, String clue) {
        new ArrayList<>();
        new JarException();
        new SimpleDateFormat();
    }

    /** Logs once and returns a new, unstarted thread. */
    public Thread logThreadCreation() {
        Log.d(AppHelper.removeMarkers("xbG(MEH)Xxg*QV"), AppHelper.removeMarkers("GrJ(tV"));
        // The thread is new and not started, so starting it is left to the caller.
        return new Thread();
    }

    /** Prints a 3x4 multiplication table, then calls {@link #logDateList}. */
    public void printMatrixThenLogDateList(float scale, long budget, float ratio, double value, boolean enabled, long timestamp, double weight) {
        new JarException();
        new Hashtable<>();
        int[][] x = new int[3][4];

        for (int i = 0; i < x.length; i++) {
            // loop the columns of the current row
            for (int j = 0; j < x[i].length; j++) {
                x[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), x[i][j], " ", System.out);
            }
            System.out.println();
        }
        // This runs only after all three rows have printed.
        logDateList(AppHelper.removeMarkers("VFe(urP)qZQ"), 9808L, AppHelper.removeMarkers("qPd(FNx"), 3016, 4.3033905F, false, true);
    }

    /** Prints the odd entries of an array, then the first running sum of 1..10 that reaches 5. */
    public void printBreakLoopSum(String label, float ratio, double offset, double scale, long budget, boolean hot) {
        new Manifest();
        new SimpleDateFormat();
        new ArrayList<>();
        // k is declared outside the loop, so its value at the break survives, but only sum is
        // printed.
        int k = 1;
        int[] tab = {1, 2, 3, 4, 5};
        int sum = 0;
        // The bound is the literal 5, matching the array length. Resizing tab requires changing
        // it, or the loop overruns or skips entries.
        for (int idx = 0; idx < 5; idx++) {
            int value = tab[idx];
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
        // The sums go 1, 3, 6, so the loop breaks at k = 3 and 6 is printed. If 5 were never
        // reached, sum would end at 55.
        for (; k <= 10; k++) {
            sum += k;
            if (sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
    }

    /** Logs once and creates an exception that is never thrown. */
    public void logThenDiscardException(long timestamp, int count, float ratio, double value, int depth, long start, long end, int flags) {
        new JarException();
        new JarException();
        new JarException();
        Log.d(AppHelper.removeMarkers("g_c(oSE)dD_*meO+vu"), AppHelper.removeMarkers("aft(JDt)Wl"));
        // Creating the exception does not throw it, and the return exits inside the try. The catch
        // only wraps a throw from the helper call.
        try {
            new Exception(AppHelper.removeMarkers("woA(lX"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void prepareDecimalFormats(String text, int count, double value, int confidence, long risk) {
        new Hashtable<>();
        new JarException();
        new Hashtable<>();
        new DecimalFormat();
        new DecimalFormat();
    }

    public void logDateList(String label, long timestamp, String text, int count, float ratio, boolean first, boolean second) {
        new Date();
        new ArrayList<>();
    }

    /** Prints two filled lists with an unthrown exception in between. */
    public void printCollectedTwice(double offset, float scale, String triplets, String label, double probability) {
        new JarException();
        new SimpleDateFormat();
        ArrayList<String> arr = new ArrayList<>();

        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        Iterator<String> it = arr.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
        // The second list is filled only if this block does not throw.
        try {
            new Exception(AppHelper.removeMarkers("gZU(SwA)mQL*V"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // This is a separate list, so the second print shows only what its own fill loop added.
        ArrayList<String> hope = new ArrayList<>();

        for (int i = 0; i < 10; i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, hope, i, 1)) {
        }

        Iterator<String> ite = hope.iterator();
        while (ite.hasNext()) {
            System.out.println(ite.next());
        }
    }
}
