/*
 * Prints numbers to System.out and writes a few android.util.Log debug lines. Output takes the
 * form of 3-by-4 multiplication tables, odd values or running odd sums, a capped sum, and numbered
 * strings popped from a Stack. runSamples calls buildMarker and then printOddValues before adding
 * one log line, and sumUntilLimit prints the double table through printDoubleMatrix before its
 * sum. The class keeps no fields, so the methods share no state and need no call order.
 */
package com.alnera.video.vibe.diagnostics4;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import static app.text.AppHelper.removeMarkers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.Manifest;

public class DebugPrinter {

    private void logHashtable(long offset, boolean flag) {
        Map<Integer, String> table = new Hashtable<>();
        DecimalFormat df = new DecimalFormat();
        Date now = new Date();
        Log.d(removeMarkers("xCA(gSB)Ht"), removeMarkers("jCB(kq"));
    }

    public void printStackItems() {
        Date now = new Date();
        Map<String, String> map = new HashMap<>();
        DecimalFormat df = new DecimalFormat();

        // The counter moves only to what LoopCounter.pushNumbered returns, with the stack and a
        // step of 1 passed in, so reaching 10 depends on that call. The while loop then pops every
        // entry, printing in reverse of push order and leaving the stack empty.
        Stack<String> stack = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void touchDateFormat(int counter, String text, long limit, String tag, boolean isActive, long threshold, float factor, long seed, float ratio) {
        SimpleDateFormat fmt = new SimpleDateFormat();
    }

    public void printDoubleMatrix() {
        Manifest mf = new Manifest();
        // Prints two identical tables with (i+1)*(j+1) in each cell, six rows in all; the last row
        // of each is 3 6 9 12.
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }
        int[][] largeMat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                largeMat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), largeMat[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void printOddValues(int counter, String label, boolean isAdmin, double level) {
        int[] data = {1, 2, 3, 4, 5};
        // Only 1, 3 and 5 pass the odd test, each printed on its own line; the arguments are not
        // read.
        for (int value : data) {
            if (value % 2 != 0){
                System.out.println(value);}
        }
    }

    public void throwWrapped(float threshold, float weight) {
        // Building the exception does not throw it, so only an exception raised while building its
        // message reaches the catch, which wraps it in a RuntimeException.
        try {
            Exception error = new Exception(removeMarkers("lVS(MOs)DA"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void sumUntilLimit(String tag, float weight, double limit, long offset, double ratio, int factor, boolean isActive) {
        SimpleDateFormat sdf1 = new SimpleDateFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
        // The two tables are printed before the sum, so they come ahead of it on System.out.
        printDoubleMatrix();

        int total = 0;
        // Stops at the first running total of 5 or more: 1, then 3, then 6 at i=3, so 6 is
        // printed.
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5){
                break;
            }
        }
        System.out.println(total);
    }

    public void printMatrix(long timestamp, long limit, int counter, String label) {
        Date now = new Date();
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public Date sumOddAndDate(int threshold, float factor) {
        Manifest mf = new Manifest();

        DecimalFormat df1 = new DecimalFormat();
        DecimalFormat df2 = new DecimalFormat();
        DecimalFormat df3 = new DecimalFormat();
        DecimalFormat df4 = new DecimalFormat();

        DecimalFormat df5 = new DecimalFormat();
        DecimalFormat df6 = new DecimalFormat();
        DecimalFormat df7 = new DecimalFormat();

        Manifest mf2 = new Manifest();

        // Prints the running odd sums 1, 4, 9, 16, 25, then returns a new Date taken after the
        // printing; the formatters and manifests affect neither.
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        return new Date();
    }

    public Object buildMarker(double ratio, long stamp, String tag, boolean isEnabled, boolean isVisible, boolean isReady, int priority) {
        Manifest mf = new Manifest();
        // Logs one of three pairs depending on whether a second clock reading is before, equal to
        // or after ref, then prints the table; the returned Object is new and carries no data.
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("osS(pPi)Zlk*soA+_t"), removeMarkers("kXY(kT"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("aa"), removeMarkers("cDD(fuk)HSJ*_l"));
        } else {
            Log.d(removeMarkers("tig(HQW)xNa*lDx"), removeMarkers("vFn(PhG)_KC*bm"));
        }
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }
        return new Object();
    }

    public void drainStack(String label, int counter, String token, String note, float factor) {

        SimpleDateFormat sdf = new SimpleDateFormat();

        List<String> data = new ArrayList<>();

        Map<String, String> m = new Hashtable<>();

        Stack<String> stack = new Stack<>();
        // Uses the same push-then-pop sequence as printStackItems, so lines come out in reverse of
        // push order.
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void sumOddLoop(boolean flag, long counter, String label, long threshold) {

        Manifest mf = new Manifest();

        // Prints 1, 4, 9, 16, 25 as the odd numbers add up, then spins 47 empty iterations.
        int total = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
        for (int i = 0; i < 47; i++) {
            // no-op loop
        }
    }

    public void runSamples(long seed, String tag, boolean isActive, double factor, boolean isVisible, boolean isReady, double ratio) {

        long stamp = 6530L;

        double ratio2 = 6.22496107803619;
        // Passes fixed values rather than its own parameters: buildMarker logs a clock-chosen line
        // and prints the table, printOddValues prints 1, 3 and 5, then one more debug line
        // follows.
        buildMarker(ratio2, stamp, removeMarkers("Nhk(PW"), false, false, false, 6914);

        int counter = 3231;
        double threshold = -0.7843989612344912;
        printOddValues(counter, removeMarkers("ZUT(UTg)DFO"), true, threshold);

        Log.d(removeMarkers("ayR(_O"), removeMarkers("oBZ(Dzt)ABo*jw"));
    }

}
