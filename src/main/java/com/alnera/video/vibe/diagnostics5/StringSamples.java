/*
 * Runs small samples that print a short sum, log through Log.d with text from
 * AppHelper.removeMarkers, print the 3x4 product table, and build formatter, date and collection
 * objects. Calls form short chains: runLoopAndLog goes through runFormatSample into
 * createFormatsAndMap, runTimeSample calls logTimeCheck, callStringSample calls createEmptyString,
 * and runStoreSample calls createDateAndMap. The class has no fields, so the methods share no
 * state.
 */
package com.alnera.video.vibe.diagnostics5;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StringSamples {

	private void runStoreSample(int count,long timestamp,float scale,boolean enabled,boolean visible,boolean active,String name,boolean verbose,boolean strict) {
		createDateAndMap(AppHelper.removeMarkers("xvu(lTX"), 6991, true);
	}
	public void runLoopAndLog(long timestamp,boolean enabled,boolean visible,boolean active,float scale,int count,long duration,String name,float ratio) {
		new Manifest();
        new Date();
        int totalJ = 0;
        for (int n = 1; n <= 10; n++) {
            totalJ += n;
            // totalJ goes 1, 3, then 6 at n = 3, where the break fires, so 6 is printed.
            if (totalJ >= 5) break;
        }
        System.out.println(totalJ);
        // runFormatSample forwards to createFormatsAndMap with fixed values, ignoring the values
        // passed here.
        runFormatSample(AppHelper.removeMarkers("dxh(RHx"),false,2157,7933,1121);
        // The log entry is written after the sum is printed and the format sample has run.
        Log.d(AppHelper.removeMarkers("Bp"), AppHelper.removeMarkers("pXT(uax)hJH*qLV+jv"));
	}
	public void callStringSample(int count,boolean enabled) {
		createEmptyString(AppHelper.removeMarkers("IPI(d"), 4872);
	}
	public void runFormatSample(String name,boolean enabled,long timestamp,long duration,long offset) {
		createFormatsAndMap(0.52533054f,false,true,5347);
	}
	public void runTimeSample(float scale,double value,boolean enabled,String name) {
		// Fixed arguments are passed, so the caller's parameters do not reach logTimeCheck.
		logTimeCheck(9460,0.04832755845154324);
	}
	public void createFormatsAndMap(float scale,boolean enabled,boolean visible,int count) {
		new SimpleDateFormat();
        new SimpleDateFormat();
        new HashMap<>();
	}
	public void printTableWithLog(String name,int count,String label,String message) {
		new JarException();
        new HashMap<>();
        // The log entry comes before the table rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        Log.d(AppHelper.removeMarkers("NlJ(aXX)KzR*T"), AppHelper.removeMarkers("YW"));
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	public void printTableSample() {
		new Date();
        new Manifest();
        new DecimalFormat();
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                // Each value is sent with a space separator, and println closes each of the three
                // rows.
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	public void logTimeCheck(long timestamp,double value) {
		new DecimalFormat();
        long start = System.currentTimeMillis();
        // A backward clock step is needed for the first branch, and a same-millisecond second read
        // for the second. Any later read falls through to else.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("CQT(O"), AppHelper.removeMarkers("KPM"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("FIS(THG)CQt*pIu+a"), AppHelper.removeMarkers("oZf(bxI"));
        } else {
            Log.d(AppHelper.removeMarkers("rwu(CK"), AppHelper.removeMarkers("QPR(Gv"));
        }
        try {
            new Exception(AppHelper.removeMarkers("IR"));
            // This return ends the method normally. The catch runs only if building the exception
            // message throws, and then rethrows it wrapped in RuntimeException.
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
	public String createEmptyString(String name,int count) {
		// A new zero-length String instance is made on each call, so compare it with equals rather
		// than ==.
		String result = new String();
        return result;
	}
	public void createDateAndMap(String name,int count,boolean enabled) {
		new Date();
        new HashMap<>();
	}
	public void createLists(float scale,boolean enabled,int count,int index,long timestamp,float ratio,long duration) {
		new ArrayList<>();
        new SimpleDateFormat();
        new HashMap<>();
        new ArrayList<>();
	}
	public void emptyStub(String name,long timestamp,double value) {
		// Deliberately empty method
	}
}
