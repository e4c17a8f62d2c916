/*
 * Holds instance helpers that each build short-lived JDK objects, run fixed-count loops and write
 * to System.out or the Android debug log. The class has no fields, so the methods share no state
 * and can be called in any order, and what they print does not change with the arguments. Grid
 * cells are printed through MapUtils.appendAndPrint, stacks are filled through
 * LoopCounter.pushAndAdvance, and log text comes from AppHelper.removeMarkers. Several methods
 * wrap an Exception construction in a try whose catch rethrows as RuntimeException.
 */
package com.alnera.video.vibe.psfce4e;

import android.util.Log;

import output.MapUtils;

import loops.LoopCounter;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticsHelper {

    /**
     * Moves step from 0 up one at a time and leaves the loop when it reaches 85, then writes one
     * debug line whose tag and message are both results of AppHelper.removeMarkers.
     */
    private void countAndLog(boolean enabled, int count, double ratio, long startTime, long endTime, int index, float scale) {
        int step = 0;
        while(true) {
            if(step >= 85) {
                break;
            }
            step = step + 1;
        }

        Log.d(AppHelper.removeMarkers("HUD(Ppe)iXY*Fxn+V"), AppHelper.removeMarkers("aiq"));
    }

    /**
     * Adds 1, 2, 3 and so on to sum, stopping once sum reaches 5 or n passes 10. Trace: sum goes
     * 1, 3, 6, so it prints 6 and the n > 10 exit is never the one taken.
     */
    private void printSumUpTo5(double value, String text, double otherValue, String otherText, float factor) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        int sum = 0;
        int n = 1;
        while(true) {
            if(n > 10) {
                break;
            }
            sum = sum + n;
            if(sum >= 5) {
                break;
            }

            n = n + 1;
        }

        System.out.println(sum);
        Log.d(AppHelper.removeMarkers("jEp(DG"), AppHelper.removeMarkers("zxh(ThQ)_XL*C"));
    }

    public void runExceptionGuard(int count, float first, float second, float third, int index, boolean enabled, double ratio) {
        Manifest manifest = new Manifest();
        // Constructing the Exception does not throw it. The catch only turns anything thrown
        // inside the try into an unchecked RuntimeException, so the method declares no checked
        // exceptions.
        try {
            Exception error = new Exception(AppHelper.removeMarkers("tcq(djW)feX*_Xr+fxG"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        int step;
        for(step = 0; step < 58; ++step) {
        }
    }

    public void createTable(boolean enabled, double ratio, int count, long timestamp, int index, boolean visible, float scale, int limit) {
        Hashtable table = new Hashtable();
    }

    public void guardReturn(float scale, boolean enabled, String text, float offset, int count, boolean visible) {
        JarException jarException = new JarException();
        try {
            Exception error = new Exception(AppHelper.removeMarkers("LK"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        return;
    }

    public void drainStack(String text, boolean enabled, long startTime, long endTime, boolean visible, float scale, double ratio, String label, boolean active) {
        Manifest manifest = new Manifest();
        Date date = new Date();
        int index;
        for(index = 0; index < 7; ++index) {
        }

        Stack stack = new Stack();
        // The update step is LoopCounter.pushAndAdvance, which is given the stack and the current
        // index. Its return value becomes the next index, so the loop ends only once it returns 10
        // or more.
        for(index = 0; index < 10; index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }

        // Pops until the stack is empty and casts each element to String, so a non-String element
        // would throw ClassCastException. Popping prints entries in the reverse of their push
        // order.
        while(!stack.isEmpty()) {
            System.out.println(((String)stack.pop()));
        }
    }

    public void initCollections(float scale, long startTime, long endTime, float offset, boolean enabled, String text, int count, int index, int limit) {
        HashMap map = new HashMap();
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList firstList = new ArrayList();
        ArrayList secondList = new ArrayList();
        ArrayList thirdList = new ArrayList();
        ArrayList fourthList = new ArrayList();
        ArrayList fifthList = new ArrayList();
    }

    public Object buildTable(int count, float scale, boolean enabled, String text, long timestamp, float offset, double ratio) {
        JarException jarException = new JarException();
        DecimalFormat decimalFormat = new DecimalFormat();
        Date date = new Date();
        ArrayList list = new ArrayList();
        try {
            Exception error = new Exception(AppHelper.removeMarkers("uji(ro"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        // Array.newInstance with dimensions {3, 4} builds a 3x4 int array whose cells start at 0.
        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int row = 0;
        while(row < 3) {
            int col = 0;
            while(col < 4) {
                // Each cell is (row+1)*(col+1), so the rows print as 1 2 3 4, 2 4 6 8 and 3 6 9
                // 12. For example, row 2, col 3 holds 12.
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
                col = col + 1;
            }

            // Ends each printed row after its four values.
            System.out.println();
            ++row;
        }

        return new Object();
    }

    public void createFormatters(String text, double ratio, float scale, float offset, long timestamp, String label, int count) {
        ArrayList list = new ArrayList();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    public void drainAndCount(String text) {
        Hashtable table = new Hashtable();
        HashMap map = new HashMap();
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Manifest manifest = new Manifest();
        Stack stack = new Stack();
        int index;
        // Uses the same stack fill and reverse-order drain as drainStack, with the loop index
        // driven by LoopCounter.pushAndAdvance.
        for(index = 0; index < 10; index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }

        while(!stack.isEmpty()) {
            System.out.println(((String)stack.pop()));
        }

        for(index = 0; index < 42; ++index) {
        }
    }

    public void sumOddNumbers(boolean enabled, int count, double ratio, long timestamp, String text, String label, float scale, int index) {
        Date date = new Date();
        int sum = 0;
        int n;
        // Adds only odd n and prints the running total after each one: 1, 4, 9, 16, 25.
        for(n = 1; n <= 10; ++n) {
            if(n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }

        // Writes the log line only after all the totals have been printed.
        Log.d(AppHelper.removeMarkers("nBX(qVn)AzW*Z"), AppHelper.removeMarkers("XUC(sXn)oRu*zMA"));
    }

    public void printMatrices(int first, int second, int third, int fourth, double ratio, String text) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Date date = new Date();
        SimpleDateFormat otherDateFormat = new SimpleDateFormat();
        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int row = 0;
        while(row < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }

            System.out.println();
            ++row;
        }

        // Fills a second array by the same rule as the first, so the same 3x4 table is printed
        // twice.
        int[][] otherMatrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int otherRow = 0;
        while(otherRow < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                otherMatrix[otherRow][col] = (otherRow + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), otherMatrix[otherRow][col], " ", System.out);
            }

            System.out.println();
            ++otherRow;
        }
    }

    public void initFormatters(String text, float scale, boolean enabled, long timestamp, double ratio, double offset, float factor) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        Manifest manifest = new Manifest();
        Manifest otherManifest = new Manifest();
    }
}
