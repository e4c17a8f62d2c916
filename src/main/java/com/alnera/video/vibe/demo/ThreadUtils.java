/*
 * Small routines that allocate library objects, write Android debug log lines and print a few
 * values. retryLog called with true calls itself once with false, and each call then runs
 * logMapEntry, so logMapEntry runs twice for true and once for false. createThread logs through
 * logHashtables, prints the odd numbers of a fixed array and returns a Thread that is never
 * started. printStack and printStackAndBuild fill a Stack through LoopCounter.pushAndAdvance and
 * pop it until empty, printing in reverse push order.
 */
package com.alnera.video.vibe.demo;

import app.lobby.MiscUtils;

import android.util.Log;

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

public class ThreadUtils {
    public void initMaps(long timestamp, int count, float scale, float ratio, long timeout, double value, boolean enabled, String name) {
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new ArrayList();
        new DecimalFormat();
        return;
    }

    public void initFormats(long timestamp, String pattern, boolean enabled, String label, boolean strict, long timeout) {
        new SimpleDateFormat();
        new DecimalFormat();
        return;
    }

    public String describe(float scale, boolean enabled, double value, float ratio, String name) {
        new ArrayList();
        new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("R_a(xQJ)wQL*Z"), AppHelper.removeMarkers("aBE(FyU)rd"));
        // Returns a new empty string whatever the arguments are.
        return new String();
    }

    public void retryLog(boolean enabled) {
        new Manifest();
        JarException jarException = new JarException();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        if (enabled) {
            // The nested call passes false, so it skips this branch and the recursion ends after
            // one level.
            retryLog(false);
        }
        logMapEntry(AppHelper.removeMarkers("auC(DLx"), false, AppHelper.removeMarkers("Wcf"));
    }

    public void logHashtables(boolean enabled, double value, float scale, double threshold, double ratio, String name, double limit, boolean strict, int count) {
        new Hashtable();
        new Hashtable();
        Log.d(AppHelper.removeMarkers("YZw(hSg"), AppHelper.removeMarkers("wpO(hvC)mWT*OYM+uBj"));
    }

    public void logTimeCheck(int count, double value) {
        new DecimalFormat();
        // processTime is whatever long MiscUtils.logDebugTime returns. Unlike the other clock
        // checks, the branches below all compare against the single reading nowMillis.
        long processTime = MiscUtils.logDebugTime("zIu(Do_)hyn*z_O+rHB", AppHelper.removeMarkers("WeK(aeM)A"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < processTime) {
            Log.d(AppHelper.removeMarkers("OnL(MVJ)hdC*eJ_+Rj"), AppHelper.removeMarkers("zPe(oWq)Nml*ZMX+mem"));
        } else if (nowMillis == processTime) {
            Log.d(AppHelper.removeMarkers("gVt(dau)ixC*uIm"), AppHelper.removeMarkers("VCT(qol"));
        } else {
            Log.d(AppHelper.removeMarkers("zYl(rpL)Clc*wOo"), AppHelper.removeMarkers("zQN(pMa)DGv*MvE+ubt"));
        }
        // Logged on every call, whichever branch ran above.
        Log.d(AppHelper.removeMarkers("KpK(bfV)OY"), AppHelper.removeMarkers("FGd(gTR)W"));
    }

    public void logMapEntry(String key, boolean enabled, String value) {
        new HashMap();
        Log.d(AppHelper.removeMarkers("q_U"), AppHelper.removeMarkers("Aat"));
    }

    public Thread createThread(long timeout, double value) {
        logHashtables(false, -3.6736181239019343d, 0.022233307f, -0.5853993809423733d, 1.5754354807592756d, AppHelper.removeMarkers("lX"), 0.7837095826951455d, true, 9344);
        int[] nums = new int[]{1, 2, 3, 4, 5};
        // Prints only the odd elements, so the output is 1, 3 and 5.
        for (int i = 0; i < 5; i++) {
            int num = nums[i];
            if (num % 2 != 0) {
                System.out.println(num);
            }
        }
        // The returned Thread has no task and is not started; a caller must call start itself.
        return new Thread();
    }

    private void idle() {
        return;
    }

    public void warmUpExceptions(long timestamp, int count, float scale, boolean enabled, float ratio) {
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        return;
    }

    public void logLoop(double value, String name, boolean enabled, long timestamp, int count, int limit, long timeout, double threshold, float scale) {
        int i;
        try {
            new Exception(AppHelper.removeMarkers("OdW(N"));
            // i is assigned inside the try, and the catch always throws, so i is definitely
            // assigned when the loop below begins.
            i = 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Continues from i = 0 and runs 64 empty iterations before the final log line.
        for (; i < 64; i++) {
        }
        Log.d(AppHelper.removeMarkers("KMa(k"), AppHelper.removeMarkers("mNf(Wfj)MOb*jk"));
    }

    public void printStack(boolean enabled, long timestamp, int count, double value, double threshold, String name, double ratio) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Manifest manifest = new Manifest();
        Stack stack = new Stack();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops until the stack is empty, so entries print last-in first-out in reverse push order.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        return;
    }

    public StringBuilder printStackAndBuild(int count, int limit) {
        Stack stack = new Stack();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // Returns a new empty StringBuilder, not the values that were printed.
        return new StringBuilder();
    }
}
