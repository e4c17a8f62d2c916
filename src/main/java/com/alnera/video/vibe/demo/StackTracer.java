/*
 * Prints fixed 3x4 product grids, list and stack contents and odd running sums, writes Android
 * debug entries through AppHelper.removeMarkers, and returns new empty String, StringBuilder and
 * SimpleDateFormat objects. The class has no fields. logDateStamps calls drainStack with literal
 * arguments before writing its own entry, and runCollectionStep calls placeholderCall, whose body
 * is empty. drainStack logs through a three-way clock check, then fills a Stack through
 * LoopCounter.pushAndNext and pops it in reverse push order.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StackTracer {

    /**
     * Prints every cell of a full 3x4 grid, each cell being (row+1)*(column+1), one row per line.
     * No cells are skipped.
     */
    public void printTriangleMatrix(long finishFocusX, String tmp, String cameraZoomIntervals, long scaleGestureStartFocusX, boolean isSpanSliding, double x, String item) {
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

    /**
     * Returns a new zero-length String. Each call returns a distinct object, so compare results
     * with equals, not ==.
     */
    public String emptyString(String finishFocusX, boolean item, long maxZoom, float maxZoom2) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        JarException err = new JarException();
        String x = new String();
        return x;
    }

    /**
     * Returns the last of three SimpleDateFormat instances, each built with the default pattern
     * and locale. Each call gives a separate instance, which matters because SimpleDateFormat is
     * not thread-safe when shared.
     */
    public SimpleDateFormat createFormatter(long statusString, int item, double cameraZoomIntervals, int isSpanSliding, double index, boolean x, long scrollInFixedPointZoomUITime, boolean scaleGestureStartFocusY) {
        SimpleDateFormat d = new SimpleDateFormat();
        HashMap<String, String> map = new HashMap<String, String>();
        SimpleDateFormat fmt = new SimpleDateFormat();
        Hashtable<Integer, String> cache = new Hashtable<Integer, String>();
        SimpleDateFormat dateStr = new SimpleDateFormat();
        return dateStr;
    }

    /**
     * Prints the product grid, then returns a new empty StringBuilder. The grid text is not in it,
     * because each cell was passed its own builder.
     */
    public StringBuilder printMatrixBuilder(double maxZoomPbRatio, float maxExtraYZoom) {
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
        StringBuilder sb = new StringBuilder();
        return sb;
    }

    /**
     * Takes seven Date snapshots, then runs drainStack. drainStack's clock-branch entry and stack
     * output therefore come before this method's own debug entry.
     */
    public void logDateStamps(double startTouchY, float finishFocusX, int scaleGestureStartFocusY, String cameraZoomIntervals, String itemText, long isScaleStarted, float maxExtraZoom, long x, float stepFactor) {
        HashMap<Integer, String> cache = new HashMap<Integer, String>();
        Date d1 = new Date();
        Date d2 = new Date();
        Date d3 = new Date();
        Date d4 = new Date();
        Date d5 = new Date();
        Date d6 = new Date();
        Date d7 = new Date();
        // The String that drainStack returns is discarded here.
        drainStack(941, 534, 3461, -2.9127771629421817, 0.25990844F, 7471, 2.6244845F, true, 0.26668167871531456);
        Log.d(AppHelper.removeMarkers("bSc"), AppHelper.removeMarkers("oLR(Nju)znr*noR+kmZ"));
    }

    public void runCollectionStep(int cameraZoomIntervals, boolean isScaleStarted, String mNeedSetZoomStep, boolean finishFocusY, int isScaleStarted2) {
        JarException err = new JarException();
        ArrayList<String> list = new ArrayList<>();
        placeholderCall(5.773520821038238, 0.7736616F, 8.344942F, AppHelper.removeMarkers("Ft"), 3853);
    }

    /**
     * Logs one of three entries based on the clock, prints the stack contents, and returns a new
     * empty String.
     */
    public String drainStack(long cameraHeight, int item, int isWaitingFixedPoint, double maxExtraZoom, float limit2, int isZoomWaiting, float finishFocusX, boolean scaleGestureStartFocusY, double extraFactor) {
        long start = System.currentTimeMillis();
        // True only if the clock goes backwards between the two reads. Each condition calls
        // currentTimeMillis again, so the tests do not compare the same value.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("clT(JXA)Zac*oqD+b"), AppHelper.removeMarkers("OZh(MaG)Mvj*ovA+JRd"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("EsR(pse)NiH"), AppHelper.removeMarkers("dZO(YZu)SQa*xSe+j"));
        } else {
            Log.d(AppHelper.removeMarkers("Uyb(fDi"), AppHelper.removeMarkers("gmq(VhL)x"));
        }
        Stack<String> xi = new Stack<String>();
        int i;
        // The counter starts at 0 and then takes pushAndNext's return value. The loop stops once
        // that value reaches 10.
        for (i = 0; i < 10; i = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i, xi, i, 1)) {
        }
        // A Stack is last-in first-out, so the most recently pushed string prints first. The loop
        // ends when the stack is empty.
        while (!xi.isEmpty()) {
            System.out.println(xi.pop());
        }
        String dateStr = new String();
        return dateStr;
    }

    public void createMapHolder(float maxZoomPbRatio, String severity, int cameraZoomIntervals, boolean isScaleStarted, float yVar, float maxZoomPbRatio2, boolean startTouchX, float dummy) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
    }

    public void initManifest(int limit) {
        Manifest info = new Manifest();
    }

    /**
     * Fills a list through TextHelpers.addAndNext and prints its entries in insertion order, one
     * per line.
     */
    public void printListItems(long cameraHeight) {
        SimpleDateFormat d = new SimpleDateFormat();
        ArrayList<String> list = new ArrayList<>();
        int i;
        for (i = 0; i < 10; i = TextHelpers.addAndNext("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    /**
     * Adds only odd i from 1 to 10 and prints after each addition, giving 1, 4, 9, 16, 25. The
     * final sum is 25.
     */
    public void sumOddNumbers() {
        SimpleDateFormat d2 = new SimpleDateFormat();
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void placeholderCall(double isScaleStarted, float startFocusY, float scaleGestureSpanY, String item, long cameraZoomIntervals) {
    }

    public void noopWithFlag(long zoomScrollStep, boolean x) {
    }
}
