/*
 * Writes Android debug log entries picked by comparing two wall-clock readings, prints a running
 * sum of odd numbers and prints the contents of a stack filled by LoopCounter. The class has no
 * fields, so each call starts from nothing and order does not matter. runStackDemo passes fixed
 * arguments to printStackContents, which reads none of them. Several other methods only build
 * objects and drop them, and three have empty bodies.
 */
package com.alnera.video.vibe.diagnostics2;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingLogger {
    private void printOddSum(String name, boolean flag, float val, String status, double val2) {
        // One debug entry is written before the sums 1, 4, 9, 16, 25 are printed.
        Log.d(AppHelper.removeMarkers("bpA(k"), AppHelper.removeMarkers("Ds_(KxX)kLg*Uv"));
        int s = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                s += i;
                System.out.println(s);
            }
        }
    }

    public void runStackDemo(double val, boolean flag2, float val2, double val3, float val4, int count, boolean flag3, double val5, String str) {
        // printStackContents ignores its parameters, so the output is the same for any values
        // passed here.
        printStackContents(7455, AppHelper.removeMarkers("yZk(K"), 2206L, AppHelper.removeMarkers("pjC"), 4059, true);
    }

    public void allocateScratch(float val, String tag, double val2, long val3, int count, long val4) {
        new Hashtable<String, String>();
        new JarException();
    }

    public void prepareFormatters(int count, String name, float val, boolean flag) {
        new HashMap<String, String>();
        new DecimalFormat();
    }

    public void warmUpFormatters(int count, boolean flag, boolean val, String status, double val2, long val3, int val4, boolean flag2) {
        new DecimalFormat();
        new JarException();
    }

    public String createEmptyString(long val, double val2, int count, int label, float val3, double val4, long val5, String source) {
        new Date();
        new Manifest();
        // Date and Manifest are built and dropped, and a newly allocated String with no characters
        // is returned.
        return new String();
    }

    public void logClockComparison(String name, String value) {
        new Date();
        new Hashtable<String, String>();
        new Manifest();
        // mark is compared with a second clock read: less only if the clock was set back, equal
        // within the same millisecond, greater otherwise.
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("uGI(ARH)WlE*w"), AppHelper.removeMarkers("DBN(WCx)udJ*nKa+o"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("Wy"), AppHelper.removeMarkers("PH"));
            } else {
                Log.d(AppHelper.removeMarkers("Yug(FwW)U"), AppHelper.removeMarkers("yeZ(RfF)ZVo*Hxh+lWj"));
            }
        }
        // Empty 9-iteration loop run after the log entry.
        for (int i = 0; i < 9; i++) {}
    }

    public void logClockAndRethrow() {
        // Picks one of three debug entries by comparing two consecutive wall-clock reads.
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("trS(BZf)kRI*R"), AppHelper.removeMarkers("rRg(DqA"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("Mjs(D_b)cR"), AppHelper.removeMarkers("liA(nlK)KDb*vb"));
            } else {
                Log.d(AppHelper.removeMarkers("fEf(eCK)KYN*pXt+_TS"), AppHelper.removeMarkers("MDB(_gF)INi*pnG+iOB"));
            }
        }
        // The Exception is only constructed, never thrown, so neither catch block runs and no
        // RuntimeException leaves this method in normal flow.
        try {
            new Exception(AppHelper.removeMarkers("LmM"));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
        try {
            new Exception(AppHelper.removeMarkers("whj"));
        } catch (Exception exc4) {
            throw new RuntimeException(exc4);
        }
    }

    public void logTimeOrdering(float val, int count, long val2, long val3, double val4, double val5) {
        new DecimalFormat();
        new HashMap<String, String>();
        // As above, building the Exception does not throw it, so control goes on to the clock
        // comparison.
        try {
            new Exception(AppHelper.removeMarkers("RKK(OaO)I"));
        } catch (Exception exc2) {
            throw new RuntimeException(exc2);
        }
        long mark = System.currentTimeMillis();
        if (System.currentTimeMillis() < mark) {
            Log.d(AppHelper.removeMarkers("LDo(TuF)bZ"), AppHelper.removeMarkers("bb_(s_R)PH_*MeI+_aX"));
        } else {
            if (System.currentTimeMillis() == mark) {
                Log.d(AppHelper.removeMarkers("Qld(fMy)KPX*rZj+gbS"), AppHelper.removeMarkers("sQM(FxW)WXL*RHx"));
            } else {
                Log.d(AppHelper.removeMarkers("Fkl(Io_)yaz*Xf"), AppHelper.removeMarkers("cIT(Www)aYm*kE"));
            }
        }
    }

    public void printStackContents(int count2, String value, long val, String status, int label, boolean flag) {
        // A new stack each call, so repeated calls never see earlier entries.
        Stack<String> stack = new Stack<String>();
        // the helper works on the stack and returns the next index
        for (int idx = 0; idx < 10; idx = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), idx, stack, idx, 1)) {}
        // Pops in LIFO order, printing the last pushed entry first, until the stack is empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        // Empty 5-iteration loop after the drain.
        for (int i = 0; i < 5; i++) {}
    }

    /**
     * Empty body, so a call leaves all state unchanged.
     */
    private void emptyHook(String name, int value2, float val2, String name2, long val3, boolean flag2) {
    }

    /**
     * Empty body. It returns at once for any arguments, including null strings.
     */
    public void stubNotifier(boolean flag, float val, int count3, String label2, float val4, boolean flag3, float val5, long val6, String source2) {
    }

    /**
     * Empty body with no effect.
     */
    public void stubFlag(boolean flag, float val7) {
    }
}
