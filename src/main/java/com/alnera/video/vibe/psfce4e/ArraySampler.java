/*
 * Prints fixed number patterns and writes debug log lines. Several methods only construct
 * formatters, dates and tables held in locals. The class has no fields, so calls share no state
 * and may run in any order. startWorker is the only method that calls another member, forwarding
 * constant arguments to noOpRecord. Console output goes to System.out directly or through
 * BooleanAppender.appendAndPrint, and log text comes from AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.psfce4e;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ArraySampler {
    /**
     * Both log arguments come from AppHelper.removeMarkers applied to literals; the formatters and
     * the exception built first stay in locals and do not feed the log call.
     */
    public void logFormatters(boolean flag, int count, long delay) {
        SimpleDateFormat result = new SimpleDateFormat();
        DecimalFormat diag = new DecimalFormat();
        JarException trace = new JarException();

        String tag = AppHelper.removeMarkers("hO");
        String msg = AppHelper.removeMarkers("Zs_(Ulo)Zqz*Msd");
        Log.d(tag, msg);
    }

    /**
     * Each Date takes the current time at its own moment of creation, so successive values may
     * differ by a millisecond; none of them leaves the method.
     */
    public void allocateDates(boolean flag, float ratio, boolean enabled, int count, long delay, boolean ready) {
        SimpleDateFormat local = new SimpleDateFormat();
        Date wrk = new Date();
        Date hint = new Date();
        Date ts = new Date();
        Date diag = new Date();
        Date trace = new Date();
        Date audit = new Date();
        Date checkpoint = new Date();
        Date bench = new Date();
        Date anchor = new Date();

        HashMap intake = new HashMap();
    }

    public void printNumberGrid(float ratio, double scale, float offset) {
        ArrayList cohorts = new ArrayList();
        HashMap toplist = new HashMap();

        // Fills a 3-by-4 table where each cell is (row+1)*(col+1), giving rows 1 2 3 4, 2 4 6 8
        // and 3 6 9 12; each value goes to appendAndPrint with a space separator, and println ends
        // each row.
        int[][] m = new int[3][4];
        int ii = 0;

        for (ii = 0; ii < 3; ii++) {
            int jj = 0;
            for (jj = 0; jj < 4; jj++) {
                m[ii][jj] = (ii + 1) * (jj + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), m[ii][jj], " ", System.out);
            }
            System.out.println();
        }
    }

    public void allocateHolders(double scale) {
        SimpleDateFormat NA = new SimpleDateFormat();
        Hashtable holderSnapshot = new Hashtable();
    }

    public void sumOddNumbersLogged(double scale, boolean flag, int count, int limit, String label, boolean enabled) {
        int i = 0;
        int sum = 0;

        // Visits 1 to 10 and adds only the odd values, printing the running total after each one:
        // 1, 4, 9, 16, 25.
        for (i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void allocateDecimal(double scale, long delay) {
        DecimalFormat marks = new DecimalFormat();
    }

    public void sumAndPrintGrid(long stamp, float ratio, long start, long end, long elapsed) {
        SimpleDateFormat formatResource = new SimpleDateFormat();
        Date anchor = new Date();
        Date probe = new Date();

        int accumulator = 0;
        int idx = 0;

        for (idx = 0; idx < 82; idx++) {
        }

        for (idx = 1; idx <= 10; idx++) {
            if (idx % 2 != 0) {
                accumulator += idx;
                System.out.println(accumulator);
            }
        }

        int[][] grid = new int[3][4];
        int rr = 0;
        int cc = 0;

        for (rr = 0; rr < 3; rr++) {
            for (cc = 0; cc < 4; cc++) {
                grid[rr][cc] = (rr + 1) * (cc + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[rr][cc], " ", System.out);
            }
            System.out.println();
        }
    }

    public Thread startWorker(boolean flag, int count, float ratio, boolean enabled, double scale) {
        Manifest manifest = new Manifest();
        SimpleDateFormat anchor = new SimpleDateFormat();
        SimpleDateFormat harness = new SimpleDateFormat();

        // Forwards fixed constants and a removeMarkers result to noOpRecord before the thread is
        // created, so an exception from removeMarkers ends the method before any Thread exists.
        this.noOpRecord(7126, 5047, AppHelper.removeMarkers("fav"), 7903L, true, 9261L, 8762L, true);

        // The returned Thread has no Runnable and is not started here; starting it is left to the
        // caller.
        Thread w = new Thread();
        return w;
    }

    public void logExceptionCheck() {
        // Building the Exception does not throw it; the catch runs only if removeMarkers fails,
        // and it rewraps the cause in an unchecked RuntimeException so the method needs no throws
        // clause.
        try {
            Exception failure = new Exception(AppHelper.removeMarkers("pNd(tur)MYJ*L"));
        } catch (Exception e) {
            RuntimeException err = new RuntimeException(e);
            throw err;
        }

        String tag = AppHelper.removeMarkers("Nue(nvC");
        String msg = AppHelper.removeMarkers("BOP(Yp_)wF");
        Log.d(tag, msg);
    }

    public void noOpScratch(int count, long delay, String label, double scale, boolean flag, String name, String tag, double low, double high) {
    }

    public void noOpFlags(boolean flag, double scale, long delay, int count, float ratio, boolean enabled) {
    }

    public void noOpLabel(boolean flag, boolean enabled, String label) {
    }

    public void noOpRecord(int width, int height, String label, long delay, boolean flag, long start, long end, boolean enabled) {
    }
}
