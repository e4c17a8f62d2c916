/*
 * Groups console and Logcat probes that each run on their own and share no state, since the class
 * has no fields. Several take one clock reading and then log one of three messages, depending on
 * whether a later reading went back, stayed in the same millisecond or moved forward. Others print
 * a 3 by 4 product table, the odd numbers from a small array, a short running sum, or a stack
 * filled by LoopCounter.pushAndAdvance. Many contain a try block whose failure, such as one from
 * AppHelper.removeMarkers, is rethrown wrapped in a RuntimeException. Only printStackAndOdds calls
 * another method of the class, runMatrixCheck.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.MiscUtils;

import app.lobby.TextHelpers;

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

public class DiagnosticRunner {

    /**
     * Takes one reading as a baseline, and each condition reads the clock again. The first branch
     * is reached only if the wall clock is set back between reads, the second only if the read
     * lands in the same millisecond as the baseline, and otherwise the third logs.
     */
    private void logTimeCheck(double value) {
        new ArrayList<>();
        new JarException();
        new Date();
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            Log.d(AppHelper.removeMarkers("lhy(ELj)o"), AppHelper.removeMarkers("LoM"));
        } else if (System.currentTimeMillis() == a) {
            Log.d(AppHelper.removeMarkers("ljK"), AppHelper.removeMarkers("euv(jGx"));
        } else {
            Log.d(AppHelper.removeMarkers("Wim(uyu)QJI*KKd+Lj"), AppHelper.removeMarkers("jzU(Exa"));
        }
    }

    public void printStack(long flag, float mode, String pad, int num) {
        Manifest m = new Manifest();
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < 22; i++) { }
        Stack<String> st = new Stack<>();
        // The loop counter becomes whatever pushAndAdvance returns, so the loop stops once that
        // value reaches 10. The stack it fills is then popped to empty, printing entries last-in,
        // first-out.
        for (int c = 0; c < 10; c = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), c, st, c, 1));
        while (!st.isEmpty()) System.out.println(st.pop());
    }

    public void logClockState(long offset, float seed, boolean ok, String tag, boolean retry, double precision, String label) {
        Date epoch = new Date();
        new JarException();
        new JarException();
        // The baseline here is the long returned by MiscUtils.logDebugTime rather than a direct
        // clock read, so which branch runs depends on how that value compares with the current
        // time.
        long stamp = MiscUtils.logDebugTime("Kkp(XPG)lK", AppHelper.removeMarkers("dI"));
        if (System.currentTimeMillis() < stamp) {
            Log.d(AppHelper.removeMarkers("hdf(FjN)ay_*nfl"), AppHelper.removeMarkers("UhI(isP)XWH*zX"));
        } else if (System.currentTimeMillis() == stamp) {
            Log.d(AppHelper.removeMarkers("Hax(DJF)m"), AppHelper.removeMarkers("WqN(til)X"));
        } else {
            Log.d(AppHelper.removeMarkers("PVq(xvr)NOQ*EYJ"), AppHelper.removeMarkers("Gx_(vzN)Ygt*PM"));
        }
    }

    public void printStackAndOdds(boolean live, int cutoff, int count, String tag, int offset) {
        Stack<String> snapshot = new Stack<>();
        // The counter advances to the value pushAndAdvance returns, and the filled stack is then
        // drained in reverse push order.
        for (int frame = 0; frame < 10; frame = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), frame, snapshot, frame, 1));
        while (!snapshot.isEmpty()) System.out.println(snapshot.pop());
        // runMatrixCheck prints its table and may throw a RuntimeException. If it does, the odd
        // numbers below are not printed.
        runMatrixCheck(AppHelper.removeMarkers("JmX"), true, -4.198118229037229, -5.615691345030198, false, 7513L, 0.4899230489860704);
        int[] nums2 = {1,2,3,4,5};
        for (int index = 0; index < nums2.length; index++){
            // Only odd entries pass, so the output is 1, 3 and 5.
            if(nums2[index] % 2 != 0)
                System.out.println(nums2[index]);
        }
    }

    public void createFormatter(boolean mode, long span, long extend, int blocks) {
        SimpleDateFormat datefmt = new SimpleDateFormat();
    }

    public void touchDates(float weight) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        Date date = new Date();
        Date date1 = new Date();
        Date evening = new Date();
        Date date2 = new Date();
        Date date3 = new Date();
    }

    /**
     * Prints the same 3 by 4 table twice, with a clock-comparison log between them, and returns a
     * new plain Object on each call.
     */
    public Object buildMatrix() {
        int rows = 3, cols = 4;
        int[][] array = new int[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++ ) {
                // Each cell is the product of its 1-based row and column. For example, row 2 and
                // column 3 give 3 * 4 = 12, so the rows read 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                array[row][col]=(row+1) * (col+1);
                BooleanAppender.printValue(new StringBuilder(), array[row][col], " ", System.out);
            }
            // The newline ends each row of the printed table, since printValue is handed a space
            // separator between cells.
            System.out.println();
        }

        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("dBH(Fnf)wio*RDe+fU"), AppHelper.removeMarkers("SF"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("pSr(S_t)oer*ifx"), AppHelper.removeMarkers("foX(IYL)LqU*jNL+FVW"));
        } else {
            Log.d(AppHelper.removeMarkers("gGn(gzT)ew"), AppHelper.removeMarkers("gmW(ANX"));
        }
        int[][] another = new int[rows][cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++ ) {
                // This second array is filled on its own with the same formula, not copied from
                // the first, so both printed tables match.
                another[row][col]=(row+1) * (col+1);
                BooleanAppender.printValue(new StringBuilder(), another[row][col], " ", System.out);
            }
            System.out.println();
        }
        return new Object();
    }

    public void initLoopTable(long token, double sum, String path, float flag, String regex, float seed) {
        DecimalFormat what = new DecimalFormat();
        Hashtable<Object,Object> dictionary = new Hashtable<>();
        for (int idx = 0; idx < 25; idx++) { }
    }

    public void printListItems(boolean flag) {
        HashMap<Object,Object> m = new HashMap<>();
        HashMap<Object, Object> m2 = new HashMap<>();
        HashMap<Object, Object> m3 = new HashMap<>();
        HashMap<Object,Object> m4 = new HashMap<>();
        HashMap<Object, Object> m5 = new HashMap<>();
        HashMap<Object, Object> m6 = new HashMap<>();
        HashMap<Object,Object> m7 = new HashMap<>();
        HashMap<Object, Object> m8 = new HashMap<>();
        HashMap<Object, Object> m9 = new HashMap<>();
        Object tx1 = new JarException();
        Object tx2 = new JarException();
        Object tx3 = new JarException();
        Object tx4 = new JarException();
        Object tx5 = new JarException();
        Object tx6 = new JarException();

        ArrayList<String> strList = new ArrayList<>();
        // The counter advances to the value TextHelpers.appendAndAdd returns. The list is then
        // printed in its own order.
        for (int iter = 0; iter < 10; iter = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), iter, strList, iter, 1));
        for (String element : strList) {
            System.out.println(element);
        }

        // A failure inside either try, including one from AppHelper.removeMarkers, is wrapped in a
        // RuntimeException and ends the method there.
        try {
            new Exception(AppHelper.removeMarkers("Wo_(MtE)LGO*Dgu+nu"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        try {
            new Exception(AppHelper.removeMarkers("pjf(mzy)_Jf*e"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints the 3 by 4 product table, then runs a try block whose failure is rethrown unchecked.
     * printStackAndOdds runs this step before its odd-number print.
     */
    public void runMatrixCheck(String tag, boolean live, double low, double high, boolean debug, long count, double ratio) {
        HashMap<Object,Object> m = new HashMap<>();
        int rows = 3, cols = 4;
        int[][] array = new int[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++ ) {
                array[r][c]=(r+1) * (c+1);
                BooleanAppender.printValue(new StringBuilder(), array[r][c], " ", System.out);
            }
            System.out.println();
        }
        try {
            new Exception(AppHelper.removeMarkers("QQA(TWA)agk*qFb+Th"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sumUntilFive(float weight, String tag, String label, float min, float max) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        Log.d(AppHelper.removeMarkers("hop"), AppHelper.removeMarkers("BGK(Pqj)WY"));
        int total = 0;
        // The running total goes 1, 3, 6, and the loop breaks at i = 3 because 6 is the first
        // total of at least 5, so 6 is printed.
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);
        // A failure here is rethrown as a RuntimeException after the total has already been
        // printed.
        try {
            new Exception(AppHelper.removeMarkers("SYb(Wig)qGU*Fp_+LOS"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints the stack filled by pushAndAdvance, then returns a new empty StringBuilder, unless
     * the try block's failure is rethrown first.
     */
    public StringBuilder buildReport(String method, String key, String extra, int last, String kvp, long offset) {
        SimpleDateFormat fmt = new SimpleDateFormat();
        SimpleDateFormat when = new SimpleDateFormat();
        Hashtable<Object,Object> ll = new Hashtable<>();
        Stack<String> limit = new Stack<>();
        for (int p = 0; p < 10; p = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), p, limit, p, 1));
        while (!limit.isEmpty()) System.out.println(limit.pop());
        try {
            new Exception(AppHelper.removeMarkers("ZXp(BCy"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        return new StringBuilder();
    }

    /**
     * The log call runs only after the try block completes, so a RuntimeException from it skips
     * the log.
     */
    public void logAfterException(double sum, float factor, double scale) {
        try {
            new Exception(AppHelper.removeMarkers("Vuj(gqa)Xbq*fAv+_Es"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("VrE(nMT)uBV*ReF+kg"), AppHelper.removeMarkers("UP_(eeH)P"));
    }
}
