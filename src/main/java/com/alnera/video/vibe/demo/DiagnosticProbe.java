/*
 * Prints fixed 3x4 product tables, a list of strings and a capped running sum to standard output,
 * and writes Android debug entries whose tags and messages come from AppHelper.removeMarkers. The
 * class has no fields, so its methods share no state and may be called in any order.
 * printCollectedStrings is the only method here that calls another one in this class: it passes
 * the string from TextBuilders.logDebugAndGet to emptyStage. The timing methods choose one of
 * three log branches by comparing fresh currentTimeMillis reads with a start value.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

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
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticProbe {

    /**
     * Walks a 3-by-4 grid row by row and sets each cell to (row+1)*(column+1), so the rows are 1 2
     * 3 4, then 2 4 6 8, then 3 6 9 12. Each value goes to BooleanAppender.appendAndPrint before
     * the row break.
     */
    private void printMatrix(double maxZoom, boolean isScaleStarted, float scaleGestureSpanX, String scope, int displaySubpixelOrder, double maxExtraZoom, int code, boolean mIsDragging) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        ArrayList<Integer> list = new ArrayList<>();
        // If removeMarkers throws while the message is being built, the exception is wrapped in an
        // unchecked RuntimeException, so callers need no throws clause.
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("fNO"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Example: i=2 and j=3 give 3*4=12, the largest cell. i=0 and j=0 give 1.
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                // Each cell gets a new StringBuilder, so text does not carry over from one cell to
                // the next in this method.
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            // Ends the row after its four cells, which gives three printed lines.
            System.out.println();
        }
    }

    /**
     * Writes exactly one of three debug entries, chosen by how later clock reads compare with
     * start.
     */
    private void logTimingBranch(String text, String label, long first, long second, int count, String name, int index, float ratio, int limit) {
        Manifest info = new Manifest();
        DecimalFormat fmt = new DecimalFormat();
        SimpleDateFormat fmt2 = new SimpleDateFormat();
        long start = System.currentTimeMillis();
        // This is true only when the wall clock reads earlier than start, for example after the
        // clock is set back, because currentTimeMillis is not monotonic.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("ras"), AppHelper.removeMarkers("FJR(_ip)xsh*EDu+o"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("fuc(jQJ)_nb*vQE"), AppHelper.removeMarkers("Imy(iV_)uYZ"));
        } else {
            Log.d(AppHelper.removeMarkers("Yyk(F"), AppHelper.removeMarkers("lIa(ilS)ZW"));
        }
    }

    /**
     * Calls emptyStage first, then fills a list through TextHelpers.addAndNext and prints each
     * entry on its own line in insertion order.
     */
    public void printCollectedStrings() {
        Manifest info = new Manifest();
        JarException err = new JarException();
        JarException er = new JarException();
        // logDebugAndGet is evaluated as an argument, so its side effects happen before emptyStage
        // is entered. The other arguments are fixed literals.
        emptyStage(TextBuilders.logDebugAndGet("IB", AppHelper.removeMarkers("loI"), "IWI(m"), true, -1.4443187f, true, 0.08719566019012714, 1517, -1.352522187635628, true, AppHelper.removeMarkers("owt(Z"));
        ArrayList<String> list = new ArrayList<>();
        int i;
        // The counter starts at 0 and then takes whatever addAndNext returns, with a step argument
        // of 1. The loop stops once that value is 10 or more. The list is filled only through this
        // call.
        for (i = 0; i < 10; i = TextHelpers.addAndNext("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // ArrayList iteration follows insertion order. An empty list prints nothing.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    /**
     * Uses the same three-way clock comparison as logTimingBranch, then writes one more entry
     * after the branch, so every call makes two Log.d calls.
     */
    public void logClockState(String functionName, float scaleGestureSpanY, long maxExtraYZoom, String stepFactor, String cameraZoomIntervals, float maxZoom, boolean z, boolean mTimeToSetZoom, String pointerDownItem) {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("mjQ"), AppHelper.removeMarkers("dXX(tvV)_YG*oXA+pET"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("WvX(LTJ)Wsx*Exe"), AppHelper.removeMarkers("TQ"));
        } else {
            Log.d(AppHelper.removeMarkers("dlf(N"), AppHelper.removeMarkers("vjJ(ZVz)yyz*JEW"));
        }
        Log.d(AppHelper.removeMarkers("VfW"), AppHelper.removeMarkers("O_S(vLY)Gld*qlD+OKv"));
    }

    /**
     * Performs twenty iterations with an empty body and returns. It has no output.
     */
    public void idleLoop(String item, long zoomScrollStep) {
        DecimalFormat fmt = new DecimalFormat();
        Manifest info = new Manifest();
        int i;
        for (i = 0; i < 20; i++) {
        }
    }

    /**
     * Creates a default SimpleDateFormat and a DecimalFormat, then returns. printCollectedStrings
     * calls it.
     */
    public void emptyStage(String stepCount, boolean isScaleStarted, float finishFocusY, boolean isZoomWaiting, double timeToSetZoom, long mNeedSetZoomStep, double finishFocusX, boolean scaleGestureStartFocusY, String item2) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        DecimalFormat fmt2 = new DecimalFormat();
    }

    /**
     * Prints the same 3x4 product grid as printMatrix, so the two methods match cell for cell.
     */
    public void printTable(float scaleGestureStartFocusY, double cameraZoomIntervals, long maxZoom, float maxExtraZoom, String more, int max, boolean bool) {
        Manifest info = new Manifest();
        Hashtable<Integer, String> table = new Hashtable<Integer, String>();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void prepareFormat(boolean dummy, boolean stepFactor, long finishFocusX, long finishFocusY, float stepIndex) {
        SimpleDateFormat fmt = new SimpleDateFormat();
    }

    public void stampDates(float mNeedSetZoomStep, long mTimeToSetZoom, float scaleGestureStartSpanY, long timeToSetZoom) {
        Date d1 = new Date();
        Date d2 = new Date();
    }

    public void checkJarError(int scaleGestureStartFocusX, String scope, float finishFocusY, boolean x, double timeToSetZoom, int item, int isScaleStarted, double mNeedSetZoomStep, int cameraZoomIntervals) {
        JarException err = new JarException();
    }

    /**
     * Adds 1, 2, 3 and so on, and stops as soon as the sum reaches 5. The sum goes 1, 3, 6, so the
     * loop breaks at i=3 and prints 6.
     */
    public void sumUntilLimit(int cameraZoomIntervals, double finishFocusX, String label, String stringFormat) {
        DecimalFormat fmt = new DecimalFormat();
        DecimalFormat fmt2 = new DecimalFormat();
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            s += i;
            // The check comes after the addition, so the printed total can pass the limit. Here it
            // passes it by 1.
            if (s >= 5) {
                break;
            }
        }
        System.out.println(s);
    }

    public void buildCollections(String text, String item2, boolean isZoomWaiting, long zoomScrollStep, float isScaleStarted, String stepCount, double x, String text1, String itemText) {
        ArrayList<String> list = new ArrayList<>();
        JarException err = new JarException();
    }

    /**
     * Uses the same three-branch clock comparison as logTimingBranch, with different tag and
     * message strings.
     */
    public void logClockDrift(int finishFocusY, boolean isScaleStarted, long zoomScrollStep, double mNeedSetZoomStep, long maxExtraZoom, float maxZoom, boolean cameraZoomIntervals, long timeToSetZoom, double maxExtraYZoom) {
        Manifest zip = new Manifest();
        DecimalFormat fmt = new DecimalFormat();
        Map<String, String> amap = new HashMap<String, String>();
        
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("KQl(ZFJ)NGI*Py"), AppHelper.removeMarkers("tri(pJH)B"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("xnc(SeK)Adq*Q"), AppHelper.removeMarkers("tLz(iA_)YwT"));
        } else {
            Log.d(AppHelper.removeMarkers("FuZ(Pxo)VCu*kN"), AppHelper.removeMarkers("NYK(f"));
        }
    }
}
