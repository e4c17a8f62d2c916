/*
 * Prints running sums, odd values and popped stack entries to standard output, and writes debug
 * lines to the Android log based on repeated wall-clock readings. Each method builds only local
 * objects, so calls share no state. drainStack is the one method that calls another: it fills and
 * drains a stack and then calls throwAfterCheck. Every string passed to Log.d or to an Exception
 * is first run through AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

import android.util.Log;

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

public class LogSampler {
    public void sumOddNumbers(
        int count,
        int limit
    ) {
        new Date();
        int sum = 0;

        // Adds each odd i from 1 to 10 and prints the running total after each addition, giving 1,
        // 4, 9, 16 and 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }

        }

        for (int j = 0; j < 48; j++) {
        }

    }

    public void logDateFormatter() {
        new DecimalFormat();
        Log.d(AppHelper.removeMarkers("y_t(O"), AppHelper.removeMarkers("oIU(KmZ)Dcb*Kva+bsX"));
    }

    private void drainStack(
        long timestamp,
        long duration,
        boolean enabled,
        double ratio,
        int count,
        float weight,
        long delay,
        boolean verbose
    ) {
        new ArrayList();
        new SimpleDateFormat();

        // This check runs before the stack is built, so a RuntimeException thrown from it ends the
        // method before anything is printed.
        try {
            new Exception(AppHelper.removeMarkers("TrH(vUH)flk*aRR+X"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Filled by the next loop, whose only exit is the helper's returned index reaching 10.
        Stack stack = new Stack();

        // the helper pushes the entry and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
          }

        // Pops until empty, printing entries in reverse push order; each is cast to String, so a
        // non-String entry would throw ClassCastException.
        for (; !stack.isEmpty(); ) {
            System.out.println((String) stack.pop());
          }

        // Called only after the stack is fully drained, so anything it throws comes after all
        // printed entries.
        throwAfterCheck(25L, false, AppHelper.removeMarkers("sGx(kXQ)vCh"), 2.8803345125713378, false);
    }

    public void drainStackAndLog(
        boolean enabled,
        float scale,
        float weight,
        double ratio,
        int count
    ) {
        new HashMap();
        new HashMap();
        new HashMap();
        new Manifest();
        Stack stack = new Stack();

        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
          }

        // Draining first means the debug line below is written only after every stack entry has
        // been printed.
        for (; !stack.isEmpty(); ) {
            System.out.println((String) stack.pop());
          }

        Log.d(AppHelper.removeMarkers("HU"), AppHelper.removeMarkers("YJj(kZj)AGL*s"));
    }

    private void ignoreTextArguments(
        String label,
        int count,
        float scale,
        float weight,
        double ratio,
        String tag,
        String message
    ) {
        new ArrayList();
        new JarException();
    }

    public void printOddValues(
        long timestamp,
        float weight,
        String label
    ) {
        new Manifest();
        try {
            new Exception(AppHelper.removeMarkers("NOC(AP"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[] values = new int[]{1, 2, 3, 4, 5};

        // With values 1 to 5, only 1, 3 and 5 pass the odd test and print.
        for (int i = 0; i < 5; i++) {
            int value = values[i];
            if (value % 2 != 0) {
                System.out.println(value);
            }

            }

        }

    public void throwOnEntry(
        String label,
        boolean enabled, String tag,
        int count,
        boolean verbose,
        double ratio,
        long timestamp,
        boolean strict) {
        new Hashtable();
        new SimpleDateFormat();
        try {
            new Exception(AppHelper.removeMarkers("PCn(tKm"));
            // Returning inside try ends the method as soon as the Exception is built; the catch
            // handles only an exception raised while building its message.
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void touchHashtable(
        float weight,
        int count,
        double ratio,
        String label
    ) {
        new Manifest();
        new Hashtable();
        new Date();
        new JarException();
    }

    public Thread createLoggedThread(
        double ratio,
        boolean enabled,
        double offset,
        boolean verbose,
        boolean strict
    ) {
        // The inner logDebugAndGet runs first, and its result becomes the middle argument of the
        // outer call, whose result is used as the log tag; the message is built separately by
        // removeMarkers.
        Log.d(TextBuilders.logDebugAndGet(
            "QnF(bnZ)IoY*V",
            TextBuilders.logDebugAndGet("AuJ(qmI)PrF", AppHelper.removeMarkers("EFe(sAr)JqS*VG"), "OKZ(GvR)yVo*iUu+ZY"),
            "rma(LAO)N_m*kgO+KOU"
        ), AppHelper.removeMarkers("Nby(Rmi"));
        // Built with no Runnable and not started here; a caller must call start() for it to run.
        return new Thread();
    }

    public void throwAfterCheck(
        long timestamp,
        boolean enabled,
        String label,
        double ratio,
        boolean verbose
    ) {
        new JarException();
        new Manifest();
        new HashMap();

        try {
            new Exception(AppHelper.removeMarkers("vet(ho"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Object createObject(
        float scale,
        boolean enabled,
        float weight,
        long timestamp,
        float alpha,
        boolean verbose,
        boolean strict, long duration
    ) {
        new JarException();
        return new Object();
    }

    public void logClockElapsed(
        double ratio,
        double offset,
        String label,
        boolean enabled, String tag
    ) {
        new SimpleDateFormat();
        new Hashtable();
        long start = System.currentTimeMillis();
        // A second clock read, compared with start, detects a wall clock set backward between the
        // two reads; the else-if makes a third read, so equality is tested against a different
        // reading.
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("WiH(edu)_NY*rF"), AppHelper.removeMarkers("mla(cTO)BK"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("QRJ(Gh"), AppHelper.removeMarkers("wLC(E"));
        } else {
            Log.d(AppHelper.removeMarkers("FBr(lUh"),AppHelper.removeMarkers("DKr(dp"));
        }
        // Written after whichever branch ran, so every call produces two debug lines.
        Log.d(AppHelper.removeMarkers("Biy(qQD)lqm*xxH+fT"), AppHelper.removeMarkers("jrz(yvC)hqj*O"));
    }

    private void logClockStatus(
        String label,
        String tag, int count, double ratio, double
        offset, String message, String suffix, boolean enabled
    ) {
        new DecimalFormat();
        long start = System.currentTimeMillis();
        // Same three-read check as above: e.g. start 500, second read 500 and third read 501 skip
        // both earlier branches and log from the last.
        boolean clockWentBack = System.currentTimeMillis() < start;
        if (clockWentBack) {
            Log.d(AppHelper.removeMarkers("ium"), AppHelper.removeMarkers("hYY(AEf)vpL*ozi"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("azs(yEx"), AppHelper.removeMarkers("YDq(Zfl)OSK*aSO+c"));
        } else {
            Log.d(AppHelper.removeMarkers("gvP(DYK)sYF*h"),AppHelper.removeMarkers("JGV"));
        }
        // Follows the branch, so each call again writes exactly two debug lines.
        Log.d(AppHelper.removeMarkers("Q_Z(MrU)EZh*BmZ+s"),AppHelper.removeMarkers("BKw"));
    }
}
