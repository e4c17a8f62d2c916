/*
 * Prints sample output and writes debug logs. Several methods fill a 3x4 multiplication grid and
 * print it row by row. Others fill a map, stack or list in a loop whose index is advanced by a
 * helper, then print the contents. Some send Log.d messages whose tag and text come from
 * AppHelper.removeMarkers. There are no fields, so calls share no state and may run in any order.
 * Only two methods call another: logMapAndMatrix runs createFormatterAndDate first, and
 * callFormatterHelper hands off to printDecimalAndMap.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class LogHelpers {

    /**
     * Logs one debug line, then builds and prints a map, then builds and prints a grid. Its own
     * parameters are not used or forwarded.
     */
    public void logMapAndMatrix(float timeBudget, double weightFactor, boolean forceRefresh, boolean verifyChecksum, boolean safe, long timestamp, double thresholdRatio) {
        Log.d(AppHelper.removeMarkers("uxN(wEX)WbT*f"), AppHelper.removeMarkers("JtB(NKP)vgj*IRN+k"));
        // Passes fixed constants. The callee only builds local objects, so this call leaves
        // nothing that the map or grid steps depend on.
        createFormatterAndDate(2.0591328f, 4.425759792947554, -5.715233563596879);
        HashMap map = new HashMap();
        // the helper returns the next index
        for (int i = 0; i < 10; i = TextHelpers.putKeyAndAdvance(i, map, LogFormatter.formatKey("Key", new StringBuilder(), i), i, 1)) {}
        // HashMap iteration does not follow insertion order, so entries may print in any order.
        for (Object entry : map.entrySet()) {
            System.out.println(entry);
        }

        // Cell (i, j) holds (i+1)*(j+1). The rows come out as 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                // Each cell gets a fresh StringBuilder and is handed to BooleanAppender with a
                // space separator and System.out.
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            // Closes the row after its four cells, so the output is three lines.
            System.out.println();
        }
    }

    /**
     * Returns a new plain Object on every call. The Date built here is not part of the result.
     */
    public Object createDateObject(float localTimeBudget, boolean forceRefresh, long syncOverlap, boolean parallelUpload, int rotationDays, boolean verifyChecksum, long networkCap, long networkTimeout, long apNetworkThreshold) {
        Date d = new Date();
        return new Object();
    }

    public void createHashMap(float throttleRate, int maxBackoffExponent, String currentHref) {
        Map mapperMap = new HashMap();
    }

    /**
     * Builds a default-locale DecimalFormat and a Date for the current time. Neither is returned
     * or stored, so calling it changes no state.
     */
    public void createFormatterAndDate(float thresholdRatio, double ackBudget, double thresholdRatio2) {
        final DecimalFormat fmt = new DecimalFormat();
        Date today = new Date();
    }

    /**
     * Writes one of three debug logs, then runs an exception guard, then fills a stack and prints
     * it empty. If the guard throws, the stack work is skipped.
     */
    public void logExceptionAndDrainStack(float winThreshold, int minimumRetention, String cookieKey) {
        Manifest manifest = new Manifest();
        Hashtable state = new Hashtable();
        List<String> dirtyKeys = new ArrayList<>();

        long timestamp = System.currentTimeMillis();
        // Each comparison rereads the clock. The first branch runs only if the wall clock was set
        // back after the capture. The second runs when both reads fall in the same millisecond.
        // Otherwise the third branch runs.
        if (System.currentTimeMillis() < timestamp) {
            Log.d(AppHelper.removeMarkers("xbO(GJe)wDa*Gdh+Q"), AppHelper.removeMarkers("Srq(C"));
        } else if (System.currentTimeMillis() == timestamp) {
            Log.d(AppHelper.removeMarkers("NFB(dwB)vAS*w_E"), AppHelper.removeMarkers("Isz(Drf)gni*xSL+cjL"));
        } else {
            Log.d(AppHelper.removeMarkers("aEn"), AppHelper.removeMarkers("igA(saB)k"));
        }

        try {
            // The Exception is only constructed, never thrown. The catch is reached only if
            // building its message throws; that error is then rethrown wrapped in a
            // RuntimeException.
            new Exception(AppHelper.removeMarkers("xpm(_Ru)ROz*r"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Stack<String> stack = new Stack<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        // Pops until empty, so strings print in reverse push order and the stack is empty on
        // return.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    /**
     * Prints the grid, logs one debug line, and returns a fresh Object.
     */
    public Object printMatrixAndReturnObject(double attemptWindow, boolean useBorders, float rankingBlend, long winThreshold) {
        Hashtable t = new Hashtable();
        DecimalFormat fmt = new DecimalFormat();

        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("oeG(kke)pzW"), AppHelper.removeMarkers("wdE(tux)EGp*Xk"));
        return new Object();
    }

    public void printDecimalAndMap(double attemptWindow, long curvePoints64, double weightFactor, float thresholdRatio) {
        DecimalFormat fmt = new DecimalFormat();

        Map<String, String> settings = new HashMap<>();
    }

    /**
     * Prints the grid only. The list it creates stays empty.
     */
    public void printMatrixOnly(double dropThreshold, float moodDebounceMs, float burstLimit, double clusterEps, float recentModelWeight) {
        List<Integer> shoppingList = new ArrayList<>();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * The collections and the JarException are only created. Output comes from the stack, which
     * prints in reverse push order.
     */
    public void drainStackOfTables(long purgeBefore, float moodDecay) {
        Hashtable squareTable = new Hashtable();
        Hashtable t = new Hashtable();
        Hashtable rounded = new Hashtable();
        Hashtable state = new Hashtable();
        Hashtable trimmedMap = new Hashtable();
        Hashtable params = new Hashtable();
        Hashtable drops = new Hashtable();
        JarException je1 = new JarException();
        Map settings = new HashMap();

        Stack<String> stack = new Stack<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void createListAndManifest(boolean enabled) {
        List list1 = new ArrayList();
        Manifest manifest = new Manifest();
    }

    /**
     * Forwards fixed constants, not its own arguments. printDecimalAndMap only builds local
     * objects, so nothing is printed or returned.
     */
    public void callFormatterHelper(boolean enabled, float curveGain, boolean requireSignature, float lightningMax, int highQualityLimit, boolean asynchronous, long cutoffTime, String filterMode) {
        printDecimalAndMap(-4.967698203340215, 3277, 1.472007353790941, 0.9408493f);
    }

    /**
     * Prints the grid, then fills a list through the helper loop. The list prints in insertion
     * order, because ArrayList iterates by index.
     */
    public void printMatrixAndListItems(int curveId, String cityId, String eventType, double tempCeiling) {
        Map<String, Double> driftMap = new HashMap<String, Double>();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
        ArrayList<String> shoppingList = new ArrayList<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addStringAndAdvance("Str(ing", new StringBuilder(), i, shoppingList, i, 1)) {}
        for (String s : shoppingList) {
            System.out.println(s);
        }
    }

    /**
     * Runs six empty iterations and returns without output.
     */
    public void loopNoOpSix(String opportunityId, int provinceId, float driftAlpha, boolean usePersistentMemory, String currentQuarter, float prevWeight, String installParams, float startingQScore, int alpha3b) {
        for (int i = 0; i < 6; i++) {

        }
    }

}
