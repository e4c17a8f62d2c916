/*
 * Prints small fixed numeric samples to standard output and writes debug entries through Log.d,
 * with every tag and message passed through AppHelper.removeMarkers. Several methods repeat the
 * same 3x4 product table, the running sum of odd numbers from 1 to 10, or a stack drain, while
 * others only construct java.text, java.util and java.util.jar objects. Calls chain one way:
 * printOddSumsWithLog calls logMessage, runLogWithException calls logWithException, and
 * createCollections calls createDates. The class has no fields, so methods share no state and can
 * run in any order.
 */
package com.alnera.video.vibe.diagnostics5;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class FormatSamples {

	/**
	 * Logs one of three messages chosen by comparing a second clock read against start, then logs
	 * one fixed message, then prints the product table.
	 */
	private void logTimingAndPrintTable(boolean enabled, int count, int index, String name, String label, boolean visible, long timestamp, float scale) {
		new Manifest();
        new DecimalFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new Manifest();
        long start = System.currentTimeMillis();
        // The less-than branch runs only if the wall clock moves backward between the two reads.
        // Equality means both reads fell in the same millisecond, and any later read takes the
        // else branch.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("FTq"), AppHelper.removeMarkers("I_t(How)EwU*s_I"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("Ane(PHG"), AppHelper.removeMarkers("mim(rFN"));
        } else {
            Log.d(AppHelper.removeMarkers("sWV(Rut)X"), AppHelper.removeMarkers("Kwy(MHm)m"));
        }
        Log.d(AppHelper.removeMarkers("ysd(gLA)Sb"), AppHelper.removeMarkers("Ead(ZQQ)XYQ*uPQ+Sf"));
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Each cell is (row + 1) * (col + 1), so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9
                // 12. For example, grid[2][3] is 3 * 4 = 12.
                grid[row][col] = (row + 1) * (col + 1);
                // Each value goes to System.out through printAppended with a space separator; the
                // println after the inner loop ends the row.
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	private void printOddSumsWithLog(long timestamp,float scale,float ratio,long duration,boolean enabled,int count,boolean visible,long offset) {
		new JarException();
        new Manifest();
        // The log entry is written before the loop, so it comes before any printed total.
        logMessage(6437,1629,AppHelper.removeMarkers("EgS(yCV)JME*B"),AppHelper.removeMarkers("LQ"),6.2879115142360895,false,6.0119977f,0.17149615f,7.6002260646890445);
        int total = 0;
        for (int n = 1; n <= 10; n++) {
            // Only odd n add to total, so n = 1, 3, 5, 7, 9 print the running sums 1, 4, 9, 16,
            // 25.
            if (n % 2 != 0) {
                total += n;
                System.out.println(total);
            }
        }
	}
	public void createFormatters(float scale,long timestamp,long duration,String name,boolean enabled) {
		new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new HashMap<>();
	}
	public void createDates(boolean enabled,int count,String name) {
		new Date();
        new HashMap<>();
        new Date();
        new Date();
        new Date();
        new JarException();
	}
	public void runLogWithException(String name,double value,double factor,double amount) {
		new DecimalFormat();
        new Date();
        // Delegates to logWithException, which can throw RuntimeException; this method's arguments
        // are not passed on.
        logWithException(1584,5.2830772f);
	}
	public void printTableAndOddSums(String name) {
		new Manifest();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        int[][] grid = new int[3][4];
        // total is used only by the second loop, so the table prints first and the last line
        // printed is 25.
        int total = 0;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                total += n;
                System.out.println(total);
            }
        }
	}
	public void printStackSample() {
		new Manifest();
        new HashMap<>();
        Stack<String> stack = new Stack<>();
        // The step is whatever pushAndStep returns, so how many items reach the stack, and whether
        // i reaches 10, depend on that helper.
        for (int i = 0; i < 10; i = LoopCounter.pushAndStep("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops until empty, so items print in reverse of the order they were pushed.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	public Object createObject(int count) {
		new SimpleDateFormat();
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
        // A new plain Object is returned on each call, distinct by identity, after the table has
        // been printed.
        Object result = new Object();
        return result;
	}
	public void createHashtables() {
		new SimpleDateFormat();
        new Hashtable<>();
        new Hashtable<>();
	}
	public void logMessage(int count,int index,String name,String label,double value,boolean enabled,float scale,float ratio,double factor) {
		// Logs one fixed tag and message; none of the parameters change what is logged.
		Log.d(AppHelper.removeMarkers("Fas(mAP"), AppHelper.removeMarkers("Fmi(AfS)MJF"));
	}
	public void createCollections(double value) {
		new ArrayList<>();
        new SimpleDateFormat();
        new Hashtable<>();
        new ArrayList<>();
        // Runs createDates; its arguments there have no effect on what it builds.
        createDates(false,2798,AppHelper.removeMarkers("UWT"));
	}
	public void logWithException(long timestamp,float scale) {
		new JarException();
        new SimpleDateFormat();
        // Any Exception raised inside the try, for example while building the message, is rethrown
        // wrapped in RuntimeException, and the Log.d below is then skipped.
        try {
            new Exception(AppHelper.removeMarkers("QZ"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("Pyc(Nnb)rwD*WTB"), AppHelper.removeMarkers("Bdb(Hd"));
	}
	public SimpleDateFormat createDateFormat() {
		new DecimalFormat();
        new DecimalFormat();
        // A no-argument SimpleDateFormat uses the default pattern and symbols for the default
        // locale. A fresh instance is returned on each call, and SimpleDateFormat is not
        // thread-safe, so callers should not share one across threads without synchronization.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        return dateFormat;
	}
}
