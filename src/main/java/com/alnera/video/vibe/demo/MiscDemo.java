/*
 * Prints a running sum of odd numbers, a numbered list, indexed map entries and a product table to
 * standard output, and writes debug log entries whose tag and message come from
 * AppHelper.removeMarkers. The class has no fields, so its methods share no state. sumOddNumbers
 * and printListAndMap both call printMapEntries, which rebuilds its map on every call.
 * logAndRecurse calls itself with a shrinking level count, and createObject returns a new Object
 * each time.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MiscDemo {
    public void createFormatsAndMap(boolean flag, float v) {
        DecimalFormat df2 = new DecimalFormat();
        HashMap<String, Object> map2 = new HashMap<>();
    }

    public void logDemoMessage(int numOfLevels, boolean flag, int numOfLevels1, float v) {
        Log.d(AppHelper.removeMarkers("IxX(TSP)l"), AppHelper.removeMarkers("JcA"));
    }

    /**
     * Writes a log entry, prints the map entries, prints the running odd sums, and ends with one
     * log entry chosen by a clock comparison.
     */
    public void sumOddNumbers(int numOfLevels, double v, boolean flag, double v1) {
        Date d = new Date();
        Manifest m = new Manifest();
        Log.d(AppHelper.removeMarkers("sos(Bmt)zzx*_MK"), AppHelper.removeMarkers("yJF(Nxi)hoF*l"));
        printMapEntries(9200L);
        int sum = 0;
        // Runs i from 1 to 10 inclusive; only odd values are added and printed, so the output is
        // 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++){
            if (i % 2 != 0){
                sum += i;
                System.out.println(sum);
            }
        }
        long a = System.currentTimeMillis();
        // Each condition reads the clock again, so this branch runs only if the clock steps back
        // after a. The equal branch runs within the same millisecond, and the else branch runs in
        // every other case.
        if (System.currentTimeMillis() < a) {
            Log.d(AppHelper.removeMarkers("Kdp(sDj)VBF*TRE+OLQ"), AppHelper.removeMarkers("NgZ(uO"));
        } else if (System.currentTimeMillis() == a) {
            Log.d(AppHelper.removeMarkers("Qtn(FSz)FJW*lAy"), AppHelper.removeMarkers("paZ(Nas)qpP*nG"));
        } else {
            Log.d(AppHelper.removeMarkers("yrV(Sjk)Ddz*Byg+tf"), AppHelper.removeMarkers("rQv(Tu"));
        }
    }

    public void createExceptionsHolder(boolean flag, double v, String s, boolean flag1) {
        List<String> l2 = new ArrayList<>();
        SimpleDateFormat d3 = new SimpleDateFormat();
        JarException e = new JarException();
        JarException e2 = new JarException();
        JarException e3 = new JarException();
        JarException e4 = new JarException();
        JarException e5 = new JarException();
        JarException e6 = new JarException();
        JarException e7 = new JarException();
        JarException e8 = new JarException();
    }

    public void printMapEntries(long duration) {
        HashMap<String, Integer> map;
        map = new HashMap<>();
        // the helper puts a numbered key into the map and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.putIndexed(i, map, LogFormatter.concat("Key", new StringBuilder(), i), i, 1)) {}
        @SuppressWarnings("rawtypes")
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    public void createFormatAndMap(boolean flag, double v, String st, double v1, float v2, long d, boolean b) {
        SimpleDateFormat f = new SimpleDateFormat();
        HashMap<String, Object> m = new HashMap<>();
    }

    /**
     * Writes one log entry per level. A call with numOfLevels 2 logs, recurses with 1, then with
     * 0, and stops, giving three entries; a zero or negative level logs once. Only the level count
     * flows down, because every other recursive argument is a fixed constant.
     */
    public void logAndRecurse(float v, double v1, int numOfLevels, double v2, boolean flag, boolean enabled, float v3, boolean flag1, int numOfLevels1) {
        List<String> l3 = new ArrayList<>();
        Log.d(AppHelper.removeMarkers("WaY(xjl"), AppHelper.removeMarkers("UfF(ZgN)mmw*x"));
        if (numOfLevels > 0) {
            logAndRecurse(6.6083193F, -0.5249250961944439, numOfLevels - 1, -1.4503789049616773, false, true, 1.562768F, true, 9567);
        }
        return;
    }

    /**
     * Prints a 3-by-4 table of (row+1)*(col+1), one line per row; the middle row prints 2 4 6 8.
     */
    public void printGridTable(float v, int a, int b, double v1, String s, int numOfLevels) {
        int rows = 3;
        int cols = 4;
        int[][] grid = new int[rows][cols];
        for (int k = 0; k < rows; k++) {
            for (int i = 0; i < cols; i++) {
                grid[k][i] = (k+1)*(i+1);
                BooleanAppender.printJoined(new StringBuilder(), grid[k][i], " ", System.out);
            }
            System.out.println();
        }
    }

    public void createLists(float v, long duration, boolean flag, boolean enabled, int numOfLevels) {
        SimpleDateFormat f2 = new SimpleDateFormat();
        List<String> l = new ArrayList<>();
        List<String> l2 = new ArrayList<>();
    }

    /**
     * Allocates and returns a new Object on every call, so no two results are the same instance.
     */
    public Object createObject(boolean enabled, int letterIndex, boolean b, int count, boolean b1, String s, boolean b2, boolean b3, double v) {
        Manifest m = new Manifest();
        Manifest m2 = new Manifest();
        Manifest m3 = new Manifest();
        Manifest m4 = new Manifest();
        Manifest m5 = new Manifest();
        Manifest m6 = new Manifest();
        Manifest m7 = new Manifest();
        Manifest m8 = new Manifest();
        Manifest m9 = new Manifest();
        Manifest m10 = new Manifest();
        Object o0 = new Object();
        return o0;
    }

    public void printListAndMap(int numOfLevels, long duration, int a, int b, float v) {
        HashMap<String, String> m = new HashMap<>();
        List<String> l0 = new ArrayList<>();
        ArrayList<String> l;
        l = new ArrayList<>();
        // The index moves only through addNumbered's return value, and the resulting list is
        // printed one element per line before the map entries.
        for (int i = 0; i < 10; i = TextHelpers.addNumbered("Str(ing", new StringBuilder(), i, l, i, 1)) {}
        for (String element : l) {
            System.out.println(element);
        }
        // The map is rebuilt inside printMapEntries, so repeated calls print the same keys.
        printMapEntries(732L);
    }

    public void createMiscObjects(String st, boolean flag) {
        Date d2 = new Date();
        JarException e2 = new JarException();
        HashMap<String, String> h = new HashMap<>();
    }

    public void createTableAndFormats(long duration) {
        Hashtable<String, String> h = new Hashtable<>();
        DecimalFormat f = new DecimalFormat();
        DecimalFormat df = new DecimalFormat();
    }

}
