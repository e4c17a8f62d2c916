/*
 * Groups methods that print a 3 by 4 product grid, print strings gathered through the TextHelpers
 * helpers, write a debug entry chosen by a clock comparison, or build an Exception and rethrow any
 * failure wrapped in a RuntimeException. All log texts pass through AppHelper.removeMarkers. Two
 * public methods delegate within the class: printMatrixAndRun ends by calling printListAndFail,
 * and invokeReport calls buildMatrixReport and drops its return value. The class has no fields, so
 * calls share no state and their order does not matter.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;

public class DiagnosticReporter {

    /**
     * Allocates nine Hashtables and a list, then runs the try block, whose only way out by
     * exception is a RuntimeException wrapping the caught one.
     */
    private void failFast() {
        Hashtable<String, String> a0 = new Hashtable<>();
        Hashtable<String, String> a1 = new Hashtable<>();
        Hashtable<String, String> a2 = new Hashtable<>();
        Hashtable<String, String> a3 = new Hashtable<>();
        Hashtable<String, String> a4 = new Hashtable<>();
        Hashtable<String, String> a5 = new Hashtable<>();
        Hashtable<String, String> a6 = new Hashtable<>();
        Hashtable<String, String> a7 = new Hashtable<>();
        Hashtable<String, String> a8 = new Hashtable<>();
        java.util.List<String> a9 = new java.util.ArrayList<>();
        try { new Exception(AppHelper.removeMarkers("YXB(Iso)bLP")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Only creates a list and four JarException objects, then returns.
     */
    public void probeJarErrors(int n) {
        java.util.List<String> l0 = new java.util.ArrayList<>();
        JarException j0 = new JarException();
        JarException j1 = new JarException();
        JarException j2 = new JarException();
        JarException j3 = new JarException();
    }

    public StringBuilder buildMatrixReport(long d, long t, boolean f) {
        SimpleDateFormat df = new SimpleDateFormat();
        SimpleDateFormat sdf = new SimpleDateFormat();
        JarException j0 = new JarException();
        JarException j1 = new JarException();
        JarException j2 = new JarException();
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                // Each cell is (i + 1) * (j + 1), so the last row prints 3 6 9 12.
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
        long n = System.currentTimeMillis();
        // The clock is read again for each test, so a result below n appears only if the system
        // clock moves backwards between reads.
        if(System.currentTimeMillis() < n) { Log.d(AppHelper.removeMarkers("FTo(U_T)Mdp*TdT+l"), AppHelper.removeMarkers("SjK(cDk)SzW*wqO+t")); }
        else { if(System.currentTimeMillis() == n) { Log.d(AppHelper.removeMarkers("bUT"), AppHelper.removeMarkers("EGr")); } else { Log.d(AppHelper.removeMarkers("wGR(uvb"), AppHelper.removeMarkers("d_J(EsN)Ipg*zD")); } }
        // The returned builder is new and empty; the grid goes to standard output, not into it.
        return new StringBuilder();
    }

    public void printListsAndClock(int x, float x2, boolean x3) {
        java.util.List<String> l0 = new java.util.ArrayList<>();
        Date d = new Date();
        java.util.ArrayList<String> strings = new java.util.ArrayList<>();
        // the helper adds an entry and returns the next index
        for (int gi = 0; gi < 10; gi = TextHelpers.appendAndAdd("Str" + "(ing", new StringBuilder(), gi, strings, gi, 1)) { }
        for (java.util.Iterator<String> it = strings.iterator(); it.hasNext();) { String s = it.next(); System.out.println(s); }
        long t = System.currentTimeMillis();
        // Exactly one of the three Log.d calls runs, chosen by comparing a later clock read with
        // t.
        if(System.currentTimeMillis() < t) { Log.d(AppHelper.removeMarkers("mQx(iHC)gvw*bG"), AppHelper.removeMarkers("Zlu(eVW)Icf*J")); }
        else { if(System.currentTimeMillis() == t) { Log.d(AppHelper.removeMarkers("zJp"), AppHelper.removeMarkers("oWg(nA_)SSW")); } else { Log.d(AppHelper.removeMarkers("fyz(Km"), AppHelper.removeMarkers("mqJ(TID)PYj*faG+Rel")); } }
        java.util.ArrayList<String> strings2 = new java.util.ArrayList<>();
        // A second fresh list starts from index 0, so this pass neither sees nor reprints the
        // first list's entries.
        for (int gi = 0; gi < 10; gi = TextHelpers.appendAndAdd("Str" + "(ing", new StringBuilder(), gi, strings2, gi, 1)) { }
        for (java.util.Iterator<String> it = strings2.iterator(); it.hasNext();) { String s = it.next(); System.out.println(s); }
    }

    public void printMatrixAndRun(float dv, boolean durationMs, int version, float parallel, int delayMs, String method, long iterations) {
        Hashtable<String, String> h = new Hashtable<>();
        SimpleDateFormat df = new SimpleDateFormat();
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
        // Called last, so a RuntimeException from printListAndFail propagates after the grid has
        // already been printed.
        printListAndFail(3782L, false, 2.9788194F);
    }

    public void formatDecimal(String input) {
        // Only constructs a DecimalFormat; the input argument is not passed to it.
        DecimalFormat df = new DecimalFormat();
    }

    public Thread createMatrixThread(String method, boolean durationMs, String query, long iterations, double timeoutMs) {
        JarException j0 = new JarException();
        DecimalFormat df = new DecimalFormat();
        HashMap<String, String> m0 = new HashMap<>();
        Date d0 = new Date();
        HashMap<String, String> m1 = new HashMap<>();
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                // The grid is printed before the Thread is built, so output happens even though
                // the caller only receives the Thread.
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
        // An empty loop of 18 passes with no visible effect.
        for(int k = 0; k < 18; k = k + 1) {  }
        // The Thread is created with no Runnable and is not started here.
        return new Thread();
    }

    public void throwAndLog(double dv, long method, long path, double durationMs, int version, float parallel, int iterations) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        JarException j0 = new JarException();
        try { new Exception(AppHelper.removeMarkers("oBy(szO)RRw*eFW")); } catch (Exception e) { throw new RuntimeException(e); }
        // The debug entry is written only when the try block above completes without an exception.
        Log.d(AppHelper.removeMarkers("zvS(XFC)dFh*AJG+ND"), AppHelper.removeMarkers("iPW(IV"));
    }

    public void invokeReport(int query, float body, double durationMs, String token, boolean version, long delayMs, long dv) {
        JarException j0 = new JarException();
        java.util.jar.Manifest mf = new java.util.jar.Manifest();
        JarException j1 = new JarException();
        // The returned builder is dropped; the call's effects are the grid on standard output and
        // one debug entry.
        buildMatrixReport(2973, 9426, true);
    }

    public void printMapEntries(boolean method, long h, double durationMs) {
        java.text.DecimalFormat fmt = new java.text.DecimalFormat();
        java.text.DecimalFormat nf = new java.text.DecimalFormat();
        long ct = System.currentTimeMillis();
        // One of three entries is logged, depending on whether a later clock read is below, equal
        // to or above ct.
        if(System.currentTimeMillis() < ct) { Log.d(AppHelper.removeMarkers("GMN(SlV)QkP*f"), AppHelper.removeMarkers("Fjr(i")); }
        else { if(System.currentTimeMillis() == ct) { Log.d(AppHelper.removeMarkers("YPG(VvK)n"), AppHelper.removeMarkers("lTG(rUr)Bpu*aOo+EGH")); } else { Log.d(AppHelper.removeMarkers("Bjj(Bcg)DZh*SNq+uE"), AppHelper.removeMarkers("wsq(g_W)d")); } }
        java.util.HashMap<String, String> m = new java.util.HashMap<>();
        // the helper puts an entry and returns the next index
        for (int x = 0; x < 10; x = TextHelpers.putInto(x, m, LogFormatter.formatKey("Key", new StringBuilder(), x), x, 1)) { }
        // A HashMap iterates in hash order, not in insertion order, and each Entry prints as
        // key=value.
        for (java.util.Iterator<java.util.Map.Entry<String, String>> it = m.entrySet().iterator(); it.hasNext();) { java.util.Map.Entry<String, String> e = it.next(); System.out.println(e); }
        // An empty loop of 94 passes that has no visible effect.
        for(int i9 = 0; i9 < 94; i9 = i9 + 1) {  }
    }

    public void printListAndFail(long size, boolean token, float input) {
        java.util.ArrayList<String> ld = new java.util.ArrayList<>();
        for (int ij = 0; ij < 10; ij = TextHelpers.appendAndAdd("Str" + "(ing", new StringBuilder(), ij, ld, ij, 1)) { }
        // Entries print in the order they were added, before the try block runs.
        for (java.util.Iterator<String> it = ld.iterator(); it.hasNext();) { String s = it.next(); System.out.println(s); }
        // A failure here reaches printMatrixAndRun as a RuntimeException wrapping the caught
        // Exception.
        try { new Exception(AppHelper.removeMarkers("Hve(XLB)wdP*GVG+h")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Empty body; a call does nothing.
     */
    public void idleWithArgs(long size, String query, boolean parallel, boolean enabled, int count, float body, float response, long config) {}

    /**
     * Empty body; a call does nothing.
     */
    public void idleWithStrings(int dv, double durationMs, int delayMs, int timeoutMs, long t, boolean dv1, String version, String dv2) {}
}
