/*
 * Prints 3-by-4 product grids, lists, a stack and a map to standard output and writes debug lines
 * through Android's Log, some of them chosen by comparing clock readings. startWorker prints a
 * grid, calls warmUp and returns a new Thread that it does not start. The class has no fields, so
 * methods share no state and each builds its local objects afresh. buildStringBuilder and
 * printListEntries each build an exception without throwing it, and wrap any failure in doing so
 * in a RuntimeException.
 */
package com.alnera.video.vibe.psfce4e;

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
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class WarmUpDemo {
    private void prepareFormats(double ratio, String label, float scale, long delay, float offset, double factor, int count, long limit, long timeout) {
        HashMap<String, String> log = new HashMap<>();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    private Thread startWorker(boolean flag) {
        ArrayList<String> log = new ArrayList<>();
        int[][] grid = new int[3][4];

        // Prints the 1-to-12 product grid, where cell (row, col) holds (row+1)*(col+1), before the
        // thread is created.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }

        warmUp(0.0F);
        // A Thread built with no Runnable does nothing when started. It is returned unstarted, so
        // starting it is left to the caller.
        Thread thread = new Thread();
        return thread;
    }

    public void printListAndStack(float scale, float offset, double ratio) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        ArrayList<String> log = new ArrayList<>();
        // appendAndAdd's return value becomes the next i, and the list is printed in insertion
        // order once the loop ends.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        for (String item : log) {
            System.out.println(item);
        }
        for (int i = 0; i < 15; i++) {
        }
        Stack<String> items = new Stack<>();
        // The stack is filled by the same helper-driven loop after the list has been printed, so
        // all list lines come before any stack lines.
        for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        // Popping prints the strings in reverse push order and empties the stack.
        while (!items.isEmpty()) {
            System.out.println(items.pop());
        }
    }

    public void initLookup(long delay, boolean flag, String tag, long limit, float scale, String note) {
        Hashtable<String, String> map = new Hashtable<>();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void logJarError(double a, double b, boolean flag, double c) {
        JarException jarException = new JarException();
        Log.d(AppHelper.removeMarkers("VUS(oZR)r"), AppHelper.removeMarkers("PnT(djA"));
    }

    public void printTwoTables(String tag, long delay, String note, String label, int count) {
        Manifest info = new Manifest();
        // The debug line is written before either grid is printed.
        Log.d(AppHelper.removeMarkers("VlO(UKX)RGB*vqH"), AppHelper.removeMarkers("ZTs(wcB)yD"));

        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }

        // A second, identical grid printed directly after the first, so the method prints six
        // lines, two runs of 1-to-12 products.
        int[][] bucket = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                bucket[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), bucket[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void createDecimalFormat(double a, double b, float scale, int count) {
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void printMapEntries(String tag, double ratio, int count) {
        HashMap<String, Integer> cache = new HashMap<>();
        SimpleDateFormat formatter = new SimpleDateFormat();
        SimpleDateFormat formatterTwo = new SimpleDateFormat();
        SimpleDateFormat formatterThree = new SimpleDateFormat();
        SimpleDateFormat formatterFour = new SimpleDateFormat();
        Hashtable<String, Integer> tableOne = new Hashtable<>();
        Hashtable<String, Integer> tableTwo = new Hashtable<>();
        // Each condition reads the clock afresh. Only a backward clock step reaches the first
        // branch, the same millisecond reaches the second, and anything later reaches the third.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("kAh(LLx)aq_*C"), AppHelper.removeMarkers("ySY(vpJ)Gbp*fDc+k"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("KkI(Pit)b"), AppHelper.removeMarkers("zgc(ehg)xJ"));
        } else {
            Log.d(AppHelper.removeMarkers("nj"), AppHelper.removeMarkers("sSl(HDx)aHU*ZhW+E"));
        }
        HashMap<String, Integer> map = new HashMap<>();
        // putAndAdvance stores a key built by formatKey from "Key" and i, and its return value
        // becomes the next i. Iteration stops once that value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.formatKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap gives no ordering guarantee, so entries print as key=value in an unspecified
        // order.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            System.out.println(entry);
        }
    }

    public void printTableAndLog(float scale, long delay, boolean flag, float offset, long limit, boolean flag2) {
        int[][] matrix = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }

        // The clock comparison runs only after all three grid rows have been printed.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("HfH(Zhz)zEm*lLR+b"), AppHelper.removeMarkers("VX"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("IkY(qwJ"), AppHelper.removeMarkers("oBN(LdR)FYJ*ulF+M"));
        } else {
            Log.d(AppHelper.removeMarkers("pBi(cIO)Nmp*JJu+HA"), AppHelper.removeMarkers("bQJ(mP"));
        }
    }

    public StringBuilder buildStringBuilder(int count, float scale) {
        try {
            // The exception is only built. The catch runs only if building it fails, and it
            // rethrows before the StringBuilder is created.
            new Exception(AppHelper.removeMarkers("Ddk(DMu)YZt"));
        } catch (Exception ex2) {
            throw new RuntimeException(ex2);
        }
        // A new empty builder is returned on each successful call.
        StringBuilder text = new StringBuilder();
        return text;
    }

    public void createDecimalFormats(boolean flag, long delay, float scale, int count, String tag, String note) {
        DecimalFormat first = new DecimalFormat();
        DecimalFormat second = new DecimalFormat();
    }

    public void printListEntries(float scale, long delay, double ratio, boolean flag, String tag, long limit) {
        Date current = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat();
        ArrayList<String> log = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, log, i, 1)) {
        }
        for (String item : log) {
            System.out.println(item);
        }
        // Runs after the list has been printed. The return inside the try ends the method once the
        // exception object is built, and any failure in building it is rethrown unchecked.
        try {
            new Exception(AppHelper.removeMarkers("vqe(i"));
            return;
        } catch (Exception ex3) {
            throw new RuntimeException(ex3);
        }
    }

    private void warmUp(float scale) {
    }
}
