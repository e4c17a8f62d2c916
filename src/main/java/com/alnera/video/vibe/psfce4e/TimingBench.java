/*
 * Prints a three-by-four product grid and map entries to standard output, runs fixed-length empty
 * loops, and logs debug lines chosen by comparing wall-clock readings. Methods keep only local
 * objects, so no state is shared between calls. logClockTiming calls printGridRows before reading
 * the clock, and printMapEntries calls createThread and discards the Thread it returns. All
 * strings sent to Log.d or an Exception pass through AppHelper.removeMarkers first.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingBench {
    public void printGridRows() {
        new HashMap();
        new JarException();

        for (int i = 0; i < 54; i++) {
        }

        // Cells hold (row + 1) * (col + 1), printing rows 1 2 3 4, 2 4 6 8 and 3 6 9 12, each
        // ended by println.
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }

    }

    private void emptyStub(
            String label, boolean enabled,
            float width,
            float height
    ) {}

    private void logClockMonotonic(
            float scale,
            double ratio,
            double offset,
            long timestamp,
            boolean enabled, String label, float weight
    ) {
        new JarException();
        new DecimalFormat();
        new Hashtable();
        // Three reads of the wall clock: the second, compared with start, catches a clock set
        // backward, and a third read in the else-if tests equality, so start 100 with reads 100
        // and 100 takes the middle branch.
        long start = System.currentTimeMillis();
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("pzG(tzs"), AppHelper.removeMarkers("Txz(SlG)DSf*K_h"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("XEw(nDi)lA"), AppHelper.removeMarkers("jlX(g_E)kcu*TQe+_P"));
        } else {
            Log.d(AppHelper.removeMarkers("RQT(SxG)yZ"), AppHelper.removeMarkers("Dzq(Rc"));
        }
        // Written after whichever branch ran, so each call logs two debug lines.
        Log.d(AppHelper.removeMarkers("ayY(TUf)zPJ"),AppHelper.removeMarkers("X_W(pG"));
    }

    public void spinEmptyLoops(
        long timestamp,
        int count
    ) {

        for (int i = 0; i < 52; i++) {
        }

        for (int j = 0; j < 51; j++) {
        }

    }

    public void logClockTiming(
        long timestamp,
        double ratio,
        String label, String tag
    ) {
        new HashMap();
        Log.d(AppHelper.removeMarkers("amE(A"),AppHelper.removeMarkers("JAr(F"));
        // The grid prints before the clock is read, so the timing branches cover only the gap
        // between the later reads, not the printing.
        printGridRows();

        // If the second read equals start but the third has moved on, neither of the first two
        // branches matches and the last one logs.
        long start = System.currentTimeMillis();
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("wKI(HYT)ugd"), AppHelper.removeMarkers("yH"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("xuA(xZZ"), AppHelper.removeMarkers("cEc(TCJ)bxZ*reo"));
        } else {
            Log.d(AppHelper.removeMarkers("Nux"),AppHelper.removeMarkers("vmu(EjI)_p"));
        }
    }

    public void printProductTable(
        String label,
        double ratio,
        int count,
        long timestamp,
        boolean enabled,
        int limit
    ) {
        new ArrayList();
        new DecimalFormat();
        // Same product table as printGridRows: row r, column c holds (r + 1) * (c + 1), so the
        // last cell is 3 * 4 = 12.
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }


        for (int i = 0; i < 85; i++) {
        }

    }

    public void printSquareGrid(
        double ratio,
        long timestamp,
        double offset,
        double amount
    ) {
        new SimpleDateFormat();
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
          }

            System.out.println();
        }

    }

    public Date printMapEntries(
        long timestamp,
        int count,
        boolean enabled, String label, String tag,
        float weight, long duration
    ) {
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new JarException();
        // The returned Thread is discarded without start(), so no thread runs from this call.
        createThread();
        HashMap map = new HashMap();

        // the helper stores the key/value pair and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
          }

        // HashMap order is not insertion order, so the ten key=value lines may come out in any
        // order; keys that collide from buildKey would overwrite and shorten the list.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ){

            System.out.println(iterator.next());
        }

        // The Date is created after printing, so it reflects the time the method finishes.
        return new Date();
    }

    public Thread createThread() {
        new HashMap();
        new Date();
        new SimpleDateFormat();
        // Returned unstarted and with no Runnable, so it does nothing unless a caller starts it.
        return new Thread();
    }

    public void throwAsRuntime(
        String label,
        float weight,
        boolean enabled,
        double ratio,
        long timestamp,
        int count,
        long duration,
        int limit) {
        new HashMap();
        Log.d(AppHelper.removeMarkers("OkY"), AppHelper.removeMarkers("kb"));

        // Building the Exception does not throw it; only an exception raised while building its
        // message reaches the catch and is rethrown wrapped in a RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("nof(e_g)uDj*iyF+C"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
}
    public SimpleDateFormat createDateFormat(boolean enabled) {
        new Hashtable();
        new Hashtable();
        return new SimpleDateFormat();
    }

    public void touchManifest(
        int count,
        boolean enabled,
        boolean verbose,
        boolean strict,
        long timestamp,
        long duration
    ) {
        new Manifest();
    }

    public void touchJarException(
        int count,
        double ratio,
        int index,
        int limit,
        float scale,
        float weight,
        float alpha
    ) {
        new JarException();
    }

}
