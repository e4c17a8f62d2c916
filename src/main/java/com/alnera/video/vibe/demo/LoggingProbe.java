/*
 * Prints 3 by 4 multiplication grids and running sums of odd numbers to standard output, writes
 * debug lines through android.util.Log, and prints the entries of a HashMap filled through a
 * helper. The class has no fields, so methods share no state and can be called in any order.
 * sumOddNumbersTwice prints its own odd sums and then delegates to sumOddNumbers for a second run.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class LoggingProbe {
    public void stubHook(int v) {
    }

    private void initFormatters(boolean enabled, int count, long time, String text, double value) {
        DecimalFormat df = new DecimalFormat();
        Hashtable t = new Hashtable();
    }

    private void throwDecodedError(boolean enabled, long time, boolean strict, int count, String text) {
        ArrayList list = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat();
        for (int i = 0; i < 12; i++) {

        }

        // An Exception thrown while the message is built, for example by AppHelper.decode, leaves
        // the method as a RuntimeException carrying it as the cause.
        try {
            Exception e = new Exception(AppHelper.decode("VBr(GMv)ZfE*sz"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void printMultiplicationTable(boolean flag, double value) {
        JarException je = new JarException();
        HashMap map = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat();
        Hashtable t = new Hashtable();

        // Each cell is (i + 1) * (j + 1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                // Cells go to BooleanAppender.print with a one-space string and System.out; the
                // println below ends each four-cell row.
                BooleanAppender.print(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void allocateListAndFormats() {
        ArrayList list = new ArrayList();
        DecimalFormat df = new DecimalFormat();
        DecimalFormat df2 = new DecimalFormat();
    }

    public void warmUpJarExceptions(int v, String label, float x, float y, float z, long ts, int c) {
        JarException e1 = new JarException();
        JarException e2 = new JarException();
        JarException e3 = new JarException();
        JarException e4 = new JarException();
        JarException e5 = new JarException();
        JarException e6 = new JarException();
        JarException e7 = new JarException();
        JarException e8 = new JarException();
        JarException e9 = new JarException();
    }

    public void printTableWithGuard() {
        Manifest mf = new Manifest();
        Hashtable t = new Hashtable();

        // The guard runs before the grid is built, so a failure while decoding the message stops
        // the method before anything is printed.
        try {
            Exception e = new Exception(AppHelper.decode("hNv(f"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        int[][] matrix = new int[3][4];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void printTableAfterAllocations(String s, boolean lit, double dd, String s2, double dd2, long ts2, float fl, long t2, long t3) {
        JarException je1 = new JarException();
        JarException je2 = new JarException();
        JarException je3 = new JarException();
        JarException je4 = new JarException();
        Date d = new Date();
        JarException je5 = new JarException();
        Manifest man = new Manifest();

        int[][] matrix = new int[3][4];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void sumOddNumbers(long t, boolean f, long l, String s, double dd, String s2, String s3, boolean f2, long l2) {
        DecimalFormat df = new DecimalFormat();
        int total = 0;
        // Only odd i from 1 to 10 are added, so the totals printed are 1, 4, 9, 16 and 25 whatever
        // the arguments are.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
    }

    public StringBuilder createLoggedBuilder() {
        Date d = new Date();
        // Logs before the builder exists; the returned StringBuilder is new and empty on every
        // call, so no two callers share one.
        Log.d(AppHelper.decode("dVI(fRT)uMG*Cf"), AppHelper.decode("RAQ(BBL)jsS*Z"));
        return new StringBuilder();
    }

    public void sumOddNumbersTwice(long ts) {
        Date d = new Date();
        ArrayList a1 = new ArrayList();
        ArrayList a2 = new ArrayList();
        ArrayList a3 = new ArrayList();
        ArrayList a4 = new ArrayList();

        // Prints the same five totals before delegating, so one call writes ten lines: 1, 4, 9,
        // 16, 25 twice.
        int total2 = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total2 += i;
                System.out.println(total2);
            }
        }

        // The arguments, including three decoded strings, are evaluated before the call, but the
        // printed sequence does not depend on them.
        sumOddNumbers(6127L, false, 5115L, AppHelper.decode("paJ"), 3.079795811653324,
                AppHelper.decode("mS"), AppHelper.decode("ZBn(ZwK)Mwd*r"), false, 6071L);
    }

    public void prepareManifest(double d1, String s, String s2, double d2, boolean f) {
        Manifest man = new Manifest();
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void printMapEntries(float x, float y, float z, long time, String text, boolean flag, long duration, float scale, float weight) {
        // The loop body is empty: j moves only by putAndAdvance's return value, with keys built by
        // LogFormatter.join, and stops once j reaches 10 or more.
        HashMap map = new HashMap();
        // the helper stores the keyed entry and returns the next index
        for (int j = 0; j < 10; j = TextHelpers.putAndAdvance(j, map, LogFormatter.join("Key", new StringBuilder(), j), j, 1)) {
        }
        // HashMap keeps no insertion order, so entries print in bucket order; each line is the
        // entry's key=value text from its toString.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }
}
