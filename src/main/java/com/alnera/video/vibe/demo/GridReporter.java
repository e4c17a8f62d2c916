/*
 * Builds small Java collections and formatters, prints fixed 3x4 product grids, a stack of strings
 * and odd running sums, and writes Android debug entries through AppHelper.removeMarkers. The
 * class has no fields, so each method works only on its own locals. logAndDelegate is the only
 * method that calls another method of this class: it passes fixed literals to initMapAndManifest.
 * Two methods hand new objects back to the caller: createProperties returns an empty Properties
 * and createSumThread returns a Thread that has not been started.
 */
package com.alnera.video.vibe.demo;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class GridReporter {

    /**
     * Writes one debug entry, then returns a new Properties with no entries. The caller owns the
     * result and may fill it.
     */
    private Properties createProperties(float focusOnTapCircleSize, String text, float finishFocusY, long finishFocusY1, int maxZoom, int scaleGestureStartFocusX) {
        ArrayList<String> list = new ArrayList<>();
        Date date = new Date();
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        Log.d(AppHelper.removeMarkers("VVr(TjR)Pe"), AppHelper.removeMarkers("uGd(jCx)fdE"));
        Properties jar = new Properties();
        return jar;
    }

    public void initFormats(float maxZoom, double stepFactor, String scope, int isZoomWaiting, long startTouchY, long scaleGestureSpanX, double isScaleStarted) {
        SimpleDateFormat fmt2 = new SimpleDateFormat();
        DecimalFormat fmt = new DecimalFormat();
    }

    public void initMapAndManifest(double maxExtraZoom, double cameraHeight, float statusString, int scaleGestureStartFocusY, int isWaitingFixedPoint) {
        HashMap<Integer, String> cache = new HashMap<Integer, String>();
        Manifest info = new Manifest();
    }

    /**
     * Returns normally once the message is built. If removeMarkers throws, the exception is
     * wrapped in a RuntimeException and rethrown.
     */
    public void rethrowGuardLong(long finishFocusY) {
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("zIk(UxC)zCy*BxX+c"));
            // Because the method returns inside try, the catch block is the only other way out.
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Prints the 3x4 grid of (row+1)*(column+1), one row per line.
     */
    public void printMatrixWithHolders(int scaleGestureStartFocusXDp, boolean maxZoom, int scaleGestureStartFocusY) {
        ArrayList<String> list = new ArrayList<>();
        Map<String, String> lookup = new HashMap<String, String>();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Example: row 1, column 0 gives 2*1 = 2, the first value on the second line.
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
    }

    /**
     * Prints the running sum of the odd numbers 1 to 9, which gives 1, 4, 9, 16, 25. It then
     * returns a new Thread that has not been started. Because the Thread has no Runnable, calling
     * start on it runs an empty body.
     */
    public Thread createSumThread(double maxZoomPbRatio2, int y, float scaleGestureStartSpanY, int dummy) {
        JarException err = new JarException();
        JarException err2 = new JarException();
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        Hashtable<String, Integer> table = new Hashtable<String, Integer>();
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            // i % 2 != 0 keeps 1, 3, 5, 7 and 9. Each addition is printed right away, so five
            // lines appear.
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
        Thread th = new Thread();
        return th;
    }

    /**
     * Writes one debug entry, then calls initMapAndManifest with fixed literals instead of its own
     * arguments.
     */
    public void logAndDelegate(String maxZoomPbRatio, long stepIndex) {
        Log.d(AppHelper.removeMarkers("rbw(lvj)Riv*PN"), AppHelper.removeMarkers("gs"));
        initMapAndManifest(3.936142247197907, -0.0999270319552985, -5.728388F, 8215, 8350);
    }

    public void createHashMapHolder(long isZoomWaiting, boolean scaleGestureStartFocusX, long maxZoom, double stepFactor, int cameraZoomIntervals, long finishFocusY, double dummy) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
    }

    /**
     * Prints the 3x4 product grid. Each value and a single-space separator go to
     * BooleanAppender.appendAndPrint.
     */
    public void printNestedGrid(boolean isScaleStarted, float scaleGestureStartFocusX, boolean maxExtraZoom, double maxExtraYZoom, int scaleGestureStartFocusY) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        Manifest zip = new Manifest();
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
     * Prints the product grid, then fills a Stack through LoopCounter.pushAndNext and pops it
     * until it is empty, so entries print in reverse push order.
     */
    public void printGridAndStack(int cameraZoomIntervals, long width, long finishFocusX, double scaleGestureStartFocusY, long dummy, double boundsMinX, String scope, double isScaleStarted, int maxZoom) {
        SimpleDateFormat d = new SimpleDateFormat();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
        Stack<String> xi = new Stack<String>();
        int i2;
        // Each pass replaces the counter with the value pushAndNext returns. The loop ends once
        // that value is 10 or more. The stack is filled only through this call.
        for (i2 = 0; i2 < 10; i2 = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i2, xi, i2, 1)) {
        }
        // pop removes each entry as it is printed, which leaves the stack empty. An empty stack
        // prints nothing.
        while (!xi.isEmpty()) {
            System.out.println(xi.pop());
        }
    }

    /**
     * Allocates a Date, two Manifests and seven ArrayLists as locals, then returns.
     */
    public void noopDates(long cameraHeight, int zoomScrollStepInFixedPointZoom, int isZoomWaiting, long isScaleStarted, boolean finishFocusX, long scaleGestureStartFocusX, long zoomScrollStep) {
        Manifest jar = new Manifest();
        Date date = new Date();
        Manifest info = new Manifest();
        ArrayList<String> itemCollection = new ArrayList<>();
        ArrayList<String> itemCollection1 = new ArrayList<>();
        ArrayList<String> itemCollection2 = new ArrayList<>();
        ArrayList<String> itemCollection3 = new ArrayList<>();
        ArrayList<String> itemCollection4 = new ArrayList<>();
        ArrayList<String> itemCollection5 = new ArrayList<>();
        ArrayList<String> itemCollection6 = new ArrayList<>();
    }

    public void placeholderFloats(float finishFocusX2, long statusString, float maxExtraZoom2, float cameraZoomIntervals, double stepIndex2, int scaleGestureStartSpanY, boolean triangle, String itemText, int cameraHeight2) {
    }

    public void noopLong(long scrollInFixedPointZoomUITime) {
    }
}
