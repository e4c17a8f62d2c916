/*
 * Collects methods that write Android debug entries, print fixed sequences to standard output, or
 * build an Exception inside a try and rethrow any failure as a RuntimeException. All log texts
 * pass through AppHelper.removeMarkers. Some calls stay inside the class: createProperties runs
 * initMapAndManifest first and then returns an empty Properties, and runLogAndFail reaches
 * logTimed only after its try block completes. The class has no fields, so calls share no state.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.util.jar.JarException;

public class DiagnosticLogger {

    /**
     * Builds a local list and map, then writes one debug entry. Neither collection feeds the log
     * call.
     */
    private void logWithCounts(long x0, boolean x1, int x2, int x3) {
        java.util.List<String> ld = new java.util.ArrayList<>();
        java.util.Map<String, String> hd = new java.util.HashMap<>();
        Log.d(AppHelper.removeMarkers("Jtc(hT"), AppHelper.removeMarkers("jWq(r")); }

    private void logMessage(boolean x0, float x1, long x2, double x3, int x4, String x5, String x6) {
        Log.d(AppHelper.removeMarkers("xc"), AppHelper.removeMarkers("YAm(ruB)yEq*Yd")); }

    /**
     * Builds a map, a JarException and a list first, then runs the try block, which can end the
     * call with a RuntimeException wrapping the caught failure.
     */
    private void failAfterMap(float x0, double x1, int x2, double x3, int x4, boolean x5, long x6, String x7, String x8) {
        java.util.Map<String, String> hd = new java.util.HashMap<>();
        JarException j0 = new JarException();
        java.util.List<String> ld = new java.util.ArrayList<>();
        try { new Exception(AppHelper.removeMarkers("BWm(WRV)J")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void printStringsAndFail(long t, boolean q, long len, boolean f2, long v, int dv, long d) {
        java.util.ArrayList<String> ls = new java.util.ArrayList<>();
        // the helper adds an entry and returns the next index
        for (int ij = 0; ij < 10; ij = TextHelpers.appendAndAdd("Str" + "(ing", new StringBuilder(), ij, ls, ij, 1)) { }
        // The iterator walks the list in the order entries were added.
        for (java.util.Iterator<String> it = ls.iterator(); it.hasNext();) { String s = it.next(); System.out.println(s); }
        // Runs after the printing, so a wrapped failure here comes only once all entries are
        // already on standard output.
        try { new Exception(AppHelper.removeMarkers("rnW(OvL)nGm*qXv+cr")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void logTimed(double d, long t, long path, double jitterMs, boolean dv, float v, int x, double timeoutMs, long delayMs) {
        Log.d(AppHelper.removeMarkers("DVq(AnY)eS"), AppHelper.removeMarkers("BvX(AHW)ZOj*D")); }

    public void printStackAndLoops(double dv) {
        java.util.Stack<String> stack = new java.util.Stack<>();
        // the helper pushes an entry and returns the next index
        for (int ij = 0; ij < 10; ij = LoopCounter.appendAndPush("Str" + "(ing", new StringBuilder(), ij, stack, ij, 1)) { }
        // Popping until empty prints the entries last-pushed first.
        while (!stack.isEmpty()) { String top = stack.pop(); System.out.println(top); }
        int sum = 0;
        // The running sums go 1, 3, 6, so the loop stops at i = 3 and 6 is printed.
        for(int i = 1; i <= 10; i = i + 1) { sum = sum + i;
            if(sum >= 5) { break; } }
        System.out.println(sum);
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            // Cell values are (i + 1) * (j + 1): row 0 prints 1 2 3 4 and row 2 prints 3 6 9 12,
            // each row ended by println.
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
    }

    public java.util.Properties createProperties(float v, float dv, float result, double output, boolean promise, double iterations, int version, float durationMs, boolean timeoutMs) {
        // initMapAndManifest only builds local objects, so the returned Properties is always new
        // and empty.
        initMapAndManifest();
        return new java.util.Properties();
    }

    public void printMatrixLoops(double d, long n, long path, boolean promise, double offset, long len, int iterations, String cursor, long delayMs) {
        java.text.DecimalFormat df = new java.text.DecimalFormat();
        java.util.jar.Manifest mf = new java.util.jar.Manifest();
        java.util.Date d2 = new java.util.Date();
        // These loops have empty bodies and run 96 and 36 times with no visible effect.
        for(int k = 0; k < 96; k = k + 1) {  }
        for(int k = 0; k < 36; k = k + 1) {  }
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
    }

    public void printOddSums(int n, boolean enabled, int count, double offset, int limit, float response) {
        java.text.DecimalFormat df = new java.text.DecimalFormat();
        java.text.DecimalFormat nf = new java.text.DecimalFormat();
        java.text.DecimalFormat df1 = new java.text.DecimalFormat();
        java.text.DecimalFormat df2 = new java.text.DecimalFormat();
        java.text.DecimalFormat df3 = new java.text.DecimalFormat();
        java.text.DecimalFormat df4 = new java.text.DecimalFormat();
        java.text.DecimalFormat df5 = new java.text.DecimalFormat();
        java.text.DecimalFormat df6 = new java.text.DecimalFormat();
        java.util.Date d = new java.util.Date();
        java.util.List<String> t0 = new java.util.ArrayList<>();
        int sum = 0;
        // Adds only odd i and prints each total, 1, 4, 9, 16, 25, before the grid is printed.
        for(int i = 1; i <= 10; i = i + 1) { if(i % 2 != 0) { sum = sum + i;
                System.out.println(sum); } }
        int rows = 3; int cols = 4;
        int[][] m = new int[rows][cols];
        for(int i = 0; i < rows; i = i + 1) {
            for(int j = 0; j < cols; j = j + 1) { m[i][j] = (i + 1) * (j + 1);
                PrintStream ps = System.out; StringBuilder sb = new StringBuilder(); BooleanAppender.appendCell(sb, m[i][j], " ", ps); } System.out.println(); }
    }

    public void logClock(String query, int n, long len) {
        java.util.jar.Manifest mf0 = new java.util.jar.Manifest();
        long ct = System.currentTimeMillis();
        // The clock is read again for each test, so the branch taken depends on whether time moved
        // between ct and the later read; "less than" occurs only if the clock is set back.
        if(System.currentTimeMillis() < ct) { Log.d(AppHelper.removeMarkers("jrh"), AppHelper.removeMarkers("Hwi(xIs)RBr*cp")); }
        else { if(System.currentTimeMillis() == ct) { Log.d(AppHelper.removeMarkers("uXc(sdc)aHW*_z"), AppHelper.removeMarkers("rzO(aGc)jtu*VH")); } else { Log.d(AppHelper.removeMarkers("oQr(KDg)arA*F"), AppHelper.removeMarkers("D_u(nxS)_eW*R")); } }
        // Exactly one branch above logs, and this line always runs, so every call writes two debug
        // entries.
        Log.d(AppHelper.removeMarkers("cOK(R"), AppHelper.removeMarkers("c_c(LEN)goP*ZuZ+rP")); }

    /**
     * Creates a Manifest and a HashMap that go out of scope on return; createProperties calls this
     * before building its result.
     */
    public void initMapAndManifest() {
        java.util.jar.Manifest mf0 = new java.util.jar.Manifest();
        java.util.Map<String, String> m0 = new java.util.HashMap<>();
    }

    public void failWithMap(float r, String version, float durationMs, float delayMs, boolean passed) {
        java.text.DecimalFormat df0 = new java.text.DecimalFormat(); java.text.DecimalFormat df1 = new java.text.DecimalFormat();
        java.util.Map<String, String> m0 = new java.util.HashMap<>();
        // Reached after the two formatters and the map are built; a failure surfaces as a
        // RuntimeException wrapping the caught Exception.
        try { new Exception(AppHelper.removeMarkers("wSb(ede)Zpc*nm_+z")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void runLogAndFail(double dv, long path, long body, float input, int batchSize) {
        JarException j1 = new JarException();
        try { new Exception(AppHelper.removeMarkers("I")); } catch (Exception e) { throw new RuntimeException(e); }
        // Runs only if the try block completes; logTimed then writes its one debug entry.
        logTimed(0.16654077945419066, 2601, 7572, 3.9379580694357808, false, 1.919015F, 9044, -5.058368702880185, 6430);
    }
}
