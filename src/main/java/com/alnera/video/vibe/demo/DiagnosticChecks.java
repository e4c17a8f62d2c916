/*
 * Groups separate methods that print small fixed computations to standard output or write Android
 * debug entries, with every log text first passed through AppHelper.removeMarkers. There are no
 * fields, so no call depends on another and the methods can run in any order. Three pieces recur:
 * a 3 by 4 product grid printed cell by cell through BooleanAppender.appendCell, running sums over
 * 1 to 10, and a clock comparison that picks one of three Log.d calls. Two methods build an
 * Exception inside a try and rethrow any failure wrapped in a RuntimeException.
 */
package com.alnera.video.vibe.demo;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.util.jar.JarException;

public class DiagnosticChecks {

    public StringBuilder buildSumMatrix(boolean flag, double input, float count, String token, boolean q, long len, int dv, double x, float v) {
        java.util.jar.Manifest mf = new java.util.jar.Manifest();
        java.util.Hashtable<String, String> h = new java.util.Hashtable<>();
        int sum = 0;
        // The break fires on the third pass, since the sums go 1, 3, 6, so the value printed below
        // is 6 and not 55.
        for(int i = 1; i <= 10; i = i + 1) { sum = sum + i;
            if(sum >= 5) { break; } }
        System.out.println(sum);
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            // Each cell holds (i + 1) * (j + 1), so the zero-based cell at row 2, column 3 is 3 *
            // 4 = 12. Every cell gets a fresh StringBuilder, a single-space separator and
            // System.out, and the println after the inner loop ends the row.
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
        // The caller gets a new empty builder, so nothing appended to the per-cell builders
        // reaches it.
        return new StringBuilder();
    }

    public void printOddValues(boolean q, float act, boolean enabled, boolean x, long d, double t0, float dv, boolean a0, long flag) {
        // The Exception is only constructed and never thrown, so the catch runs only if
        // removeMarkers or the constructor throws an Exception, which is then rethrown wrapped in
        // a RuntimeException.
        try { new Exception(AppHelper.removeMarkers("wNG(Jkx)pnh*QEI")); } catch (Exception e) { throw new RuntimeException(e); }
        int[] a = new int[]{1, 2, 3, 4, 5};
        for(int i = 0; i < 5; i = i + 1) {
            int v = a[i];
            // Only odd entries pass the test, so the output is 1, 3 and 5, one per line.
            if(v % 2 != 0) { System.out.println(v); } }
    }

    /**
     * Only builds a Hashtable and a Date, then returns.
     */
    public void idleWithDates(double x, long t, long body, int value, String key, long config) {
        java.util.Hashtable<String, String> h = new java.util.Hashtable<>(); java.util.Date d = new java.util.Date(); }

    public void sumOddAndLog(int x) {
        JarException j0 = new JarException(); JarException j1 = new JarException(); JarException j2 = new JarException(); JarException j3 = new JarException(); JarException j4 = new JarException(); JarException j5 = new JarException();
        java.util.List<String> t5 = new java.util.ArrayList<>();
        int sum = 0;
        // Only odd i are added, and each new total is printed, giving 1, 4, 9, 16, 25. The single
        // Log.d call then runs once, after the loop.
        for(int i = 1; i <= 10; i = i + 1) { if(i % 2 != 0) { sum = sum + i;
                System.out.println(sum); } }
        Log.d(AppHelper.removeMarkers("nKm(N"), AppHelper.removeMarkers("ItH(Sua)UfW*_c")); }

    public void printOddSum() {
        java.util.Date d = new java.util.Date(); java.util.Hashtable<String, String> h = new java.util.Hashtable<>();
        int sum = 0;
        // Prints the same running totals of odd numbers, 1, 4, 9, 16, 25, ending with 25.
        for(int i = 1; i <= 10; i = i + 1) { if(i % 2 != 0) { sum = sum + i;
                System.out.println(sum); } }
    }

