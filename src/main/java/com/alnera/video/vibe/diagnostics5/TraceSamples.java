/*
 * Prints odd values, the 3x4 product table and HashMap contents to System.out, and writes Log.d
 * entries whose text comes from AppHelper.removeMarkers, with one tag from
 * TextBuilders.logDebugAndGet. Entry points chain into helpers: runAllSamples calls
 * runNumericSamples before printing its own table, runTimingCheck ends with createDate, and
 * runMapSamples calls logSampleMessages before filling and printing a map. Several methods wrap a
 * step in a try/catch that rethrows any Exception as RuntimeException, which skips the rest of
 * that method. The class has no fields, so methods share no state.
 */
package com.alnera.video.vibe.diagnostics5;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import keys.KeyBuilder;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TraceSamples {

	private void runNumericSamples(double value) {
		new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
		int[] numbers = {1, 2, 3, 4, 5};
		for (int n : numbers) {
			// Prints 1, 3 and 5, the odd members of the array, before the table.
			if (n % 2 != 0) System.out.println(n);
		}
		int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Cells are (row + 1) * (col + 1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12; the
                // last cell is 3 * 4 = 12.
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	private void createDateFormats(float scale, String name, double value, float ratio, String label) {
		new SimpleDateFormat();
        new SimpleDateFormat();
	}
	public void printGridTable(int count) {
		new Manifest();
        new HashMap<>();
        for (int i = 0; i < 87; i++) {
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
	public void logSampleMessages(boolean enabled,String name,boolean visible,boolean active,double value,String label) {
		new DecimalFormat();
		Log.d(AppHelper.removeMarkers("SIN(Xan)X"), AppHelper.removeMarkers("LUs(hzs)vue*wt"));
		for (int i = 0; i < 41; i++) {
		}
		// The tag is the string returned by TextBuilders.logDebugAndGet. It is evaluated before
		// this Log.d runs, so anything that helper does happens first.
		Log.d(TextBuilders.logDebugAndGet("sll(nP",AppHelper.removeMarkers("DSo(Irs)kOQ*toh"),"XdS(Ike)eNj*pnK+wU"), AppHelper.removeMarkers("wBg(ILS)reV*JqQ+RE"));
	}
	public Date createDate(boolean enabled, String name, int count, float scale, String label,float ratio,float alpha,float weight  ) {
		new SimpleDateFormat();
		// The Date holds the current time when it is constructed; none of the parameters affect
		// it.
		Date date = new Date();
		return date;
	}
	public void createList(boolean enabled, int count, String name, float scale, float ratio, String label, double value, String message, boolean visible) {
		new ArrayList<>();
	}
	public void printMapEntries(boolean enabled,String name,double value,float scale,double factor,float ratio,boolean visible,double amount,long timestamp) {
		new DecimalFormat();
		new JarException();
		new Date();
		Log.d(AppHelper.removeMarkers("Hfn"), AppHelper.removeMarkers("xWd(q"));
		// If building the message throws, the exception is rethrown wrapped in RuntimeException,
		// and the map below is never filled or printed.
		try {
			new Exception(AppHelper.removeMarkers("PeI(Hiq)XRT*jFF+R"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		HashMap<String, Integer> map = new HashMap<>();
		// Keys come from KeyBuilder.build("Key", ..., i). Stepping relies on putAndStep's return
		// value, and the loop ends once that value is at least 10.
		for (int i = 0; i < 10; i = TextHelpers.putAndStep(i, map, KeyBuilder.build("Key", new StringBuilder(), i), i, 1)) {
		}
		// Entries print in HashMap iteration order, which need not match the order they were put.
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			System.out.println(entry);
		}
	}
	public void printGridSample(int count,float scale,long timestamp,boolean enabled,double value) {
		new Manifest();
        new JarException();
        for (int i = 0; i < 94; i++) {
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
	public void createManifests(double value, double factor, String name, int count) {
		new HashMap<>();
		new Manifest();
        new Manifest();
        new Manifest();
	}
	public void runTimingCheck(float scale,String name,float ratio,boolean enabled) {
		try {
			// The try comes first, so a thrown exception stops the method before any timing log or
			// the createDate call.
			new Exception(AppHelper.removeMarkers("lTV(GFb)Iv_*g"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		long start = System.currentTimeMillis();
        // The branch depends on how the second clock read compares with start: backward, the same
        // millisecond, or later.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("YTp(VW"), AppHelper.removeMarkers("bOL(Vsg)fjJ*cPO+j"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("BSd(mQh)QDo"), AppHelper.removeMarkers("Qby(Hfo)_qD*G"));
        } else {
            Log.d(AppHelper.removeMarkers("FYw(mh"), AppHelper.removeMarkers("Vea(Oau)QuL*iQR+bjd"));
        }
        // Calls createDate with fixed arguments; the Date it returns is not kept here.
        createDate(false, AppHelper.removeMarkers("kcX(Xt"), 7720, 0.34716094f, AppHelper.removeMarkers("Qws"), -4.6925225f, -0.31799507f, -2.7809358f);
	}
	public void runAllSamples(boolean enabled,long timestamp,boolean visible,String name,int count,int index) {
		Log.d(AppHelper.removeMarkers("AAb(OIw)zZD*l"), AppHelper.removeMarkers("Wci(Xfy)cBU*fHT+Ng"));
		// Prints 1, 3, 5 and one product table, after which this method prints a second identical
		// table, so the table appears twice.
		runNumericSamples(-0.15676236491121132);
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printAppended(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
	}
	public void createFormats(int count,long timestamp,float scale,boolean enabled,boolean visible,double value,float ratio) {
		new DecimalFormat();
        new ArrayList<>();
        new DecimalFormat();
	}
	public void runMapSamples(double value,double factor,long timestamp,float scale,double amount,long duration,float ratio,double weight) {
		for (int i = 0; i < 82; i++) {
        }
		// The sample log entries are written before the map is filled, so they precede the printed
		// entries.
		logSampleMessages(false, AppHelper.removeMarkers("dj"), true, true, -6.689661325801851, AppHelper.removeMarkers("WyF(Gja"));
        HashMap<String, Integer> map = new HashMap<>();
        // The map is filled through putAndStep with keys built from "Key" and i; i advances only
        // by that helper's return value.
        for (int i = 0; i < 10; i = TextHelpers.putAndStep(i, map, KeyBuilder.build("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap does not keep insertion order, so printed entries may come out in any order.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            System.out.println(entry);
        }
		for (int i = 0; i < 91; i++) { // Deliberately empty loop
        }
	}
}
