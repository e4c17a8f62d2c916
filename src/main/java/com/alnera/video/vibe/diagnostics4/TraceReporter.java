/*
 * Most methods allocate objects they do not keep, print to standard output and write debug log
 * lines whose tag and message pass through AppHelper.removeMarkers. The class has no fields, so
 * calls share no state and may come in any order. The one call chain runs from logClockDelta to
 * reportTrace to flush, and flush has an empty body.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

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

public class TraceReporter {

    /** Creates a formatter and calls {@link #flush()}. */
    public void reportTrace(String label, boolean mode, String amount, boolean flag) {
        new SimpleDateFormat();
        flush();
    }

    public void touchDate(double temperature, boolean randomFlag, long seconds, boolean trait, boolean trial, float raw, int describeThis) {
        new Date();
    }

    private void initSimpleFormatter(boolean ok, String error) {
        new Manifest();
        new SimpleDateFormat();
        new ArrayList<>();
    }

    /** Prints a filled list. */
    private void printListedStrings(boolean enabled, long timestamp, String label, boolean strict, double weight,
            boolean active, boolean verbose, String source, boolean keep) {
        new Manifest();
        new Manifest();
        new SimpleDateFormat();
        new Manifest();
        ArrayList<String> arr = new ArrayList<>();

        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        // ArrayList iterates in insertion order, so the strings print in the order the helper
        // added them.
        Iterator<String> it = arr.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    /** Does nothing. */
    public void flush() {
    }

    /** Logs one of three messages depending on the clock, then reports a trace. */
    public void logClockDelta(float sample, long total, int stages, float diff, boolean excited, boolean confused) {
        new DecimalFormat();
        new JarException();
        // Each branch test reads the clock again. The first branch runs only if wall-clock time
        // steps backwards between reads, and the second only if both reads fall in the same
        // millisecond. Otherwise the last branch logs.
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            Log.d(AppHelper.removeMarkers("KRP(XrQ)JDN*X"), AppHelper.removeMarkers("aPw(P"));
        } else if (System.currentTimeMillis() == begin) {
            Log.d(AppHelper.removeMarkers("unq(Ori)QkU*f"), AppHelper.removeMarkers("BZj(_tf)BkS"));
        } else {
            Log.d(AppHelper.removeMarkers("iht(X"), AppHelper.removeMarkers("LyR(dy"));
        }
        // reportTrace ends by calling flush, whose body is empty, so this call has no effect
        // beyond allocating a formatter.
        reportTrace(AppHelper.removeMarkers("DVD(bk_)oSe"), false, AppHelper.removeMarkers("MbN(j"), true);
    }

    /** Drains a filled stack and returns an empty builder. */
    public StringBuilder buildTraceString(String eventName, int sequence, String source, float elapsedSeconds, int flags, long encodedId) {
        new Hashtable<>();
        new HashMap<>();
        new DecimalFormat();
        Stack<String> arr = new Stack<>();

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, arr, i, 1)) {
        }

        // Stack.pop returns the most recently pushed string first, so output is in reverse push
        // order, and the stack is empty when the loop ends.
        while(!arr.isEmpty()) {
            System.out.println(arr.pop());
        }
        // The returned builder is newly created and empty, so none of the printed strings reach
        // the caller.
        return new StringBuilder();
    }

    /** Creates an exception that is never thrown and returns a new, unstarted thread. */
    public Thread createThread(double p, boolean mode, float time) {
        new Manifest();
        new Hashtable<>();
        for (int i = 0; i < 83; i++) {

        }
        // Only an exception raised while building the message, by removeMarkers or the
        // constructor, reaches the catch, where it is wrapped in a RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("bwJ(Dsm)cYo"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The thread is returned unstarted, so the caller must call start() for it to run.
        return new Thread();
    }

    public void prepareFormatters(long scale, float offset, String token, boolean keep) {
        new Manifest();
        new DecimalFormat();
        new DecimalFormat();
    }

    public void idleHook() {
    }

    public void placeholderSetup(long stamp, String label, boolean guard, long budget, int attempts, String caller, double p, int cycles, int offset) {
    }

    public void reserveSlots(int slots, double offset, double depth, double mass, float ratio, String probe, long budget, String payload) {
        // no-op
    }

    /** Logs depending on the clock, prints odd sums and drains a filled stack. */
    public void printOddSumAndStack() {
        new Date();
        new DecimalFormat();
        new Date();
        new Manifest();
        long start = System.currentTimeMillis();
        // As in logClockDelta, the clock is read again for each comparison, so which message logs
        // depends on how the clock moves between reads.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("kyB(ZRc)oGT"), AppHelper.removeMarkers("DDF(XN"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("x_u(ZsZ)saH"), AppHelper.removeMarkers("gi_(Qrc)NuG*Lq"));
        } else {
            Log.d(AppHelper.removeMarkers("pSf(MY_)Nib*Eu"), AppHelper.removeMarkers("wWH(UyB)qdc*YWz+eo"));
        }

        // The loop starts at 0, which is even and skipped. The odd values 1, 3, 5, 7 and 9 give
        // running sums 1, 4, 9, 16 and 25, each printed. The bound is inclusive, but 10 is even
        // and adds nothing.
        for (int i = 0, sum = 0; i <= 10; i++) {
            if (i % (int) 2L == (int) 0L) {

            } else {
                sum += i;
                System.out.println(sum);

            }
        }
        for (int i = 0; i < 23; i++) {

        }
        Stack<String> stack = new Stack<>();

        // the helper fills the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }

        // Popping empties the stack and prints the strings in reverse of the order they were
        // pushed.
        while(!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }
}
