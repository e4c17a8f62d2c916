/*
 * Writes Android debug entries through AppHelper.removeMarkers, prints lists built by
 * TextHelpers.addAndNext, odd running sums and a 3x4 product grid, and returns new empty
 * StringBuilder or String objects. The methods share no fields. prepareLoop runs fifteen empty
 * iterations and then calls guardedLog(true). runFormattedStep calls buildSumReport with literal
 * arguments and discards the builder it returns. guardedLog and rethrowGuard wrap any exception
 * thrown while building their message in a RuntimeException.
 */
package com.alnera.video.vibe.demo;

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

public class TraceLogger {

    /**
     * Runs fifteen empty iterations, then calls guardedLog(true), so any RuntimeException from
     * guardedLog propagates out of this method.
     */
    private void prepareLoop(double isScaleStarted, float isScaleStarted2) {
        Hashtable<Integer, String> cache = new Hashtable<Integer, String>();
        int i;
        for (i = 0; i < 15; i++) {
        }
        guardedLog(true);
    }

    public void initMap(int isSpanSliding, boolean cameraZoomIntervals, String item2, int extra, int mIsDragging) {
        HashMap<String, Integer> map = new HashMap<>();
    }

    public void runFormattedStep(double maxExtraZoom, String itemText, double maxZoom, String stepCount, boolean dummy, String scope) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        // The returned StringBuilder is dropped, so the visible effects are buildSumReport's log
        // entry and the sums it prints.
        buildSumReport(AppHelper.removeMarkers("yYp(Lr"), true, 6033, 1.7570374f, 2.753373336828275, 2063, 0.8391595F);
    }

    public void createCollections(double scaleGestureStartFocusX, long finishFocusY, boolean scaleGestureStartFocusY, double isScaleStarted, int item, double dummy, boolean mNeedSetZoomStep) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        ArrayList<String> list = new ArrayList<>();
    }

    /**
     * Writes one entry, prints the list filled through addAndNext in insertion order, then prints
     * the odd running sums 1, 4, 9, 16, 25.
     */
    public void printListAndOddSum(double scaleGestureStartSpanX, int scaleGestureStartFocusY, String stepCount, int isZoomWaiting, double extraSX) {
        Manifest jar = new Manifest();
        ArrayList<String> list = new ArrayList<>();
        Log.d(AppHelper.removeMarkers("hkU(zQD)R"), AppHelper.removeMarkers("LaF(EeB)KRv*E"));
        ArrayList<String> itemCollection = new ArrayList<>();
        // This for header declares its own i, which is why the sum loop below can declare i again.
        for (int i = 0; i < 10; i = TextHelpers.addAndNext("Str(ing", new StringBuilder(), i, itemCollection, i, 1)) {
        }
        Iterator<String> iter = itemCollection.iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    /**
     * Writes a log entry, runs 41 empty iterations, prints the odd running sums 1, 4, 9, 16, 25,
     * and returns a new empty StringBuilder. The sums are printed, not appended to the builder.
     */
    public StringBuilder buildSumReport(String tag, boolean y11, long maxZoom2, float maxExtraYZoom2, double scaleGestureStartFocusX2, int scaleGestureStartFocusY2, float maxExtraZoom2) {
        Date date = new Date();
        DecimalFormat fmt = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("fJJ(adA)Ule*g"), AppHelper.removeMarkers("UVk(Bqv)WG"));
        int i2;
        for (i2 = 0; i2 < 41; i2++) {
        }
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
        StringBuilder sb = new StringBuilder();
        return sb;
    }

    /**
     * Writes one debug entry, then runs 48 iterations with an empty body.
     */
    public void idleCounting(double scaleGestureStartSpanY, int isScaleStarted, double width, String format, String itemText, String data, int maxExtraZoom, int isSpanSliding, long item) {
        Hashtable<String, Integer> table = new Hashtable<String, Integer>();
        Map<String, String> jar = new HashMap<String, String>();
        Log.d(AppHelper.removeMarkers("tAw(nie"), AppHelper.removeMarkers("WVF"));
        int i;
        for (i = 0; i < 48; i++) {
        }
    }

    /**
     * The list is filled only through addAndNext. Its entries are then printed in insertion order,
     * one per line, and an empty list prints nothing.
     */
    public void printCollectedStrings(long cameraHeight, String text, double dummy, int x, long cameraZoomIntervals, float mIsDragging) {
        Hashtable<Integer, String> table = new Hashtable<Integer, String>();
        ArrayList<String> itemCollection = new ArrayList<>();
        int i;
        for (i = 0; i < 10; i = TextHelpers.addAndNext("Str(ing", new StringBuilder(), i, itemCollection, i, 1)) {
        }
        Iterator<String> iter = itemCollection.iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
    }

    /**
     * If removeMarkers throws while the exception message is being built, the failure is rethrown
     * as a RuntimeException before the last log call. That entry is written only when building the
     * message did not throw.
     */
    public void guardedLog(boolean isScaleStarted) {
        DecimalFormat fmt = new DecimalFormat();
        Map<String, String> amap = new HashMap<String, String>();
        Manifest info = new Manifest();
        DecimalFormat fmt2 = new DecimalFormat();
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("grl"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        Log.d(AppHelper.removeMarkers("PtA(nwU)WvP*yvy+D"), AppHelper.removeMarkers("uXJ(IOl)dGp*Vrt+kJ"));
    }

    /**
     * Writes one debug entry and returns a new zero-length String that is distinct on every call.
     */
    public String emptyDescriptor(long finishFocusX, double finishFocusY, double startTouchY, long maxExtraYZoom, boolean item, String cameraZoomIntervals, float isSpanSliding) {
        JarException err = new JarException();
        ArrayList<String> list = new ArrayList<>();
        Date date = new Date();
        Log.d(AppHelper.removeMarkers("KCC"), AppHelper.removeMarkers("RDR(znN"));
        String x = new String();
        return x;
    }

    /**
     * Prints the 3x4 grid of (row+1)*(column+1). For example, the last line holds 3, 6, 9 and 12.
     */
    public void printMatrixGrid(String maxExtraZoom, boolean cameraZoomIntervals, long scaleGestureStartFocusX) {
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
     * Returns normally after the message is built. A failure in removeMarkers reaches the caller
     * as a RuntimeException that wraps the original exception.
     */
    public void rethrowGuard(int index, String x, String tag, double width) {
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("IeH(Sw"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private void unusedHelper(float endTouchX, float scaleGestureStartFocusY, boolean dummy, int isScaleStarted, int index, String isSpanSliding) {
    }
}
