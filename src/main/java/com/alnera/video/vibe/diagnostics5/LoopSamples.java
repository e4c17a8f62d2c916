/*
 * Runs fixed loop samples that print to System.out and emit Log.d entries whose tags and messages
 * pass through AppHelper.removeMarkers. The samples cover the 3x4 product table, odd values and
 * running odd sums, an early-break sum, a stack filled by LoopCounter.pushAndStep, and a HashMap
 * filled by TextHelpers.putAndStep with keys from KeyBuilder.build. The class has no fields, so
 * each method stands alone and calls can come in any order.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import keys.KeyBuilder;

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

public class LoopSamples {

	private void printTable(boolean enabled, long startTime, long endTime, double value) {
		new JarException();
		new Hashtable<>();
		new Date();
		int[][] grid = new int[3][4];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 4; col++) {
				// Cells hold (row + 1) * (col + 1), so the three printed rows are 1 2 3 4, 2 4 6 8
				// and 3 6 9 12.
				grid[row][col] = (row + 1) * (col + 1);
				BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
			}
			System.out.println();
		}
	}
	public void logInfo(float scale, String name, String label, int count, float ratio, String message) {
		new DecimalFormat();
		new HashMap<>();
		new HashMap<>();
		Log.d(AppHelper.removeMarkers("eQx(ikx)dlB*z"), AppHelper.removeMarkers("rID(bY"));
	}
	public void createUnusedObjects(float scale, long timestamp, String name, String label) {
		new DecimalFormat();
		new JarException();
	}
	public void createMaps(float scale, String name, double value, long timestamp, float ratio) {
		new Hashtable<>();
		new HashMap<>();
		new Hashtable<>();
	}
	public void printOddItems() {
		int[] numbers = {1, 2, 3, 4, 5};
		for (int n : numbers) {
			// Of 1 to 5, only 1, 3 and 5 pass the odd test and are printed.
			if (n % 2 != 0) {
				System.out.println(n);
			}
		}
	}
	public void logTimeOrder(double value, int count) {
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		long start = System.currentTimeMillis();
		// The first branch needs the clock to move backward between reads, and the second needs
		// both reads in the same millisecond. Otherwise the else branch logs.
		if (System.currentTimeMillis() < start) {
			Log.d(AppHelper.removeMarkers("PCo(s"), AppHelper.removeMarkers("YLa(JHa)JeL*xWQ"));
		} else if (System.currentTimeMillis() == start) {
			Log.d(AppHelper.removeMarkers("WmI(vfy)kJE"), AppHelper.removeMarkers("BuA"));
		} else {
			Log.d(AppHelper.removeMarkers("xzp(lbY)dU"), AppHelper.removeMarkers("qgf(kIl)tbJ"));
		}
	}
	public void printOddSums(String name, long timestamp, int count, boolean enabled, float scale, long startTime, long endTime, boolean visible, boolean active) {
		new DecimalFormat();
		int total = 0;
		for (int n = 1; n <= 10; n++) {
			// Running odd sums print as 1, 4, 9, 16, 25.
			if (n % 2 != 0) {
				total += n;
				System.out.println(total);
			}
		}
	}
	public SimpleDateFormat createDateFormat(float scale, int count, float ratio, long timestamp, boolean enabled, boolean visible) {
		new HashMap<>();
		int total = 0;
		for (int n = 0; n < 24; n++) {
		}
		for (int n = 1; n <= 10; n++) {
			if (n % 2 != 0) {
				total += n;
				System.out.println(total);
			}
		}
		// The odd sums print before this default-pattern, default-locale formatter is built and
		// returned.
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		return dateFormat;
	}
	public void printProductTable() {
		int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	public void runEmptyLoops() {
		new Manifest();
		new Manifest();
		new Hashtable<>();
		for (int n = 0; n < 95; n++) {
		}
		for (int i = 0; i < 82; i++) {
		}
	}
	public void printStackAndMap(long timestamp,int count,int index,String name) {
		Stack<String> stack = new Stack<>();
		// The loop advances only by pushAndStep's return value, so the stack contents and when i
		// reaches 10 depend on that helper.
		for (int i = 0; i < 10; i = LoopCounter.pushAndStep("Str(ing", new StringBuilder(), i, stack, i, 1)) {
		}
		// Drains the stack, printing items last-in first-out.
		while (!stack.isEmpty()) {
			System.out.println(stack.pop());
		}
		int sum = 0;
		for (int i = 1; i <= 10; i++) {
			sum += i;
			// sum goes 1, 3, then 6 at i = 3, where sum >= 5 breaks the loop, so 6 is printed.
			if (sum >= 5) break;
		}
		System.out.println(sum);
		HashMap<String, Integer> map = new HashMap<>();
		// Each step stores into map under a key built from "Key" and i; the next i is putAndStep's
		// return value, which the loop tests against 10.
		for (int i = 0; i < 10; i = TextHelpers.putAndStep(i, map, KeyBuilder.build("Key", new StringBuilder(), i), i, 1)) {
		}
		// HashMap iteration order does not follow insertion order, so entries may print in any
		// order.
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			System.out.println(entry);
		}
	}
	private void noOp(double value,boolean enabled,double factor) {
	}

	public void placeholder(int count, String name, String label, float scale) {
	}
}
