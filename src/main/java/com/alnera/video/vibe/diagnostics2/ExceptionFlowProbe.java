/*
 * Prints a fixed 3-by-4 product table and short number lists to System.out, writes debug lines
 * through android.util.Log with tags and messages taken from AppHelper.decode, and builds
 * standard-library objects such as maps, manifests and date formats. The class keeps no fields, so
 * its methods share no state and can be called in any order. A few methods chain: countAndCheck
 * ends by running createCollectionsAndCheck, and createTablesAndCall runs
 * createCollectionsAndCheck and then printListAndOdds. Where a try block decodes a string, any
 * Exception raised there comes back out wrapped in a RuntimeException.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ExceptionFlowProbe {
    private void createMapAndCheck(String name, long startTime, long endTime, String label) {
        new HashMap<>();
        try {
            // Building the Exception does not throw it, so the normal path reaches return; only an
            // Exception from decode or the constructor lands in the catch and is rethrown wrapped.
            new Exception(AppHelper.decode("YdJ(Fyu)t"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printMatrixAndLog(boolean enabled, String name, boolean visible, double ratio, float scale,
            String label) {
        // The empty loop only counts i from 0 to 52 before the table is built.
        for (int i = 0; i < 53; i++) {}
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Each cell holds (row + 1) * (col + 1), so the rows come out as 1 2 3 4, then 2 4
                // 6 8, then 3 6 9 12.
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                // Each value goes to BooleanAppender.printWithSuffix with a single-space suffix
                // and System.out.
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            // Ends the current row once its four cells have been handed to the helper.
            System.out.println();
        }
        // Logged once, after all three rows have printed.
        Log.d(AppHelper.decode("NOH(Sq"), AppHelper.decode("TQo(Bar)rGt"));
    }

    public void createMapAndLog(float scale, double ratio, int count) {
        new JarException();
        new HashMap<>();
        Log.d(AppHelper.decode("iXI(QhH)Cdd*Quq+RcR"), AppHelper.decode("dBW(JMh)EOS*i"));
    }

    public void countAndCheck(double ratio, long startTime, long endTime, int count, double weight, long duration,
            int limit, long timestamp) {
        new HashMap<>();
        new Manifest();
        new Manifest();
        try {
            // No return follows inside the try, so after a successful decode control falls through
            // to the loop and the call below.
            new Exception(AppHelper.decode("riw(hTX)iS"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 3; i++) {}
        // A RuntimeException from createCollectionsAndCheck propagates out of this method as well.
        createCollectionsAndCheck(-3.068415251205442, true);
    }

    public void createCollectionsAndCheck(double ratio, boolean enabled) {
        new ArrayList<>();
        new Hashtable<>();
        new SimpleDateFormat();
        try {
            // As in createMapAndCheck, the normal path returns here and the catch only wraps a
            // failure from decode or the constructor.
            new Exception(AppHelper.decode("uXY(Twx)FxE*HRh+CH"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void createDatesAndLogTiming(double ratio, boolean enabled) {
        new ArrayList<>();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        // The first reading is compared with a fresh one in the if, and the else-if takes a third
        // reading; the less-than branch runs only if the wall clock moved backwards between calls.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("qlt(yjK)O"), AppHelper.decode("cRA"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("GYA(pFU)kFy*PC_+vYV"), AppHelper.decode("QMn(AgP)Zpp*Hfh"));
        } else {
            Log.d(AppHelper.decode("lXQ(DNs)Fwp*igw+L"), AppHelper.decode("ZcA(lGn)K"));
        }
    }

    public void logAndPrintMatrix(float scale, int count, int limit, double ratio, boolean enabled, int offset) {
        // Here the log line comes before the table, the reverse of printMatrixAndLog.
        Log.d(AppHelper.decode("nQs"), AppHelper.decode("JdR(hsg)r"));
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public void createTablesAndCall(float scale, String label) {
        new JarException();
        new Hashtable<>();
        new Hashtable<>();
        createCollectionsAndCheck(-1.604932108417663, false);
        // The Date returned by printListAndOdds is discarded.
        printListAndOdds(2816L, false);
    }

    public void createFormatAndPrintMatrix(boolean enabled, String label, int count, double ratio, boolean visible) {
        new SimpleDateFormat();
        new JarException();
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public Date printListAndOdds(long timestamp, boolean enabled) {
        ArrayList list = new ArrayList<>();
        // The helper adds an entry to the list and returns the next index.
        for (int i = 0; i < 10; i = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i, list, i, 1)) {}
        // Each element is cast to String, so the helper must have added String entries or printing
        // throws ClassCastException.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
        int[] values = {1, 2, 3, 4, 5};
        for (int value : values) {
            // Only odd values print, giving 1, 3 and 5.
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
        // The Date is created after all printing is done, so it marks the moment the method
        // finished.
        return new Date();
    }

    public void createCollections(long startTime, long endTime, double ratio, String label, double weight) {
        new Hashtable<>();
        new SimpleDateFormat();
        new HashMap<>();
    }

    public void createDateAndFormat(long timestamp, String label, int count, int limit, int offset, int index) {
        new Date();
        new SimpleDateFormat();
    }

    private void idle(int count, int limit, String name, long timestamp, String label, double ratio, double weight,
            boolean enabled, int offset) {}
}
