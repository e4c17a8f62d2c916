/*
 * Prints small demo outputs to standard output and writes debug lines through Android's Log: a
 * 3-by-4 product grid, lists and a map filled by helper-driven loops, and log messages chosen by
 * comparing clock readings. The class has no fields, so each method builds its own local
 * collections and formatters and the methods can run in any order. printTableAndList is the only
 * method that calls another one here, reusing logAndPrintList after printing its grid. Every log
 * tag and message is the result of AppHelper.removeMarkers applied to a literal string.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticsDemo {
    private void warmUpUtilities(double ratio, long startTime, String tag, long offset, String note, long limit) {
        Manifest meta = new Manifest();
        HashMap<String, String> map = new HashMap<>();
        Hashtable<String, String> table = new Hashtable<>();
        SimpleDateFormat formatter = new SimpleDateFormat();
    }

    /**
     * Builds two exception objects without throwing them. A catch block runs only if removeMarkers
     * or the Exception constructor throws, and it rethrows the failure wrapped in a
     * RuntimeException, so any such failure escapes unchecked to the caller.
     */
    public void probeExceptions(float scale, double start, double end, int count, int step, double factor) {
        HashMap<String, String> map = new HashMap<>();
        DecimalFormat decimalFormat = new DecimalFormat();
        try {
            new Exception(AppHelper.removeMarkers("zCE"));
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        try {
            new Exception(AppHelper.removeMarkers("ibH(U"));
            // The method ends here once the second exception object has been built.
            return;
        } catch (Exception ex2) {
            throw new RuntimeException(ex2);
        }
    }

    public void printTable(boolean verbose, String label) {
        ArrayList<String> list = new ArrayList<>();
        Manifest manifest = new Manifest();
        DecimalFormat decimalFormat = new DecimalFormat();
        try {
            new Exception(AppHelper.removeMarkers("lle(KMQ)Rs_*Fao+I"));
        } catch (Exception ex3) {
            throw new RuntimeException(ex3);
        }

        // Three rows by four columns, filled and printed in a single pass.
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Each cell holds (row+1)*(col+1), so row 2, col 3 gives 3*4 = 12, and the grid
                // runs from 1 in the top-left corner to 12 in the bottom-right.
                grid[row][col] = (row + 1) * (col + 1);
                // Each cell gets a fresh StringBuilder, its value, a single-space separator and
                // System.out. The value is printed through this helper, not by a direct print
                // call.
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            // Ends each of the three rows with a newline, giving three printed lines.
            System.out.println();
        }
    }

    public void printKeyedMap(double value) {
        HashMap<String, Integer> map = new HashMap<>();
        // The loop update assigns i from putAndAdvance. The helper receives i, the map, a key
        // built by formatKey from "Key" and i, the value i and a step of 1. The loop stops only
        // once the returned value reaches 10, so the number of map entries depends on that helper.
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.formatKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order is unspecified, so the entries may not print in the order their
        // keys were produced. Each line uses Map.Entry's toString form, key=value.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            System.out.println(entry);
        }
    }

    public void printStringList(double ratio, String label, double offset, float scale, double limit) {
        Hashtable<String, String> table = new Hashtable<>();
        ArrayList<String> log = new ArrayList<>();
        // Same helper-driven loop as in printKeyedMap. appendAndAdd receives the literal prefix, a
        // new builder, i, the target list, i and 1, and its return value becomes the next i.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        // ArrayList iterates in insertion order, so items print in the order the helper added
        // them.
        for (String item : log) {
            System.out.println(item);
        }
    }

    /**
     * Returns a new SimpleDateFormat with the default pattern and locale on every call, so no two
     * callers receive the same instance.
     */
    public SimpleDateFormat createDateFormat(boolean flag) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        return formatter;
    }

    public void logAndPrintList(boolean verbose, float scale, boolean flag) {
        // The debug line is written before the list is built and printed.
        Log.d(AppHelper.removeMarkers("pNi(bOA)DQp*cKX+ss"), AppHelper.removeMarkers("fY"));
        ArrayList<String> log = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        for (String item : log) {
            System.out.println(item);
        }
    }

    public void logJarStatus() {
        HashMap<String, String> cache = new HashMap<>();
        JarException jarException = new JarException();
        Log.d(AppHelper.removeMarkers("FDn(SFf)l_J*JuO+jyK"), AppHelper.removeMarkers("qcT(EFu)L"));
    }

    /**
     * The two lists are independent. The first is filled and fully printed before the second is
     * created.
     */
    public void printTwoLists(int first, int second, double ratio, float scale, long offset, int limit) {
        ArrayList<String> log = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        for (String item : log) {
            System.out.println(item);
        }
        ArrayList<String> listTwo = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, listTwo, i, 1)) {
        }
        for (String value : listTwo) {
            System.out.println(value);
        }
    }

    public void logTimeOrder(String first, String second, long offset, String note, boolean flag) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Each condition reads the clock again instead of reusing a stored value. "Less than
        // start" happens only if the wall clock was set back, "equal" happens within the same
        // millisecond, and any later reading takes the last branch.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("hdp(jF_)k"), AppHelper.removeMarkers("gts(a"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("WQw(B"), AppHelper.removeMarkers("pox(riB)Fn"));
        } else {
            Log.d(AppHelper.removeMarkers("PXi(DqQ)yXy*VlY+iNS"), AppHelper.removeMarkers("sgZ(rMt)ZAR*N"));
        }
        // The second comparison takes a new baseline after the first log call and repeats the same
        // three-way test.
        long end = System.currentTimeMillis();
        if (System.currentTimeMillis() < end) {
            Log.d(AppHelper.removeMarkers("JmZ(uhT)eev*kaL+nZL"), AppHelper.removeMarkers("qtD(cGF)ewN*ivC+vNW"));
        } else if (System.currentTimeMillis() == end) {
            Log.d(AppHelper.removeMarkers("Utb(T"), AppHelper.removeMarkers("Zlm(FND)Dnf*N"));
        } else {
            Log.d(AppHelper.removeMarkers("uaJ(Hvh)rWC*DkU+h"), AppHelper.removeMarkers("HT"));
        }
        ArrayList<String> log = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        for (String value : log) {
            System.out.println(value);
        }
    }

    public void logClockCheck(double ratio) {
        // Same three-way clock comparison as in logTimeOrder, done once, so exactly one debug line
        // is written.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("aSn(dje"), AppHelper.removeMarkers("Mrk(GkT)n"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("ZAt(OvR)JYX"), AppHelper.removeMarkers("TAV(EFU)Faj"));
        } else {
            Log.d(AppHelper.removeMarkers("ABV(iGI)RaY*l"), AppHelper.removeMarkers("iEg(gem)FFJ*ZIi"));
        }
    }

    public void printTableAndList(boolean verbose, float scale) {
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }

        // Follows the grid with logAndPrintList's debug line and list printout.
        logAndPrintList(false, 4.4351954F, true);
    }

    public void emptyHook(long timeout, int retries, long delay, long interval, boolean flag) {
    }
}
