/*
 * Prints fixed console output: 3 by 4 multiplication tables, odd-number running sums, and strings
 * gathered in HashMap, Stack and ArrayList collections. It also writes Android debug log lines,
 * some chosen by comparing two clock reads. The class holds no fields, so calls share no state and
 * can run in any order. runPrinting and printOddSumsWithTable both hand off to printTableWithLog
 * for the table output. logWithException and setupCollections call doNothing, which returns at
 * once.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;

import app.crash.launch.TextBuilders;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TablePrinter {
    /**
     * Prints ten map entries, then builds an exception message, then prints ten stack entries; a
     * failure while building the message stops the method before the stack part.
     */
    private void printMapAndStack(int count, String label, int index, long timestamp) {
        new Date();
        HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
        int i = 0;
        while (i < 10) {
            // puts one entry and returns the next index
            i = TextHelpers.putNext(i, hashMap, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1);
        } 
        // HashMap does not keep insertion order, so the ten entries may print in any order; each
        // prints in key=value form.
        for (Object entry : hashMap.entrySet())
            System.out.println(entry); 
        // Only the message construction can throw here, since the Exception is never thrown;
        // anything thrown is wrapped in a RuntimeException.
        try {
            new Exception(AppHelper.decode("HXH(qlL)fwZ*Gdi+yKN"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
        Stack stack = new Stack();
        int j = 0;
        while (j < 10) {
            j = LoopCounter.pushNext("Str(ing", new StringBuilder(), j, stack, j, 1);
        } 
        // Pops until empty, so entries print last-pushed first.
        while (!stack.isEmpty())
            System.out.println((String)stack.pop()); 
    }

    /**
     * Prints one table through printTableWithLog, then counts i up to 71; none of the parameters
     * are read.
     */
    public void runPrinting(float factor, double amount, long timestamp, double ratio, int count, long delay, int index, String label, boolean enabled) {
        JarException jarException = new JarException();
        printTableWithLog(AppHelper.decode("TCS(uVt"), 1.1282450775402637D);
        int i = 0;
        while (i < 71) {
            i++;
        } 
    }

    public void printTimeAndMap(double amount, long timestamp, int count, String label, boolean enabled, int index, boolean verbose) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        DecimalFormat decimalFormat = new DecimalFormat();
        // The less-than branch needs the clock to move back between reads; equal means both reads
        // fell in the same millisecond.
        long l = System.currentTimeMillis();
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("YJD"), AppHelper.decode("XZy(Lwa)UaG"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("tgR(kjA)Zny*tNy+Ty"), AppHelper.decode("yL"));
        } else {
            Log.d(AppHelper.decode("Ocv(mWA)WVb*Wb"), AppHelper.decode("zn"));
        } 
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        int i = 0;
        while (i < 10) {
            i = TextHelpers.putNext(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1);
        } 
        // Entry order follows HashMap iteration, not the order putNext inserted them.
        for (Object entry : map.entrySet())
            System.out.println(entry); 
    }

    /**
     * Builds and fully prints one list of ten strings before starting the second, then returns a
     * new plain Object; enabled does not change anything.
     */
    public Object dumpTwoLists(boolean enabled) {
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat1 = new DecimalFormat();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        int i = 0;
        while (i < 10) {
            // adds one entry and returns the next index
            i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arrayList2, i, 1);
        } 
        for (String str : arrayList2)
            System.out.println(str); 
        ArrayList<String> arrayList1 = new ArrayList<String>();
        int j = 0;
        // Repeats the same fill-and-print pattern with a separate list, so each list's strings
        // print as a block.
        while (j < 10)
            j = TextHelpers.addNext("Str(ing", new StringBuilder(), j, arrayList1, j, 1); 
        for (String str : arrayList1)
            System.out.println(str); 
        return new Object();
    }

    public void dumpStackContents(boolean enabled, int count, double amount, long timestamp, String label, double ratio) {
        JarException jarException = new JarException();
        HashMap map = new HashMap();
        Stack stack = new Stack();
        int i = 0;
        while (i < 10)
            i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, stack, i, 1); 
        // LIFO order: the tenth pushed entry prints first.
        while (!stack.isEmpty())
            System.out.println((String)stack.pop()); 
    }

    /**
     * Runs doNothing, one log, the message construction, then a second log; if building the
     * message throws, the second Log.d is skipped because the wrapped exception propagates.
     */
    public void logWithException(int count, boolean enabled, String label) {
        new HashMap<Object, Object>();
        doNothing(8858L, 0.9926345F, 3372, true, -3.918916F);
        Log.d(AppHelper.decode("WFG(tYt)eYy*gGH+o"), AppHelper.decode("OFT(Fki)KtJ*ea"));
        try {
            new Exception(AppHelper.decode("wsE(VgH)Lv"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
        Log.d(AppHelper.decode("JMM(yEw)J"), AppHelper.decode("FQw(bUX)b"));
    }

    /**
     * Prints a single 3 by 4 table whose cells are (row+1)*(col+1), for example 1 2 3 4 in the
     * first row and 3 6 9 12 in the last.
     */
    public void printTable(double amount, double ratio, int count, String label, int index, boolean enabled, long timestamp, int limit, double scale) {
        new SimpleDateFormat();
        int rows = 3;
        int row = 0;
        int cols = 4;
        // The array size is given as literals, so rows and cols must not grow past 3 and 4.
        int[][] table = (int[][])Array.newInstance(int.class, 3, 4);
        while (row < rows) {
            for (int col = 0; col < cols; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            System.out.println();
            row++;
        } 
    }

    public void printOddSumsRepeatedly(double amount, boolean enabled, String label, int count, double ratio, long timestamp) {
        new DecimalFormat();
        ArrayList arrayList = new ArrayList();
        new Manifest();
        int repeats;
        // repeats is assigned inside the try, and the catch always rethrows, so the compiler
        // treats it as definitely assigned after the block.
        try {
            new Exception(AppHelper.decode("WPT(rh"));
            repeats = 1;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
        // With repeats at 1 the running sums 1, 4, 9, 16, 25 print once; a larger start value
        // would print the same sequence that many times.
        while (repeats > 0) {
            int sum = 0;
            int i = 1;
            while (i <= 10) {
                if (i % 2 != 0) {
                    sum += i;
                    System.out.println(sum);
                } 
                i++;
            } 
            repeats--;
        } 
    }

    /**
     * Prints odd running sums, logs one of three messages by clock comparison, then prints ten
     * stack entries in reverse push order.
     */
    public void printOddSumsAndStack(float factor, boolean enabled, boolean verbose, boolean strict, int count, boolean cached, String label) {
        int sum = 0;
        int n = 1;
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            } 
            n++;
        } 
        long l = System.currentTimeMillis();
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("bJG(_Dq)G"), AppHelper.decode("p_K"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("Be"), AppHelper.decode("kja(phB)DKZ*jzw+D"));
        } else {
            Log.d(AppHelper.decode("ShT(ttB)bm_*GRA+mg"), AppHelper.decode("JIf(BHi)aBp*AZK"));
        } 
        Stack stack = new Stack();
        int i = 0;
        while (i < 10) {
            i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, stack, i, 1);
        } 
        while (!stack.isEmpty())
            System.out.println((String)stack.pop()); 
    }

    /**
     * Shared by runPrinting and printOddSumsWithTable; writes one debug log line, then prints the
     * 3 by 4 table, and neither argument affects the output.
     */
    public void printTableWithLog(String label, double amount) {
        JarException jarException = new JarException();
        ArrayList arrayList = new ArrayList();
        // The log tag is whatever TextBuilders.logDebugAndGet returns for the given values, and
        // the message is decoded at call time.
        Log.d(TextBuilders.logDebugAndGet("mJD(eZr)SkN*up", AppHelper.decode("OFi(jr_)CZP*vAC+Yi"), "uoQ(ON"), AppHelper.decode("izE(QiI)pSh*O"));
        int row = 0;
        int rows = 3;
        int cols = 4;
        // int[3][4] is zero-filled until the loops write each product.
        int[][] table = (int[][])Array.newInstance(int.class, 3, 4);
        while (row < rows) {
            for (int col = 0; col < cols; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            System.out.println();
            row++;
        } 
    }

    /**
     * Creates a Manifest twice, replacing the first, builds a Hashtable, and calls doNothing; no
     * value leaves the method.
     */
    public void setupCollections(double amount, String label, double ratio, String name, double scale, int count, double offset) {
        Manifest manifest1 = new Manifest();
        manifest1 = new Manifest();
        Hashtable<Object, Object> hashtable = new Hashtable<Object, Object>();
        doNothing(7982L, -0.99069166F, 3029, false, 0.7676189F);
    }

    public void printOddSumsWithTable(double amount, long timestamp, int count, int index) {
        JarException jarException = new JarException();
        int sum = 0;
        int n = 1;
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            } 
            n++;
        } 
        // Runs after the odd sums have printed, so the table follows them in the output.
        printTableWithLog(AppHelper.decode("eSC(fhf)IQR*n"), -0.9273615371679236D);
        Log.d(AppHelper.decode("iYp"), AppHelper.decode("jlD(hx"));
    }

    /**
     * Empty body: callers such as logWithException and setupCollections get no effect from the
     * values they pass.
     */
    public void doNothing(long timestamp, float factor, int count, boolean enabled, float alpha) {}
}
