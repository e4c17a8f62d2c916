/*
 * Prints fixed console output and writes Android debug log lines. The output covers running sums
 * of odd numbers, a 3 by 4 multiplication table, and strings held in a Stack or ArrayList. Log
 * messages are chosen by comparing two reads of the system clock. The class has no fields, so its
 * methods share no state and need no call order. The only link between methods is that
 * logTimeComparison calls createThread.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;

import app.offline.resource.LogUtil;

import android.util.Log;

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

public class DiagnosticsRunner {
    /**
     * Adds the odd numbers from 1 to 10 and prints the running total after each addition, so the
     * output is 1, 4, 9, 16, 25; none of the parameters affect what is printed.
     */
    private void printOddSums(double amount, boolean enabled, boolean verbose, String label, float factor) {
        int i = 0;
        int sum = 0;
        int n = 1;
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            } 
            n++;
        } 
        // k starts from i, which is still 0, and the loop ends with k at 11.
        int k = i;
        while (k < 11) {
            k++;
        } 
    }

    /**
     * Prints the same 3 by 4 multiplication table twice, each time filling a newly created array;
     * the parameters do not change the output.
     */
    private void printMultiplicationTables(double amount, double ratio, String label) {
        int rows = 3;
        int cols = 4;
        // Array.newInstance with two lengths returns a zero-filled int[3][4], so the cast holds;
        // because the lengths are literals, rows and cols must stay at most 3 and 4 or the loops
        // index past the array.
        int[][] table = (int[][])Array.newInstance(int.class, 3, 4);
        int row = 0;
        while (row < rows) {
            for (int col = 0; col < cols; col++) {
                // Each cell is (row+1)*(col+1), so row 2, col 3 gives 3*4 = 12; the value and a
                // single-space separator are handed to BooleanAppender.appendAndPrint, which
                // writes to System.out.
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            // Ends the printed line after the four cells of a row.
            System.out.println();
            row++;
        } 
        cols = 4;
        rows = 3;
        // The second pass builds a new array, so no values carry over from the first pass.
        table = (int[][])Array.newInstance(int.class, rows, cols);
        for (int k = 0; k < rows; k++) {
            for (int m = 0; m < cols; m++) {
                table[k][m] = (k + 1) * (m + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[k][m], " ", System.out);
            } 
            System.out.println();
        } 
    }

    /**
     * Prints the odd running sums first, then one multiplication table, then builds the exception
     * message, in that order.
     */
    private void printOddSumAndTable() {
        int sum = 0;
        int n = 1;
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            } 
            n++;
        } 
        int cols = 4;
        int rows = 3;
        int[][] table = (int[][])Array.newInstance(int.class, rows, cols);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            System.out.println();
        } 
        // The Exception is only constructed, never thrown; if AppHelper.decode throws while
        // building the message, the catch wraps that in a RuntimeException, which leaves this
        // method.
        try {
            new Exception(AppHelper.decode("yyq(Ioc)zVF"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
    }

    public void initFormatters(String label, double amount, String name, String tag, String text, float factor, float alpha, String message) {
        HashMap map = new HashMap();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    /**
     * Fills the Stack returned by LogUtil.debugLogNewStack with ten entries through
     * LoopCounter.pushNext, then prints and removes them.
     */
    public void printStack(double amount, int count, int limit) {
        Stack stack = LogUtil.debugLogNewStack("ZI", AppHelper.decode("BMF(bF"));
        int i = 0;
        while (i < 10) {
            // pushes one entry and returns the next index
            i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, stack, i, 1);
        } 
        // Stack pops in reverse push order, so the entry pushed last prints first; the loop stops
        // once the stack is empty.
        while (!stack.isEmpty())
            System.out.println((String)stack.pop()); 
    }

    public void initTables(long timestamp, double amount) {
        Manifest manifest = new Manifest();
        Hashtable hashtable = new Hashtable();
    }

    public void printArrayTable(double amount, double ratio, double scale, boolean enabled, long timestamp, double offset, boolean verbose, long delay) {
        JarException jarException1 = new JarException();
        int rows = 3;
        int cols = 4;
        int[][] table = (int[][])Array.newInstance(int.class, 3, 4);
        int row = 0;
        while (row < rows) {
            for (int col = 0; col < cols; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            System.out.println();
            row++;
        } 
        int k = 0;
        while (k < 15) {
            k++;
        } 
    }

    public void checkLog(int count) {
        DecimalFormat decimalFormat = new DecimalFormat();
        try {
            // As in printOddSumAndTable, only a failure while building the message can leave
            // through the RuntimeException; if that happens, the Log.d call below never runs.
            new Exception(AppHelper.decode("Yot(vhv)OyE*C"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
        Log.d(AppHelper.decode("rNQ(bju)hDC*k"), AppHelper.decode("Adp(ain"));
    }

    /**
     * Returns a Date holding the time at which it was created; factor does not affect it.
     */
    public Date createDate(float factor) {
        Manifest manifest = new Manifest();
        Date date = new Date();
        return date;
    }

    public void logTimeComparison(long timestamp, int count, String label, String name, String tag) {
        new Date();
        HashMap map = new HashMap();
        Hashtable hashtable = new Hashtable();
        int rows = 3;
        int cols = 4;
        int[][] table = (int[][])Array.newInstance(int.class, 3, 4);
        int row = 0;
        while (row < rows) {
            for (int col = 0; col < cols; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), table[row][col], " ", System.out);
            } 
            System.out.println();
            row++;
        } 
        // Captures the clock once, then compares fresh reads against it.
        long l = System.currentTimeMillis();
        // Each System.currentTimeMillis call is a new read: the less-than branch runs only if the
        // clock was set back between reads, the equal branch when both reads land in the same
        // millisecond, and the else branch otherwise.
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("LeI(Oit)uBw*fly+lWL"), AppHelper.decode("Mco(NWU)spq*jt"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("Sre(Nki)oSE*lTB+nD"), AppHelper.decode("ArG(SOJ)nxN*UbN+hE"));
        } else {
            Log.d(AppHelper.decode("FKY(Dol)tbi*U"), AppHelper.decode("dk"));
        } 
        // Passes fixed values to createThread; the returned thread is not started here.
        Thread thread = createThread(7155L, AppHelper.decode("ayL(dMp)P"), 6.76351931338824D, -3.8464396099354095D);
    }

    /**
     * Returns a new Thread built with no Runnable and not started, so starting it would run an
     * empty body; the arguments do not shape the result.
     */
    public Thread createThread(long timestamp, String label, double amount, double ratio) {
        Date date = new Date();
        int i = 0;
        while (i < 2) {
            i++;
        } 
        Thread thread = new Thread();
        return thread;
    }

    public void printListAndOddSums() {
        ArrayList arrayList = new ArrayList();
        Date date = new Date();
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList<String> arrayList1 = new ArrayList<String>();
        int i = 0;
        while (i < 10) {
            // adds one entry and returns the next index
            i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arrayList1, i, 1);
        } 
        // ArrayList keeps insertion order, so the ten strings print in the order addNext added
        // them.
        for (String str : arrayList1)
            System.out.println(str); 
        int n = 1;
        int sum = 0;
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            } 
            n++;
        } 
    }

    /**
     * Prints the odd entries 1, 3 and 5 of a fixed five-element array, then logs one of three
     * messages using the same clock comparison as logTimeComparison.
     */
    public void printOddValues(String label, double amount) {
        int[] values = { 1, 2, 3, 4, 5 };
        for (int i = 0; i < 5; i++) {
            int value = values[i];
            if (value % 2 != 0)
                System.out.println(value); 
        } 
        long l = System.currentTimeMillis();
        // The less-than branch runs only when the clock moved backward between the two reads.
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("YPG(bgl)mM"), AppHelper.decode("NsP(dN"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("Efs"), AppHelper.decode("MB"));
        } else {
            Log.d(AppHelper.decode("UTX(OXx)n_r*e"), AppHelper.decode("lpR(ms"));
        } 
    }
}
