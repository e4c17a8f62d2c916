/*
 * Prints small fixed demo outputs to standard output and writes Android debug log lines. The
 * methods keep no fields and rarely call one another, so they can run in any order. Two patterns
 * recur: a 3 by 4 multiplication table printed row by row, and a running sum of the odd numbers
 * from 1 to 10. printMultiplicationTable calls touch after its table is printed. printMapEntries
 * fills a HashMap through TextHelpers.putAndAdvance and then prints each entry. Most other methods
 * allocate library objects that are dropped when the method returns.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DebugHelper {
    private void printMultiplicationTable(long startTime, int count, boolean enabled, long endTime) {
        ArrayList arrayList = new ArrayList();
        int[] dimensions = new int[2];
        // The dimensions array holds rows at index 0 and columns at index 1, so Array.newInstance
        // builds 3 rows of 4 ints; filling index 1 before index 0 makes no difference.
        dimensions[1] = 4;
        dimensions[0] = 3;
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Each cell is the 1-based product of its row and column, so row 2, col 3 holds 3
                // * 4 = 12 and the last row prints 3 6 9 12.
                table[row][col] = (row + 1) * (col + 1);
                // A fresh StringBuilder is passed for every cell, together with the value, a
                // single space and System.out, so no text carries over between cells.
                BooleanAppender.printWithSuffix(new StringBuilder(), table[row][col], " ", System.out);
            }
            // The row's line break comes only from this println, after all four cells of that row.
            System.out.println();
        }
        // touch runs only once the whole table has been printed.
        touch();
    }

    public void printMapEntries(float width, float height) {
        JarException jarException = new JarException();
        Date date = new Date();
        ArrayList arrayList = new ArrayList();
        DecimalFormat decimalFormat = new DecimalFormat();
        HashMap hashMap = new HashMap();
        int sum = 0;
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, hashMap, LogFormatter.concat("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order does not follow insertion order, so the ten entries added above
        // can print in any order; each prints through its entry's toString as key=value.
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            System.out.println(iterator.next());
        }
        // Adds each odd n from 1 to 10 and prints the total after each addition, giving 1, 4, 9,
        // 16, 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        return;
    }

    public void runEmptyLoop(int count, double ratio, String name, double threshold, String label, String tag, long timeout) {
        Hashtable hashtable = new Hashtable();
        Manifest manifest = new Manifest();
        Manifest manifest2 = new Manifest();
        Manifest manifest3 = new Manifest();
        JarException jarException = new JarException();
        // Runs 68 iterations with an empty body before returning.
        for (int i = 0; i < 68; i++) {
        }
        return;
    }

    public void logClockCheck(long startTime, long endTime, float scale, String name, String label, int count, int offset, int limit) {
        long currentTimeMillis = System.currentTimeMillis();
        // The clock is read once into currentTimeMillis, and each test takes a fresh reading: the
        // first branch runs only if the clock went backwards, the second if it is still on the
        // same millisecond, and the third once it has advanced.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Ujk(VCZ)BK"), AppHelper.removeMarkers("rPU(pmp)ybq*fnZ+c"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("grk(vYH)_RY*AYH+YR"), AppHelper.removeMarkers("OH"));
        } else {
            Log.d(AppHelper.removeMarkers("qKn"), AppHelper.removeMarkers("OoL(reu)KWM*P"));
        }
        // Any exception raised inside the try block is rethrown wrapped in a RuntimeException, so
        // callers only see an unchecked exception.
        try {
            new Exception(AppHelper.removeMarkers("xBK(SUQ"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logStatus(float scale, int count, long startTime, long endTime, String name, float ratio, int limit, String label) {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        JarException jarException6 = new JarException();
        JarException jarException7 = new JarException();
        Log.d(AppHelper.removeMarkers("uC"), AppHelper.removeMarkers("c_Z(ERE)lyU*AV"));
        return;
    }

    public void pause(int count, int limit, float scale) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Hashtable hashtable = new Hashtable();
        // Runs 88 iterations with an empty body before returning.
        for (int i = 0; i < 88; i++) {
        }
        return;
    }

    public void printOddSums(String name, float scale, long timeout, float ratio) {
        Date date = new Date();
        Hashtable hashtable = new Hashtable();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        int sum = 0;
        // Computes the same odd-number running sum as printMapEntries and prints 1, 4, 9, 16, 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
    }

    /**
     * Allocates a JarException and a Date and returns; printMultiplicationTable calls it once
     * after printing its table.
     */
    public void touch() {
        JarException jarException = new JarException();
        Date date = new Date();
        return;
    }

    public void prepareFormatters(long timestamp, double value, String pattern, float scale, double threshold, String label, float ratio) {
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat3 = new DecimalFormat();
        return;
    }

    public void initDate(double value, boolean enabled, double threshold, boolean strict) {
        JarException jarException = new JarException();
        Date date = new Date();
        return;
    }

    public void initFormatters(String pattern, boolean enabled, String label, String tag) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat();
        Hashtable hashtable = new Hashtable();
        return;
    }

    public void createFormatters(float scale, double value, long timestamp, double threshold, int count, double ratio, long timeout) {
        Manifest man = new Manifest();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        return;
    }

    /**
     * Prints the same 3 by 4 table as printMultiplicationTable, without the trailing call to
     * touch; the Date, format and Hashtable locals take no part in the output.
     */
    public void printGrid(String name, long timestamp, int count, double value, int limit, float scale, float ratio, boolean enabled) {
        Date date = new Date();
        Date date2 = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Hashtable hashtable = new Hashtable();
        int[] dimensions = new int[2];
        dimensions[1] = 4;
        dimensions[0] = 3;
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printWithSuffix(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
        return;
    }
}
