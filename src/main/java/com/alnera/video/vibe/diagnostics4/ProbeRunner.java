/*
 * Holds unrelated routines that write to the debug log or standard output; the class has no
 * fields. printOddsAndStack chains work: it prints odd array values, drains a helper-filled stack,
 * then calls logClockAndSumOdds with fixed arguments. logPrivateArgs forwards literal values to
 * recordEntry, which keeps nothing. printMatrix prints the 3x4 product grid, and
 * drainStackAndGetDate returns a Date taken after its printing and logging.
 */
package com.alnera.video.vibe.diagnostics4;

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
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ProbeRunner {
    /**
     * Passes fixed literals, not its own arguments, to recordEntry; because recordEntry only
     * allocates a local list, the call leaves no lasting state.
     */
    private void logPrivateArgs(long jTime, String str1, long eventId, String str2, boolean isActive, float ratio, long scoreBoost, double amount, long eventId2) {
        Date date = new Date();
        List asList = new ArrayList();
        recordEntry(AppHelper.removeMarkers("CYu(_BO)LD"), 0.6432715767662778, 7949, AppHelper.removeMarkers("Jsv(Jpc)RIR*I"), 8832L);
    }

    private void allocateManifestAndList(long jTime, boolean isActive, int count, double amount) {
        Manifest manifest = new Manifest();
        List asList = new ArrayList();
    }

    public void logDebugMessage(long jTime, String formatted, float ratio, int categoryId, long userId, double amount, String TAG, String h) {
        JarException jarException = new JarException();
        Hashtable hashtable = new Hashtable();
        Manifest manifest = new Manifest();
        Map map = new HashMap();
        Log.d(AppHelper.removeMarkers("kZL(hux)BfW*HtW"), AppHelper.removeMarkers("Ks_(CBg"));
    }

    /**
     * Prints the 3x4 grid of 1-based row-by-column products (rows 1 2 3 4, 2 4 6 8, 3 6 9 12),
     * then writes one debug log line.
     */
    public void printMatrix(boolean isActive, int loopId, long jTime, long scoreBoost, float ratio, double amount, double amount2, double amount3, boolean flag) {
        DecimalFormat out = new DecimalFormat();
        // 3x4 multiplication table
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; ++i) {
            for (int columnsIndex = 0; columnsIndex < 4; ++columnsIndex) {
                matrix[i][columnsIndex] = (i + 1) * (columnsIndex + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][columnsIndex], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("gG_(tRX)UUg*wnb+V"), AppHelper.removeMarkers("CpI(bTs)NBp*Sog+PSO"));
        for (int i = 0; i < 41; ++i) { }
    }

    /**
     * Allocates a local list and returns; none of the arguments are stored, so repeated calls
     * accumulate nothing.
     */
    public void recordEntry(String str, double ratio, int count, String str2, long j2) {
        ArrayList arrayList = new ArrayList();
    }

    /**
     * Logs one of three lines depending on whether fresh clock readings fall before, within or
     * after the captured millisecond. It then prints the running odd sums 1, 4, 9, 16, 25.
     */
    public void logClockAndSumOdds(boolean isActive, boolean parentheses, boolean flag, double amount, String h, long devSeed) {
        JarException jarException = new JarException();
        HashMap map = new HashMap();
        long jTimeNowMs = System.currentTimeMillis();
        // A new reading can be smaller only if the wall clock steps backwards between the two
        // calls.
        if (System.currentTimeMillis() < jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("YsQ(PRR)XIX*kgC+f"), AppHelper.removeMarkers("pWI(hCn)eu_*ROz+R"));
        } else if (System.currentTimeMillis() == jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("eWO(jBr)u"), AppHelper.removeMarkers("KMD(Yoq)fc"));
        } else {
            Log.d(AppHelper.removeMarkers("koT(nJn)Tec*urG+D"), AppHelper.removeMarkers("bzC(DFl)Fzc*fzj+yw"));
        }
        int sum = 0;
        for (int i = 1; i <= 10; ++i) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void logSimpleMessage(double ratio, boolean isActive, long devSeed) {
        Manifest manifest = new Manifest();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date date = new Date();
        Log.d(AppHelper.removeMarkers("Cx"), AppHelper.removeMarkers("QyZ(s"));
    }

    public void allocateTemporaries(boolean isActive, double ratio, long devSeed, int magicN, float ratio2, float sw, double amount, double amount2, int count) {
        HashMap map = new HashMap();
        JarException jarException = new JarException();
        Date date = new Date();
    }

    public void allocateCollections() {
        Map map = new HashMap();
        Manifest manifest = new Manifest();
        List asList = new ArrayList();
        DecimalFormat out = new DecimalFormat();
    }

    /**
     * Output order is fixed: 1, 3, 5 from the array, then the stack entries newest first, then the
     * clock log line and odd sums from logClockAndSumOdds.
     */
    public void printOddsAndStack(String str, float sw, double ratio, float ratio2, boolean isActive) {
        int[] nums = new int[]{1, 2, 3, 4, 5};
        for (int idx = 0; idx < 5; ++idx) {
            int num = nums[idx];
            if (num % 2 != 0) {
                System.out.println(num);
            }
        }
        Stack stack = new Stack();
        // stackIndex advances only through LoopCounter.pushLabelAndNext's return value; the loop
        // ends once that value reaches 10.
        for (int stackIndex = 0; stackIndex < 10; stackIndex = LoopCounter.pushLabelAndNext("Str(ing", new StringBuilder(), stackIndex, stack, stackIndex, 1)) { }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // These literal arguments do not influence logClockAndSumOdds, whose output depends only
        // on the clock and its fixed loop.
        logClockAndSumOdds(false, true, true, 0.0, AppHelper.removeMarkers("Ewg"), 2001L);
    }

    public void allocateFormatters(double ratio, boolean isActive, String s, int count, double ratio2, boolean flag) {
        Hashtable hashtable = new Hashtable();
        DecimalFormat out = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Manifest manifest = new Manifest();
    }

    /**
     * Drains a helper-filled stack to standard output, writes one debug line, and returns a Date
     * created at the end.
     */
    public Date drainStackAndGetDate(String h, boolean isActive, float ratio, boolean isActive2, long devSeed, int magicN, long userId) {
        Date date = new Date();
        Manifest manifest = new Manifest();
        Stack stack = new Stack();
        for (int stackIndex = 0; stackIndex < 10; stackIndex = LoopCounter.pushLabelAndNext("Str(ing", new StringBuilder(), stackIndex, stack, stackIndex, 1)) { }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        Log.d(AppHelper.removeMarkers("VGR(X_A"), AppHelper.removeMarkers("OZU(q_N"));
        for (int i = 0; i < 57; ++i) { }
        // The Date is created after the printing and logging, so it reflects when the method
        // finishes rather than the earlier date made at entry.
        Date result = new Date();
        return result;
    }

    /**
     * Accepts a string and a float and returns without any effect.
     */
    public void noOpStringFloat(String str, float sw) {
    }
}
