/*
 * Prints the odd elements of a fixed array, odd running sums, a 3-by-4 product table, generated
 * map entries and stack contents, and writes fixed debug log lines. Several methods combine these
 * steps, so one call can print more than one block; printOddAndMatrix, for example, prints 1, 3, 5
 * and then the table. Every literal log tag, message and exception text goes through
 * AppHelper.removeMarkers first. Methods that return values hand back newly built objects, such as
 * a SimpleDateFormat, an unstarted Thread or an empty String, none of which depend on the
 * arguments. No state is shared between methods.
 */
package com.alnera.video.vibe.diagnostics2;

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
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class IterationSamples {
    public void printOddArrayElements(double value, int count, int index, int offset, double amount) {
        JarException ex = new JarException();
        int[] numbers = {1, 2, 3, 4, 5};
        // Walks the array {1, 2, 3, 4, 5} and prints only the odd values, 1, 3 and 5, each on its
        // own line.
        for (int i = 0; i < numbers.length; i++) {
            int number = numbers[i];
            if (number % 2 != 0) {
                System.out.println(number);
            }
        }
        for (int i = 0; i < 86; i++) {
        }
    }

    public void allocateCollections(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        ArrayList al = new ArrayList();
        DecimalFormat dec = new DecimalFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
    }

    public void logAndWrapException(float scale, double value, String text, boolean enabled, String label, long timestamp, long duration, int count) {
        JarException ex = new JarException();
        Hashtable ht = new Hashtable();
        // Logs before building the exception, so the log line is already written if that step
        // fails.
        Log.d(AppHelper.removeMarkers("Od"), AppHelper.removeMarkers("slY(Xcn)cDv*zoZ+pZc"));
        try {
            // Constructed but not thrown. The catch only handles a failure while building it and
            // rethrows that failure wrapped in a RuntimeException.
            new Exception(AppHelper.removeMarkers("emw(ZWg)WMk*XHd+aE"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printOddSumsWithManifest(String text, double value, double amount, String label, int count, boolean enabled, int index) {
        Manifest m = new Manifest();
        Manifest m2 = new Manifest();
        int j = 0;
        // Prints the odd running totals 1, 4, 9, 16, 25; the two Manifest objects do not affect
        // the output.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                j += n;
                System.out.println(j);
            }
        }
    }

    public SimpleDateFormat printMapAndOddValues(int count, int index, long timestamp, float scale, int offset, double value, double amount, String text, String label) {
        SimpleDateFormat dtf = new SimpleDateFormat();
        DecimalFormat df = new DecimalFormat();
        Manifest m = new Manifest();
        HashMap entries = new HashMap();
        // Keys come from LogFormatter.buildKey with "Key" and the index. The counter advances only
        // by putEntryAndAdvance's return value, which is given a step of 1, so reaching 10 depends
        // on that helper.
        for (int i = 0; i < 10; i = TextHelpers.putEntryAndAdvance(i, entries, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order is unspecified, so the entries need not print in insertion
        // order.
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            System.out.println(entry);
        }
        // After the map entries, prints the odd array values 1, 3 and 5.
        int[] numbers = {1, 2, 3, 4, 5};
        for (int i = 0; i < numbers.length; i++) {
            int number = numbers[i];
            if (number % 2 != 0) {
                System.out.println(number);
            }
        }
        // Returns a new SimpleDateFormat, separate from dtf, with the default pattern and locale.
        SimpleDateFormat fmt = new SimpleDateFormat();
        return fmt;
    }

    public Thread createThreadInstance(boolean enabled, long timestamp, double value, boolean visible, long duration, float scale, long delay, long offset, String text) {
        SimpleDateFormat dtf = new SimpleDateFormat();
        JarException ex = new JarException();
        // The thread is created but not started. A plain Thread with no Runnable does nothing when
        // run, and starting it is left to the caller.
        Thread t = new Thread();
        return t;
    }

    public String logAndReturnEmpty(boolean enabled, long timestamp, boolean visible, boolean active, String text) {
        Log.d(AppHelper.removeMarkers("EsA(hMJ)vvD*Nbo+nq"), AppHelper.removeMarkers("tRB(phj)OGK*bAj+rf"));
        // Every call returns a new empty String after one fixed log line.
        String result = new String();
        return result;
    }

    public void allocateMapsAndFormats() {
        DecimalFormat decimalFormat = new DecimalFormat();
        HashMap hashMap = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void logAfterException(long timestamp, float scale, boolean enabled, int count, String text, long duration, long delay) {
        HashMap map = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat();
        // Unlike logAndWrapException, the log line comes after this step, so if building the
        // exception fails, nothing is logged.
        try {
            new Exception(AppHelper.removeMarkers("AU"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("PgH(VDM)bL_*ZQs+B"), AppHelper.removeMarkers("SrO(H"));
    }

    public void printStackItems(int count, String text, double value, int index, double amount, boolean enabled, float scale, long timestamp, int offset) {
        SimpleDateFormat dtf = new SimpleDateFormat();
        Stack stack = new Stack();
        // Pushes entries made by LoopCounter.pushEntryAndAdvance from the "Str(ing" literal and
        // the index; the counter moves only through that helper's return value.
        for (int i = 0; i < 10; i = LoopCounter.pushEntryAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops last-in first-out, so entries print in reverse push order; each must be a String
        // for the cast.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void printMatrixAfterException(boolean enabled) {
        SimpleDateFormat dtf = new SimpleDateFormat();
        ArrayList list = new ArrayList();
        JarException ex = new JarException();
        DecimalFormat dec = new DecimalFormat();
        // The exception step runs before the table, so a failure here stops the method before
        // anything is printed.
        try {
            new Exception(AppHelper.removeMarkers("OOW(Viw"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Each cell is the product of its 1-based row and column, printing rows 1 2 3 4, 2
                // 4 6 8 and 3 6 9 12.
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void printOddAndMatrix(int count, long timestamp, long duration, String text, int index) {
        DecimalFormat df = new DecimalFormat();
        Manifest m = new Manifest();
        Date d = new Date();
        try {
            new Exception(AppHelper.removeMarkers("MYf(E_C"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Prints the odd array values 1, 3, 5 first; the product table follows on three lines.
        int[] numbers = {1, 2, 3, 4, 5};
        for (int i = 0; i < numbers.length; i++) {
            int v = numbers[i];
            if (v % 2 != 0) {
                System.out.println(v);
            }
        }
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Writes one fixed log pair and returns a new default SimpleDateFormat; none of the arguments
     * are used in either step.
     */
    public SimpleDateFormat logAndCreateFormat(float scale, boolean enabled, double value) {
        Manifest m = new Manifest();
        Date date = new Date();
        Log.d(AppHelper.removeMarkers("PAQ(E"), AppHelper.removeMarkers("qag(FAP)lmg*WV"));
        SimpleDateFormat fmt = new SimpleDateFormat();
        return fmt;
    }
}
