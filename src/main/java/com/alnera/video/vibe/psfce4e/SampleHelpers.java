/*
 * Prints sample values, grids, stacks, maps and running sums, and writes Log.d messages.
 * drainStackAndRunPerspective drains its stack and then calls runNestedPrintChain. That method,
 * once its exception guard passes, calls printMatrixAndLogNested. Output order is therefore stack
 * strings, then grid, then the nested log, then the outer log. A failure in the guard ends the
 * whole chain with a RuntimeException. sumUntilLimit calls noOpIntHook, whose body is empty. There
 * are no fields.
 */
package com.alnera.video.vibe.psfce4e;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SampleHelpers {

    /**
     * Runs the exception guard, then prints the odd entries of a fixed array. The dates,
     * formatters and table it builds play no part in the output.
     */
    public void printOddArrayValues(String requestId) {
        DecimalFormat formatter1 = new DecimalFormat();
        Date date1 = new Date();
        Date date2 = new Date();
        Date date3 = new Date();
        Date date4 = new Date();
        Date date5 = new Date();
        Date date6 = new Date();
        Date date7 = new Date();
        Hashtable table = new Hashtable();
        DecimalFormat formatter2 = new DecimalFormat();
        DecimalFormat formatter3 = new DecimalFormat();
        DecimalFormat formatter4 = new DecimalFormat();
        DecimalFormat formatter5 = new DecimalFormat();
        DecimalFormat formatter6 = new DecimalFormat();

        try {
            // Only builds an Exception. The catch rethrows, wrapped, anything thrown while
            // producing its message, so the array is never printed in that case.
            new Exception(AppHelper.removeMarkers("iVC(_A"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        int[] numbers = {1, 2, 3, 4, 5};
        for (int n : numbers) {
            // Of 1 to 5 only 1, 3 and 5 pass, each printed on its own line.
            if (n % 2 != 0) {
                System.out.println(n);
            }
        }
    }

    /**
     * Returns a new, empty Properties with no defaults table.
     */
    public Properties createProperties(long timestamp, boolean severe, float thresholdRatio, long startTime, String host) {
        JarException je = new JarException();
        return new Properties();
    }

    /**
     * Drains a stack to stdout, then runs the nested print chain, then logs. A RuntimeException
     * from the chain skips the final log.
     */
    public void drainStackAndRunPerspective(float localTimeBudget, String model, String cropHint, int objectBudget, double recentSmoothed, float modelPrice) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        Map<String, String> phaseMap = new HashMap<>();

        Stack<String> stack = new Stack<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }

        // Passes fixed constants. The chain's own exception guard decides whether the nested grid
        // and log happen.
        runNestedPrintChain(-4.655020715802461, 0.0, false, 1.2910256f, 7498, 6221);
        Log.d(AppHelper.removeMarkers("Jog"), AppHelper.removeMarkers("NXr(Tn"));
    }

    /**
     * The stack to fill comes from LogUtil.debugLogNewStack, given a fixed first argument and
     * emptyMsg. Pushes and pops then act on whatever stack that call returns.
     */
    public void drainWbStack() {
        Hashtable wbConfig = new Hashtable();
        String emptyMsg = AppHelper.removeMarkers("WXb(ab");
        Stack<String> stack = LogUtil.debugLogNewStack("WNI(dJl)CPR*gT", emptyMsg);
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        // Popping until empty prints in reverse push order and leaves the returned stack empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    /**
     * Prints the grid, then a helper-filled map, then one debug log. The map prints in HashMap
     * order, not insertion order.
     */
    public void printMatrixAndMap() {
        JarException je1 = new JarException();
        DecimalFormat formatter1 = new DecimalFormat();
        DecimalFormat formatter2 = new DecimalFormat();

        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }

        HashMap map = new HashMap();
        // the helper returns the next index
        for (int i = 0; i < 10; i = TextHelpers.putKeyAndAdvance(i, map, LogFormatter.formatKey("Key", new StringBuilder(), i), i, 1)) {}
        for (Object entry : map.entrySet()) {
            System.out.println(entry);
        }

        Log.d(AppHelper.removeMarkers("mOp(YXM)Ibt*ctG"), AppHelper.removeMarkers("fCJ(pQN)FHJ*EXi+eE"));
    }

    /**
     * Builds a Date and a formatter, runs the exception guard, then hands fixed values to
     * printMatrixAndLogNested. Its own parameters are not passed on.
     */
    public void runNestedPrintChain(double attemptWindow, double abandonmentThreshold, boolean useRedisQueue, float threadCount, long scoreThreshold, int consecutivePassesNeeded) {
        Date d1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat();

        try {
            new Exception(AppHelper.removeMarkers("Otp"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Both string arguments go through AppHelper.removeMarkers before the call.
        // printMatrixAndLogNested does not use them in its output.
        printMatrixAndLogNested(9875, AppHelper.removeMarkers("odr(QpN)GLl*U"), true, 0.093295336f, AppHelper.removeMarkers("QR"), false, 3393, -2.9702932078843682, 164);
    }

    /**
     * Prints the 3x4 grid, logs once, then runs an empty 10-step loop. None of its parameters
     * affect the output.
     */
    public void printMatrixAndLogNested(int totalProjects, String venueId, boolean saveImmediately, float retryDelay, String lang, boolean autoPublish, long winThreshold, double attemptWindow, long consecutivePassesNeeded) {
        DecimalFormat formatter1 = new DecimalFormat();
        Map map = new HashMap();
        DecimalFormat formatter2 = new DecimalFormat();
        Manifest manifest = new Manifest();

        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }

        Log.d(AppHelper.removeMarkers("LCi(u"), AppHelper.removeMarkers("Sdy(IRh)Pwi*TZh+cnS"));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Calls the empty int hook with a fixed value, then prints a partial sum.
     */
    public void sumUntilLimit(long createdAt, double attemptWindow, double decayWeight, float tolerance, float autoThreshold, int minimumRetention, boolean safe, boolean rpeCheckEnabled, float ceiling) {
        Map<Double, String> scoreMap = new HashMap<Double, String>();
        Manifest manifest = new Manifest();

        noOpIntHook(8937);

        int total = 0;
        // Breaks at the first total of 5 or more: 1, 3, 6, so it prints 6 after three steps.
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);
    }

    public void createCollections(String batchSize, int overlapMillis, float maxQueueDepth) {
        List<Integer> shoppingList = new ArrayList<>();
        Hashtable cancelled = new Hashtable();
    }

    public void createHashtables(int personaId, boolean saveImmediately) {
        Hashtable headers = new Hashtable();
        JarException unusedException = new JarException();
        Hashtable trimmedMap = new Hashtable();
        Map<Double, String> scoreMap = new HashMap<Double, String>();
    }

    /**
     * Prints running odd totals 1, 4, 9, 16, 25. It then logs once and prints a separate partial
     * sum of 6.
     */
    public void printSumsAndLog(long winThreshold, String filterMode, int minimumRetention, String installParams, boolean verifyChecksum, String providerName, boolean requireSignature) {
        JarException je = new JarException();
        int total = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }

        Log.d(AppHelper.removeMarkers("mCE(SqR)kw"), AppHelper.removeMarkers("bZR(Dnm"));
        {
            int total2 = 0;
            for (int i = 1; i <= 10; i++) {
                total2 += i;
                if (total2 >= 5) break;
            }
            System.out.println(total2);
        }
    }

    /**
     * Has an empty body and returns at once, whatever its arguments.
     */
    public void noOpFloatHook(float deserializationLimit, float durationScale, float weightScale, float thresholdRatio, double rankingBlend, boolean aggressive) {

    }

    /**
     * Has an empty body, so the call from sumUntilLimit adds no output or state.
     */
    public void noOpIntHook(int startIndex) {

    }

}
