/*
 * Prints small fixed outputs to standard output and the Android debug log: a 3 by 4 multiplication
 * grid, strings or map entries gathered in loops driven by helper calls, and log lines whose tag
 * and text pass through AppHelper.removeMarkers. The class has no fields, so the methods share no
 * state and can be called in any order. Two methods wrap any exception raised while building an
 * exception message in a RuntimeException, and triggerFailure reaches one of them.
 */
package com.alnera.video.vibe.diagnostics5;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import keys.KeyFormat;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

public class ConsoleDemo {
    private void logManifestInfo(boolean enabled) {
        Manifest manifest = new Manifest();
        // Both tag and message go through removeMarkers before logging, so the log shows whatever
        // that helper returns, not the literal written here.
        Log.d(AppHelper.removeMarkers("wRU(Wdq)I"), AppHelper.removeMarkers("QNN(cY"));
    }

    public void idleLoop(float level, String label, float scale, double ratio, boolean flag, float offset) {
        Map<String, String> map = new HashMap<String, String>();
        for (int step = 0; step < 45; step++) {
        }
    }

    public void printCollectedStrings(int id, String label, int width, int height, int depth, double ratio, long stamp, boolean flag, float scale) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        Map<String, String> map = new HashMap<String, String>();
        ArrayList<String> values = new ArrayList<String>();
        // The loop never increments index itself. Each pass replaces it with the value addIndexed
        // returns, given the current index and a step of 1. The loop ends only once that value
        // reaches 10, and anything in values can only have come from that call.
        for (int index = 0; index < 10; index = TextHelpers.addIndexed("Str(ing", new StringBuilder(), index, values, index, 1)) {
        }
        // Entries print one per line in list order.
        Iterator<String> iterator = values.iterator();
        while (iterator.hasNext()) {
            System.out.println(iterator.next());
        }
    }

    public void failWithException(double value) {
        Map<String, String> map = new HashMap<String, String>();
        List<String> headers = new ArrayList<String>();
        List<Integer> numbers = new ArrayList<Integer>();
        List<Long> longs = new ArrayList<Long>();
        // The try body only builds an Exception and returns. Any Exception thrown while doing so,
        // including one from removeMarkers, is caught and rethrown wrapped in an unchecked
        // RuntimeException, so the method needs no throws clause.
        try {
            new Exception(AppHelper.removeMarkers("uvl(lbc)rFG*Eq"));
            return;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public void logStatus(float level, int count, boolean flag, String label, float scale, double ratio, long start, long end) {
        // logDebugAndGet receives a literal, a removeMarkers result and a second literal, and
        // whatever it returns becomes the tag. The message is a separate removeMarkers result.
        Log.d(TextBuilders.logDebugAndGet("mmA(akz)yGy*rLU+jn", AppHelper.removeMarkers("oT_(RCV)ZZE*lgG+C"), "Vvn(XQm)_lq*OM"), AppHelper.removeMarkers("aZ"));
    }

    public void printMultiplicationTable() {
        Date current = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat();
        List<String> headers = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        List<String> items = new ArrayList<String>();
        List<String> results = new ArrayList<String>();
        List<String> tokens = new ArrayList<String>();
        List<String> lines = new ArrayList<String>();

        // Cell [row][col] holds (row + 1) * (col + 1), so values run from 1 at [0][0] to 3 * 4 =
        // 12 at [2][3]. For example, [1][2] holds 2 * 3 = 6.
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                // Each value goes to appendAndPrint with a fresh builder, a single-space separator
                // and standard output. The println after the inner loop ends the row, so the grid
                // prints as three lines.
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("Hbe(Pm_)Cxe*EdL+sWJ"), AppHelper.removeMarkers("KHa(_rf)wFg*_zk+XCh"));
    }

    public void printMapAndTable(float minValue, float maxValue, int count, double ratio, boolean flag, float offset) {
        Map<String, String> settings = new HashMap<String, String>();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Map<String, String> labels = new HashMap<String, String>();
        HashMap plain = new HashMap();
        // As in printCollectedStrings, index advances only through the return value of putIndexed.
        // That call also receives the raw map and a key built by KeyFormat.buildKey from the
        // current index.
        for (int index = 0; index < 10; index = TextHelpers.putIndexed(index, plain, KeyFormat.buildKey("Key", new StringBuilder(), index), index, 1)) {
        }
        // A HashMap makes no ordering promise, so entries may print in a different order from the
        // one in which their keys were built.
        Iterator<?> entryIter = plain.entrySet().iterator();
        while (entryIter.hasNext()) {
            System.out.println(entryIter.next());
        }
        // This is the same 1 to 12 grid as printMultiplicationTable, printed after the map
        // entries.
        int[][] table = new int[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                table[r][c] = (r + 1) * (c + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), table[r][c], " ", out);
            }
            System.out.println();
        }
    }

    public void createFormatters() {
        Manifest manifest = new Manifest();
        DecimalFormat fmt = new DecimalFormat();
    }

    /**
     * Follows the same pattern as failWithException: an exception from building the message
     * escapes as a RuntimeException, and otherwise the call returns normally.
     */
    public void failWithMessage(String message, double ratio, int count, boolean flag, int size, boolean enabled, int code, double value) {
        try {
            new Exception(AppHelper.removeMarkers("eeq(fx"));
            return;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public void createCollections(int count, double a, double b, float scale, double offset, boolean flag) {
        List<String> headers = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        Map<String, String> attrs = new HashMap<String, String>();
    }

    public void triggerFailure() {
        Date current = new Date();
        // Every argument is a fixed literal, and only the message goes through removeMarkers. Any
        // RuntimeException from failWithMessage propagates unchanged to the caller.
        failWithMessage(AppHelper.removeMarkers("TgZ(Ttl)wy"), 6.8825769676653215, 4063, true, 1359, false, 7720, -1.416156235836602);
    }

    public void logAndPrintTable(double a, boolean flag, double b, float c, float d, float e, String label, int count, double ratio) {
        Log.d(AppHelper.removeMarkers("NYk(clp"), AppHelper.removeMarkers("urd(K"));
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public void unusedStub(int a, float b, int c, int d, boolean flag, String label, boolean enabled) {
    }
}
