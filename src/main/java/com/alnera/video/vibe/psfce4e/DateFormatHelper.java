/*
 * Offers factory methods that return new default SimpleDateFormat instances. Alongside them are
 * routines that print a fixed multiplication grid, drain a Stack filled by
 * LoopCounter.pushAndIncrement, and log a message chosen by comparing the clock with a time from
 * MiscUtils.logDebugTime. The class holds no fields; createDateFormatter, printGridAndStack and
 * resetGate call the empty hooks acceptLabel and applyGate, which keep no state. Messages and tags
 * come from AppHelper.removeMarkers, and failures while building exception messages are rethrown
 * as RuntimeException.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.MiscUtils;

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

public class DateFormatHelper {
    /**
     * Returns a fresh SimpleDateFormat built at the return statement, not the formatter
     * constructed earlier, so each call yields a distinct default-pattern instance.
     */
    public SimpleDateFormat createDateFormatter(int count, boolean flag, float ratio, boolean enabled) {
        ArrayList ids = new ArrayList();
        ArrayList names = new ArrayList();
        Date now = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat();

        String tag = AppHelper.removeMarkers("IJp(pOI)l");
        this.acceptLabel(tag);

        Stack policyQueue = new Stack();
        int counter = 0;
        // The counter advances only by the value pushAndIncrement returns, and the same call
        // receives the Stack to fill; the loop ends once that return reaches 10.
        for (counter = 0; counter < 10; counter = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), counter, policyQueue, counter, 1)) {
        }
        // Pops in last-in-first-out order, so elements print in reverse of the order they were
        // pushed; each must be a String or the cast throws ClassCastException.
        while (policyQueue.isEmpty() == false) {
            Object element = policyQueue.pop();
            System.out.println((String) element);
        }

        return new SimpleDateFormat();
    }

    public SimpleDateFormat createTimedFormatter(boolean flag, float ratio, String label, float offset, long delay, float scale, boolean enabled) {
        ArrayList traces = new ArrayList();
        Hashtable excTable = new Hashtable();
        Manifest manifest = new Manifest();

        Stack counting = new Stack();
        int idx = 0;

        for (idx = 0; idx < 10; idx = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), idx, counting, idx, 1)) {
        }
        while (!counting.isEmpty()) {
            System.out.println((String) counting.pop());
        }

        // Constructing the Exception does not throw; only a failure inside removeMarkers reaches
        // the catch, where it is wrapped as an unchecked RuntimeException and no formatter is
        // returned.
        try {
            Exception lateEv = new Exception(AppHelper.removeMarkers("dm"));
        } catch (Exception e) {
            RuntimeException rte = new RuntimeException(e);
            throw rte;
        }

        SimpleDateFormat results = new SimpleDateFormat();

        return results;
    }

    /**
     * Always passes false to applyGate; the label argument is not forwarded.
     */
    public void resetGate(String label) {
        this.applyGate(false);
    }

    public void allocateTables(boolean flag, String label, float ratio, boolean enabled) {
        Hashtable t1 = new Hashtable();
        Hashtable t2 = new Hashtable();
        Manifest m1 = new Manifest();

        HashMap processingTable = new HashMap();
    }

    public void allocateFormats(String label, long start, long end, long elapsed, double scale, String name, String tag, float ratio) {
        ArrayList poli = new ArrayList();
        ArrayList polidep = new ArrayList();
        DecimalFormat result = new DecimalFormat();
        DecimalFormat formatter = new DecimalFormat();

    }

    public void printGrid(float ratio, String label, int count, long delay) {
        int[][] grid = new int[3][4];
        int row = 0;
        int col = 0;

        for (row = 0; row < 3; row++) {
            for (col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void logDeadlineCheck(float ratio, int count) {
        Date anchor = new Date();
        Manifest mark = new Manifest();

        Stack helper = new Stack();
        int idx = 0;

        for (idx = 0; idx < 10; idx = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), idx, helper, idx, 1)) {
        }
        while (!helper.isEmpty()) {
            System.out.println((String) helper.pop());
        }

        String app = AppHelper.removeMarkers("ojz(_DN)LuJ*ZNk+NF");
        // logDebugTime returns a millisecond time that is compared with the current clock to pick
        // one of three logs: before it, exactly at it, or after it.
        long deadline = MiscUtils.logDebugTime("bAu(GkP)rGH*U", app);
        if (System.currentTimeMillis() < deadline) {
            String tag = AppHelper.removeMarkers("VaH(Eva)yAl");
            String msg = AppHelper.removeMarkers("VlR(oMg");
            Log.d(tag, msg);
        } else if (System.currentTimeMillis() == deadline) {
            String tag = AppHelper.removeMarkers("Bzl(tbW)jqo*_xf+_l");
            String msg = AppHelper.removeMarkers("GfR(_FC)OuP*pe");
            Log.d(tag, msg);
        } else {
            String tag = AppHelper.removeMarkers("hgW(Zvv)_ko*a");
            String msg = AppHelper.removeMarkers("wbT(dSZ)Ec");
            Log.d(tag, msg);
        }
    }

    public void printGridAndStack() {
        JarException err = new JarException();
        HashMap passChain = new HashMap();
        SimpleDateFormat dateFormatter = new SimpleDateFormat();
        // Grid cells hold (row+1)*(col+1), so the three rows hold 1 to 4, 2 to 8 in steps of 2,
        // and 3 to 12 in steps of 3.
        int[][] setGrid = new int[3][4];

        int rowIndex = 0;
        int colIndex = 0;
        for (rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (colIndex = 0; colIndex < 4; colIndex++) {
                setGrid[rowIndex][colIndex] = (rowIndex + 1) * (colIndex + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), setGrid[rowIndex][colIndex], " ", System.out);
            }
            System.out.println();
        }

        String key = AppHelper.removeMarkers("ft");
        acceptLabel(key);

        Stack pendingLoad = new Stack();
        int ii = 0;

        for (ii = 0; ii < 10; ii = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), ii, pendingLoad, ii, 1)) {
        }
        while (!pendingLoad.isEmpty()) {
            System.out.println((String) pendingLoad.pop());
        }
    }

    public Object buildPlaceholder(double scale, long start, String label, String name, int count, String tag, String extra, float ratio, String note) {
        int total = 0;
        int i;

        // Adds 1, 2 and 3 for a total of 6, then stops because 6 is at least 5, so 6 is printed on
        // every call.
        for (i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);

        try {
            Exception testBlock = new Exception(AppHelper.removeMarkers("XEO(mee)VOa*QvR+ba"));
        } catch (Exception e) {
            RuntimeException issue = new RuntimeException(e);
            throw issue;
        }

        String hook = AppHelper.removeMarkers("hnE(quB");
        String info = AppHelper.removeMarkers("MsP(rWB)CAR*LZe");
        Log.d(hook, info);

        return new Object();
    }

    public void allocateManifest(int count, long delay, float ratio, int limit) {
        Manifest manifestRats = new Manifest();
    }

    private void idleHelper() {
    }

    public void acceptLabel(String label) {
    }

    public void applyGate(boolean flag) {
    }
}
