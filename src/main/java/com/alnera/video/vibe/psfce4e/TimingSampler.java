/*
 * Prints fixed sequences and grids. It compares the clock with snapshots, or with times from
 * MiscUtils.logDebugTime, to choose among three debug logs. It also builds formatters, tables and
 * JarException objects kept in locals. The class has no fields; its only internal call chain runs
 * from logClockAfterCall through printGridAndAllocate to allocateJarExceptions, passing constant
 * and removeMarkers-derived arguments. Several methods construct an Exception inside try and wrap
 * any failure from AppHelper.removeMarkers in a RuntimeException.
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingSampler {
    /**
     * Builds a formatter and two maps that stay in locals and are released when the method
     * returns.
     */
    private void allocateCaches(int count, double scale, long delay, double low, boolean flag) {
        DecimalFormat sb = new DecimalFormat();
        HashMap target = new HashMap();
        HashMap ctx = new HashMap();
    }

    private void allocateExceptions(double scale, boolean flag, long delay, String label, long start, float ratio, float offset, double high) {
        JarException trace = new JarException();
        JarException note = new JarException();
        SimpleDateFormat audit = new SimpleDateFormat();
    }

    public void printStackAndGrid() {
        Stack seq = new Stack();
        int i = 0;

        // pushAndIncrement fills seq and supplies the next value of i; the loop ends when it
        // returns 10 or more, and the drain below prints in reverse push order, casting each
        // element to String.
        for (i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, seq, i, 1)) {
        }
        while (!seq.isEmpty()) {
            System.out.println((String) seq.pop());
        }

        // Reuses i for 66 empty iterations after the stack is empty; i ends at 66 and is not read
        // afterwards.
        for (i = 0; i < 66; i++) {
        }

        int[][] grid = new int[3][4];
        int row = 0;
        int col = 0;

        for (row = 0; row < 3; row++) {
            for (col = 0; col < 4; col++) {
                // Each cell value is (row+1)*(col+1); for example, row 2 and col 3 give 3*4 = 12,
                // the last value passed to appendAndPrint.
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void allocateJarExceptions(long delay, double scale, boolean flag, String label, int count, float ratio, double offset, String name, int limit) {
        ArrayList inner = new ArrayList();
        JarException ctx = new JarException();
        JarException etx = new JarException();
        JarException ectx = new JarException();
        JarException etx2 = new JarException();
    }

    public void logClockAndThrow(float ratio, String label, long delay, boolean flag, String name, String tag, int count) {
        long t1 = System.currentTimeMillis();

        // Compares fresh clock reads with the snapshot t1; in the fallback branch, the variable
        // named msg is passed as the tag argument of Log.d.
        if (System.currentTimeMillis() < t1) {
            String key = AppHelper.removeMarkers("dwU");
            String short_ = AppHelper.removeMarkers("gEZ(Nyi)WV");
            Log.d(key, short_);
        } else if (System.currentTimeMillis() == t1) {
            String key = AppHelper.removeMarkers("EqN(JEg)rqQ*VhH+_w");
            String short_ = AppHelper.removeMarkers("ngJ(gVl)Plf*NM");
            Log.d(key, short_);
        } else {
            String msg = AppHelper.removeMarkers("KQC");
            String key = AppHelper.removeMarkers("LWM(BX");
            Log.d(msg, key);
        }

        // Returns from inside try once the Exception object exists; control reaches the catch only
        // if removeMarkers throws, and the failure then leaves as a RuntimeException wrapping it.
        try {
            Exception issue = new Exception(AppHelper.removeMarkers("SoE(UHO)zJb"));
            return;
        } catch (Exception e) {
            RuntimeException w = new RuntimeException(e);
            throw w;
        }
    }

    public void printOddValues(double scale, float ratio, float offset, boolean flag, double high, boolean enabled, float extra) {
        Manifest manifest = new Manifest();
        ArrayList intake = new ArrayList();
        SimpleDateFormat hint = new SimpleDateFormat();

        int[] s = new int[]{1,2,3,4,5};
        int i = 0;

        // Prints only the odd entries of {1,2,3,4,5}, which are 1, 3 and 5, each on its own line.
        for (i = 0; i < s.length; i++) {
            if (s[i] % 2 != 0) {
                System.out.println(s[i]);
            }
        }
        String b = AppHelper.removeMarkers("UmC(EYm)SvC*wrt+g");
        // The first argument is a literal passed straight through and the second is a
        // removeMarkers result; the returned long is the reference time the three branches test
        // against.
        long now = MiscUtils.logDebugTime("IPc(rAK)sN", b);
        if (System.currentTimeMillis() < now) {
            String tag = AppHelper.removeMarkers("Ixo(_BQ)WpZ*WWH");
            String msg = AppHelper.removeMarkers("Wdm(eNP)Hfe*RNh+k");
            Log.d(tag, msg);
        } else if (System.currentTimeMillis() == now) {
            String tag = AppHelper.removeMarkers("bjE");
            String msg = AppHelper.removeMarkers("Qix");
            Log.d(tag, msg);
        } else {
            String tag = AppHelper.removeMarkers("Tpa(w");
            String msg = AppHelper.removeMarkers("KTv(qzG)Yo");
            Log.d(tag, msg);
        }
    }

    public void printGridAndAllocate(long delay, String label, float ratio) {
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
        // Both strings go to allocateJarExceptions along with fixed numbers; that call builds
        // objects in locals and returns nothing, so this method ends after printing the grid.
        String k = AppHelper.removeMarkers("AvY(_Np)dDs");
        String key = AppHelper.removeMarkers("rny(tuZ)TfF*X");
        this.allocateJarExceptions(3623L, -0.5071778936118461, false, k, 4173, 4.6205254F, 2.1548831888315076, key, 1017);
    }

    public void printStackAndDates(long stamp, String label, double scale, boolean flag, boolean enabled, double offset) {
        HashMap source = new HashMap();
        SimpleDateFormat base = new SimpleDateFormat();
        DecimalFormat intake = new DecimalFormat();
        Stack payload = new Stack();
        int n = 0;
        for (n = 0; n < 10; n = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), n, payload, n, 1)) {
        }
        while (!payload.isEmpty()) {
            System.out.println((String) payload.pop());
        }
    }

    public void logPlaceholder() {
        String msg = AppHelper.removeMarkers("rLr(UQ");
        String key = AppHelper.removeMarkers("dIb(bpN)a_k*b");
        Log.d(msg, key);
    }

    public void allocateManifestLoop(String label, boolean flag, double scale, boolean enabled, float ratio, double offset, boolean ready, long delay, double extra) {
        Manifest name = new Manifest();
        int m = 0;

        for (m = 0; m < 48; m++) {
        }

        // The try returns as soon as the Exception is built; a removeMarkers failure is instead
        // rethrown wrapped in a RuntimeException.
        try {
            Exception testBlock = new Exception(AppHelper.removeMarkers("mmC(hOk)qY"));
            return;
        } catch (Exception e) {
            RuntimeException anchor = new RuntimeException(e);
            throw anchor;
        }
    }

    public void logOddsAndClockState(long delay, int count) {
        DecimalFormat k = new DecimalFormat();
        Hashtable intake = new Hashtable();
        SimpleDateFormat simulator = new SimpleDateFormat();
        int i = 0;
        int[] s = new int[]{1,2,3,4,5};

        for (i = 0; i < s.length; i++) {
            if (s[i] % 2 != 0) {
                System.out.println(s[i]);
            }
        }
        // The snapshot is taken after the odd values print; the branches below compare fresh clock
        // reads against it.
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            String tag = AppHelper.removeMarkers("FaR(xkC)Ysy");
            String msg = AppHelper.removeMarkers("Gd_(B");
            Log.d(tag, msg);
        } else if (System.currentTimeMillis() == t1) {
            String tag = AppHelper.removeMarkers("IbZ(hV");
            String msg = AppHelper.removeMarkers("HUJ(FPJ)Dfe");
            Log.d(tag, msg);
        } else {
            String tag = AppHelper.removeMarkers("DWF(TGz)BSy*hOM+tm");
            String msg = AppHelper.removeMarkers("WmT(s");
            Log.d(tag, msg);
        }
    }

    public void logClockAfterCall(String label, int count, long delay, String name, int limit, float ratio, double scale, String tag) {
        Manifest tm = new Manifest();
        DecimalFormat har = new DecimalFormat();
        // These constants become the delay and ratio arguments of printGridAndAllocate, and s
        // becomes its label; the grid prints before logDebugTime is consulted.
        long k = 8746L;
        String s = AppHelper.removeMarkers("cPh(Sn");
        float pivot = -0.8690566F;
        this.printGridAndAllocate(k, s, pivot);
        String b = AppHelper.removeMarkers("HAf");
        // logDebugTime returns the reference time; the branch taken depends on whether the current
        // clock is before it, equal to it, or past it.
        long now = MiscUtils.logDebugTime("Hii(x", b);
        if (System.currentTimeMillis() < now) {
            String tag2 = AppHelper.removeMarkers("WQy(yDQ)gCu");
            String msg = AppHelper.removeMarkers("fL");
            Log.d(tag2, msg);
        } else if (System.currentTimeMillis() == now) {
            String tag2 = AppHelper.removeMarkers("UHU(doK");
            String msg = AppHelper.removeMarkers("goU(nUi)hv");
            Log.d(tag2, msg);
        } else {
            String tag2 = AppHelper.removeMarkers("YzL(z_q)_Wu*hrQ+p");
            String msg = AppHelper.removeMarkers("nD");
            Log.d(tag2, msg);
        }
    }

    public void noOpReset() {
    }
}