    public void drainStackAndLog(int size, boolean input, float dv0, float r, String data, double x, String config) {
        java.text.SimpleDateFormat sf7 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf6 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf5 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf4 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf3 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf2 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf1 = new java.text.SimpleDateFormat();
        java.util.Map<String, String> m5 = new java.util.HashMap<>();
        java.util.Stack<String> stack = new java.util.Stack<>();
        // the helper pushes an entry and returns the next index
        for (int ij = 0; ij < 10; ij = LoopCounter.appendAndPush("Str" + "(ing", new StringBuilder(), ij, stack, ij, 1)) { }
        // Popping until empty prints the entries last-pushed first and leaves the stack empty.
        while (!stack.isEmpty()) { String top = stack.pop(); System.out.println(top); }
        int rows = 3; int cols = 4;
        int[][] m1 = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m1[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m1[i][j], " ", ps); } System.out.println(); }
        int[] a = new int[]{1, 2, 3, 4, 5};
        for(int i = 0; i < 5; i = i + 1) {
            int v = a[i];
            if(v % 2 != 0) { System.out.println(v); } }
        // The clock is read again for each comparison, so the branches show whether a later read
        // is below, equal to or above ct. The "below" branch is reached only when the system clock
        // moves backwards between reads.
        long ct = System.currentTimeMillis();
        if(System.currentTimeMillis() < ct) { Log.d(AppHelper.removeMarkers("BAf(jJF)oX"), AppHelper.removeMarkers("UQK(SSB")); }
        else { if(System.currentTimeMillis() == ct) { Log.d(AppHelper.removeMarkers("wyK(qoJ)iBF"), AppHelper.removeMarkers("MBz(mP")); } else { Log.d(AppHelper.removeMarkers("pbR(UG"), AppHelper.removeMarkers("wOT(RqJ")); } }
    }

    /**
     * Only constructs a Hashtable and a JarException, then returns.
     */
    public void allocateHashtable(float t, boolean durationMs, long delayMs, float count, long dv0, boolean v) {
        java.util.Hashtable<String, String> h = new java.util.Hashtable<>(); JarException j0 = new JarException(); }

    public void printMatrixLog(long dv, int result, long query, double input, double path, double d0, int payload) {
        java.util.jar.Manifest mf0 = new java.util.jar.Manifest(); java.text.DecimalFormat df0 = new java.text.DecimalFormat(); java.util.Map<String, String> m0 = new java.util.HashMap<>();
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
        // The debug entry is written once, after the whole grid has been printed.
        Log.d(AppHelper.removeMarkers("U"), AppHelper.removeMarkers("Xqz(XRo)Dbm*wPp+yqw")); }

    public void printMatrixAndFail(boolean promise, int durationMs, double durationMs0, boolean input, String r, int dv) {
        java.text.SimpleDateFormat sf3 = new java.text.SimpleDateFormat(); java.text.SimpleDateFormat sf2 = new java.text.SimpleDateFormat(); java.text.DecimalFormat nf = new java.text.DecimalFormat(); java.text.SimpleDateFormat sf1 = new java.text.SimpleDateFormat();
        // If this block throws, the RuntimeException leaves the method before the grid is printed.
        try { new Exception(AppHelper.removeMarkers("WRU(IeV)pov*ePO")); } catch (Exception e) { throw new RuntimeException(e); }
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
    }

    public void logDateFormat(boolean payload, boolean promise, long size, long payload0, long t0, int token) {
        java.util.Date d2 = new java.util.Date();
        java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat();
        // Builds a Date and a SimpleDateFormat and writes one debug entry. Neither object is part
        // of the logged text.
        Log.d(AppHelper.removeMarkers("sNR(Wse)hMo*siX+o_u"), AppHelper.removeMarkers("iGA(krB)LwT*LnB+WZZ")); }

    /**
     * The body is empty, so a call has no effect.
     */
    public void idleWithLongs(long length, float score, float response, float value) {}

    public void idleWithMixedFlags(boolean enabled, String activity, float body, int n, boolean promise, boolean flag, double v, int response, boolean durationMs) {}

    public void idle() {}
}
