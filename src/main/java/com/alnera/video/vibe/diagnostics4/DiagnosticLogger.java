package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import app.offline.resource.LogUtil;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticLogger {

    /** Allocates a list, logs once and runs an empty loop. */
    private void logTimingSample(boolean debugMode, long uptimeMs, String phaseTag,
                                 float offsetMs, long monotonicNs,
                                 String traceId) {
        new ArrayList<>();
        Log.d(AppHelper.removeMarkers("YLI(Vkt)Ek_*An"), AppHelper.removeMarkers("vjI(_rm)A"));
        for (int i = 0; i < 27; i++) {
            // no-op
        }
    }

    /** Runs an empty loop, then logs once. */
    public void logStartup(int attemptCount, long startTime) {
        for (int idx = 0; idx < 97; idx++) {
            // no-op
        }
        Log.d(AppHelper.removeMarkers("ADY(FIr)YvY*FWu"), AppHelper.removeMarkers("WnO(oPl)go"));
    }

    /** Logs one of three messages depending on the clock, then drains a filled stack. */
    public void logTimeOrdering(int attempt, boolean armed, int durationMs, String dataset, float offset, boolean strictMode, long jitter) {
        new Date();
        new HashMap<>();
        long start = System.currentTimeMillis();
        // Each comparison reads the clock again, so the three branches test different readings. A
        // first read equal to start can be followed by a later read above it, which lands in the
        // last branch. The first branch is reached only if the wall clock steps back between
        // reads.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("Zyj(obs)wRp"), AppHelper.removeMarkers("y_w"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("zo"), AppHelper.removeMarkers("qOU(rbE)dTl*SHy+Zh"));
        } else {
            Log.d(AppHelper.removeMarkers("mVV(aLt)PN"), AppHelper.removeMarkers("gP_(tTy)jXU*U"));
        }
        // The fill loop below stops only once the helper returns an index of 10 or more. The step
        // comes from the helper's return value, not from i++.
        Stack<String> arr = new Stack<>();

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        // Popping empties the stack, so lines print last-pushed first.
        while (!arr.isEmpty()) {
            System.out.println(arr.pop());
        }
    }


    /** Logs once and creates an exception that is never thrown. */
    public void checkManifestOrFail(String category, double durationMs, String identifier) {
        new Manifest();
        Log.d(AppHelper.removeMarkers("bVM(HqP)Hun*qnA+UjD"), AppHelper.removeMarkers("xoB(apC)SCt*ur"));
        // Creating the exception does not throw it, and the return ends the method inside the try.
        // The catch runs only if the helper call in the constructor argument throws. In that case
        // the exception is rethrown as an unchecked RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("qsB(fnM)vW"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /** Prints a filled list, then logs once. */
    public void printCollectedStrings(long budget, boolean toggle, float variance, long checksum, boolean isStrict, long deadline, float threshold) {
        new Manifest();
        ArrayList<String> arr = new ArrayList<>();

        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        // The iterator walks the list in insertion order, unlike the stack variants, which print
        // in reverse.
        Iterator<String> it = arr.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
        Log.d(AppHelper.removeMarkers("Gke(cel)woP*vA"), AppHelper.removeMarkers("oEc(jzk)RLI*Rat+XH"));
    }

    /** Prints the running sum of the odd numbers from 1 to 10. */
    public void printOddSum(double salt, float mismatch) {
        // sum is scoped to the loop and starts at 0 on every call. Odd i from 1 to 9 print the
        // sums 1, 4, 9, 16, 25.
        for (int i = 1, sum = 0; i <= 10; i++) {
            // The casts give 2 and 0, so this is a plain even test, and even values do nothing.
            if (i % (int) 2L == (int) 0L) {

            } else {
                sum += i;
                System.out.println(sum);

            }
        }
    }

    public void initFormatters(double offset, int count, double scale, int width, float ratio, int depth, double weight) {
        new HashMap<>();
        new SimpleDateFormat();
    }

    /** Creates three maps and logs once. */
    public void logHashMapsCreated(String prefix, long limit, double noise, float scatter) {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        Log.d(AppHelper.removeMarkers("HEl(SdV"), AppHelper.removeMarkers("YmZ(SQE)wLw*Ys"));
    }

    /** Drains a stack obtained from the log helper and returns a new, unstarted thread. */
    public Thread createDrainedThread(boolean mode, boolean flag, double seed, float variance, long budget) {
        new Date();
        new Date();
        new ArrayList<>();
        // Elements come from the helper's stack plus those pushed below. All of them are popped,
        // so the stack is empty on return.
        Stack<String> arr = LogUtil.debugLogNewStack("Tc_(IPA)QZJ*BqX", AppHelper.removeMarkers("qrQ"));

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        while (!arr.isEmpty()) {
            System.out.println(arr.pop());
        }
        // The thread is created but not started, so the caller must call start() for it to run.
        return new Thread();
    }

    public void prepareTable(String label, int delta, long timestamp, float jitter, long entropy) {
        new Manifest();
        new Hashtable<>();
    }

    /** Runs two empty loops. */
    public void runBoundedLoops(double value, boolean enabled, float data, float time, String label, int randomDelay) {
        new SimpleDateFormat();
        for (int i = 0; i < 92; i++) {

        }
        for (int cycle = 0; cycle < 9; cycle++) {

        }
    }

    /** Logs one of three messages depending on the clock. */
    public void logClockState(double offset, double q, String message, float drift, long weirdMillis, boolean active, int count, int depth, int range) {
        new Date();
        new DecimalFormat();
        long start = System.currentTimeMillis();
        // As in logTimeOrdering, each branch takes its own clock reading.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("xTy(tEk)nld*ADq"), AppHelper.removeMarkers("bpw"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("vJt(CqF)syz"), AppHelper.removeMarkers("oYb(eoJ)x_N*M"));
        } else {
            Log.d(AppHelper.removeMarkers("cx"), AppHelper.removeMarkers("HNT(JlR)oWf*qXZ"));
        }
    }

    /** Prints a filled list, then calls itself once more unless rand is already 155. */
    public void logRecursively(long rand) {
        new Hashtable<>();
        new JarException();
        new JarException();
        new Date();
        new HashMap<>();
        ArrayList<String> arr = new ArrayList<>();

        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        Iterator<String> it = arr.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
        if (rand != 155L) {
            logRecursively(155L);
        }
    }
}
