/*
 * Groups independent helpers that print short integer sequences and 3 by 4 product tables to
 * standard output, write debug log lines that depend on the clock, and return newly built library
 * objects. None of the methods read their parameters, and the class has no fields, so calls share
 * no state. runAllChecks runs dumpMapEntries, then sumUntilLimit, then prints its own table.
 * runReport goes through printMatrices, which calls handleTimeRange and buildLabel.
 */
package com.alnera.video.vibe.feshha2c;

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
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ReportHelper {

    /**
     * Prints the running total after each odd value from 1 to 9, giving 1, 4, 9, 16 and 25 on
     * separate lines.
     */
    public void sumOddValues(final int count, final String text, final boolean flag) {
        new SimpleDateFormat();
        new Date();
        int sum = 0;
        for(int value = 1; value <= 10; ++value) {
            if(value % 2 != 0) {
                sum += value;
                System.out.println(sum);
            }
        }
    }

    public void sumUntilLimit(final String text, final float first, final double x, final int count, final double y, final int other, final float second, final double amount, final boolean flag) {
        new JarException();
        new Date();
        new Manifest();
        // If the clock moves backward between the two reads the first branch runs, a
        // same-millisecond read picks the second, and otherwise the third runs.
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("LuY(anI)lm"), AppHelper.removeMarkers("QYh(EJ"));
        } else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("WLC(y"), AppHelper.removeMarkers("aKC"));
        } else {
            Log.d(AppHelper.removeMarkers("hNW(RFa)olX*CDz+ya"), AppHelper.removeMarkers("Hpa(rWM)TXf*f"));
        }
        int sum = 0;
        // The sums reach 1, 3 and then 6, where the break fires, so this always prints 6.
        for(int value = 1; value <= 10; ++value) {
            sum += value;
            if(sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
    }

    /**
     * Always returns a new empty StringBuilder; prefix, time and suffix are never appended, and
     * the 43-pass loop has no body.
     */
    public StringBuilder buildLabel(final String prefix, final long time, final String suffix) {
        new SimpleDateFormat();
        new Manifest();
        new SimpleDateFormat();
        for(int index = 0; index < 43; ++index) {
        }
        return new StringBuilder();
    }

    /**
     * The body is empty, so the call from printMatrices has no effect.
     */
    public void handleTimeRange(boolean enabled, long start, long end) {
    }

    public void runReport(final double amount, final float ratio, final String text, final boolean flag, final int first, final int second, final int third, final float scale) {
        new JarException();
        // printMatrices, which this delegates to, prints one product table and builds a label it
        // does not return.
        printMatrices(4690, 3405, AppHelper.removeMarkers("H_a(cav"), 1.8831625944059693d, 0.23352909f, 0.55004287f, -5.043648493861147d);
    }

    public void printMatrixReport(final double amount, final long time, final String text, final double other, final int count, final String otherText, final float ratio, final boolean flag, final int limit) {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new Manifest();
        // Prints rows 1 2 3 4, 2 4 6 8 and 3 6 9 12, each value passed to printWithSuffix with a
        // space suffix.
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Returns a new Properties with no defaults and nothing loaded into it.
     */
    public Properties loadProperties(final float first, final String text, final boolean flag, final float second, final float third, final long time, final double x, final double y) {
        new HashMap();
        new SimpleDateFormat();
        new HashMap();
        return new Properties();
    }

    public void createFormatters(final long time) {
        new Date();
        new ArrayList();
        new DecimalFormat();
    }

    public void runAllChecks(final long time, final double x, final double y, final int count, final boolean flag, final int limit, final String text) {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new HashMap();
        new SimpleDateFormat();
        new ArrayList();
        new Hashtable();
        // dumpMapEntries and sumUntilLimit run before the table below, so their output comes ahead
        // of it.
        dumpMapEntries();
        sumUntilLimit(AppHelper.removeMarkers("zEY(UDl)j"), -0.917365f, 1.9473470658787608d, 3058, 2.7884174340372345d, 7002, 0.7121629f, -4.085561486012779d, false);
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    private void dumpMapEntries() {
        Log.d(AppHelper.removeMarkers("ivn(_N"), AppHelper.removeMarkers("BqW(npy"));
        HashMap map = new HashMap();
        // the helper puts an entry and returns the next index
        for(int index = 0; index < 10; index = TextHelpers.putIndexed(index, map, LogFormatter.joinIndex("Key", new StringBuilder(), index), index, 1)) {
        }
        // HashMap iteration order is unspecified, so entries need not print in index order; each
        // prints as its Map.Entry string.
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            System.out.println(iterator.next());
        }
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("aqf(hEX)sVg*wFJ+A"), AppHelper.removeMarkers("Dpw"));
        } else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("kB"), AppHelper.removeMarkers("ISp(JuC)YIO"));
        } else {
            Log.d(AppHelper.removeMarkers("Jtd(jHR)_bk*Vf"), AppHelper.removeMarkers("dzM(orQ)wiS"));
        }
    }

    public void printMatrices(final int first, final int second, final String text, final double x, final float ratio, final float scale, final double y) {
        handleTimeRange(true, 4328, 1546);
        // The pass counter starts at 1 and stops at 0, so the table is printed exactly once.
        for(int pass = 1; pass > 0; --pass) {
            int[][] matrix = new int[3][4];
            for(int i = 0; i < 3; ++i) {
                for(int j = 0; j < 4; ++j) {
                    matrix[i][j] = (i + 1) * (j + 1);
                    BooleanAppender.printWithSuffix(new StringBuilder(), matrix[i][j], " ", System.out);
                }
                System.out.println();
            }
        }
        // The StringBuilder that buildLabel returns is discarded here.
        buildLabel(AppHelper.removeMarkers("FV_(OWD)iHL"), 6179, AppHelper.removeMarkers("WGc(d"));
    }

    public Object createPlaceholder(final int count, final double first, final double second, final double third, final double fourth, final long time, final String text) {
        new ArrayList();
        new SimpleDateFormat();
        // Each call returns a distinct new Object, so callers comparing results by identity never
        // see a match.
        return new Object();
    }

    /**
     * The body is empty, so this method does nothing with any input.
     */
    public void handleInput(int value, float ratio, String text, double amount) {
    }
}
