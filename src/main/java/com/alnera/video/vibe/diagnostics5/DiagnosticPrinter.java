/*
 * Writes diagnostic output to standard output and to the Android log. Lists, stacks and maps are
 * filled through helper calls, and then their contents are printed. Other methods print running
 * sums of odd numbers or a small product matrix, or pick a log message by comparing two clock
 * readings. The class has no fields, so no state is shared between calls. A few methods call
 * others here: reportTiming runs printOddSum first, warmUpCollections ends in allocateFormatters,
 * and printMatrixAndList finishes with createProperties.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticPrinter {

    /**
     * Fills a fresh stack through the loop helper and then prints it by popping, so entries come
     * out last-in first-out.
     */
    private void dumpStack(String v) {
        JarException _e = new JarException();
        JarException _e1 = new JarException();
        JarException _e2 = new JarException();
        JarException _e3 = new JarException();
        JarException _e4 = new JarException();
        JarException _e5 = new JarException();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        Stack<String> stack = new Stack<String>();
        // The helper gets the stack and the current index, and its return value becomes the next
        // index. The loop ends only once that value reaches 10 or more, and whatever the stack
        // holds afterwards is the helper's doing.
        for (int i = 0; i < 10; i = LoopCounter.pushToStack("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping prints each entry once and leaves the stack empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    /**
     * Prints the helper-filled list in list order. The argument plays no part in the result, which
     * is always a new, empty StringBuilder.
     */
    public StringBuilder printList(boolean v) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i = TextHelpers.addToList("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        for (String s : list) {
            System.out.println(s);
        }
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    /**
     * Returns a new, empty Properties on every call, so no two callers share one instance.
     */
    public Properties createProperties() {
        ArrayList<String> arrayList = new ArrayList<String>();
        return new Properties();
    }

    /**
     * The try returns normally after the exception object is built, because that object is never
     * thrown. The catch runs only if the decode call or the constructor throws, and it wraps that
     * failure in an unchecked RuntimeException, so callers need no throws clause.
     */
    public void rethrowProbeError(double v, float v1, double v2, double v3, int v4, float v5) {
        Date date = new Date();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        JarException _e = new JarException();
        JarException _e1 = new JarException();
        JarException _e2 = new JarException();
        JarException _e3 = new JarException();
        JarException _e4 = new JarException();
        JarException _e5 = new JarException();
        try {
            new Exception(AppHelper.decode("shp(uGU"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints in a fixed order: the first helper-filled list, a second list built from scratch, one
     * debug log line, and then a helper-filled map.
     */
    public void dumpAllCollections(String v, int v1, long v2, String v3, boolean v4, long v5) {
        JarException _e = new JarException();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i = TextHelpers.addToList("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        for (String s : list) {
            System.out.println(s);
        }
        // This is a new list rather than the first one, so its output holds only what the second
        // helper loop adds.
        ArrayList<String> list1 = new ArrayList<String>();
        for (int i = 0; i < 10; i = TextHelpers.addToList("Str(ing", new StringBuilder(), i, list1, i, 1)) {
        }
        for (String s : list1) {
            System.out.println(s);
        }
        Log.d(AppHelper.decode("Uye(_P"), AppHelper.decode("mZc"));
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // Each key comes from LogFormatter.buildKey with the prefix and the current index.
        // putToMap's return value becomes the next index, so the loop ends once it returns 10 or
        // more.
        for (int i = 0; i < 10; i = TextHelpers.putToMap(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap does not keep insertion order, so the entries may print in any order.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            System.out.println(entry);
        }
    }

    /**
     * Prints the running sum after each odd i from 1 to 9, giving 1, 4, 9, 16, 25. None of the
     * parameters affect this output.
     */
    public void printOddSum(float v, float v1, int v2, double v3, float v4, float v5) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Date date = new Date();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Prints the odd sums first and the map entries second, and only then takes a timestamp and
     * writes one log line.
     */
    public void reportTiming(String v, float v1, float v2, String v3, int v4, long v5, String v6, long v7, float v8) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        printOddSum(5.4991F, 5.955069F, 6527, -6.2619808316741, -2.264879F, 1.2594414F);
        HashMap<String, Integer> map2 = new HashMap<String, Integer>();
        for (int i = 0; i < 10; i = TextHelpers.putToMap(i, map2, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        for (Map.Entry<String, Integer> entry : map2.entrySet()) {
            System.out.println(entry);
        }
        long t = System.currentTimeMillis();
        // Each branch reads the clock again. The first branch runs only if the clock has gone back
        // since t, the second if it is still the same millisecond, and otherwise the last.
        if (System.currentTimeMillis() < t) {
            Log.d(AppHelper.decode("Fna(RTr)ihd*XpH"), AppHelper.decode("GdK(jE"));
        } else if (System.currentTimeMillis() == t) {
            Log.d(AppHelper.decode("oBc(FVy)Yc"), AppHelper.decode("nAM(Yuw)DQ"));
        } else {
            Log.d(AppHelper.decode("oVJ(_Hl)PRu*LDP+G"), AppHelper.decode("niM(Lvg)Isv*sP"));
        }
    }

    public void warmUpCollections(double v, boolean v1, boolean v2, int v3, float v4, double v5) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        JarException _e = new JarException();
        Manifest manifest = new Manifest();
        HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
        // The argument is a fixed constant, so the caller's parameters never reach
        // allocateFormatters.
        allocateFormatters(5039L);
    }

    /**
     * Does the same as printOddSum (sums 1, 4, 9, 16, 25) followed by the map dump from
     * reportTiming.
     */
    public void printSumAndMap(float v, long v1, float v2, long v3, long v4) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < 10; i = TextHelpers.putToMap(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            System.out.println(entry);
        }
    }

    public void allocateTables(int v, String v1, float v2, int v3) {
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable1 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable2 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable3 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable4 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable5 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable6 = new Hashtable<String, Integer>();
        Hashtable<String, Integer> hashtable7 = new Hashtable<String, Integer>();
    }

    public void printMatrixAndList(boolean v, float v1, long v2, String v3) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat();
        Map<String, Integer> map = new HashMap<String, Integer>();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat();
        // The matrix is 3 rows by 4 columns, and each cell holds the product of its 1-based row
        // and column.
        int[][] matrix = new int[3][4];
        int i;
        int j;
        for (i = 0; i < 3; i++) {
            j = 0;
            while (j < 4) {
                // For example, i = 1 and j = 2 give 2 * 3 = 6, so the second row prints as 2 4 6
                // 8.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printAppended(new StringBuilder(), matrix[i][j], " ", System.out);
                j++;
            }
            // Ends the printed row once all four cells have been passed to the appender.
            System.out.println();
        }
        ArrayList<String> list = new ArrayList<String>();
        // This reuses i from the matrix loops, so the reset to 0 is required, because i is 3 at
        // this point.
        for (i = 0; i < 10; i = TextHelpers.addToList("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        for (String s : list) {
            System.out.println(s);
        }
        Properties properties = createProperties();
    }

    public void allocateCollections(int v, float v1, float v2, boolean v3, long v4) {
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        ArrayList<String> arrayList = new ArrayList<String>();
    }

    public void allocateFormatters(long v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Map<String, Integer> map = new HashMap<String, Integer>();
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
    }
}
