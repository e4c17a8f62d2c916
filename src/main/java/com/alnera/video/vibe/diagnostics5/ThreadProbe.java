/*
 * Contains probes that log through the Android log or print to standard output. createProbeThread
 * runs prepareDateAndList and then dumpLoggedStack before it returns an unstarted Thread.
 * dumpLoggedStack begins with a stack obtained from LogUtil rather than a new one. One method
 * compares a helper's time value with clock reads, and another wraps any failure while building an
 * exception into a RuntimeException. There are no fields.
 */
package com.alnera.video.vibe.diagnostics5;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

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

public class ThreadProbe {

    private void createSimpleFormatter() {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
    }

    public void logElapsedState(boolean v, int v1, boolean v2, double v3, String v4, long v5, String v6, long v7) {
        DecimalFormat decimalFormat = new DecimalFormat();
        JarException _e = new JarException();
        // t is whatever logDebugTime returns. The branches below compare it with separate reads of
        // the current time.
        long t = MiscUtils.logDebugTime("AlE(Q", AppHelper.decode("Ynj(uEx)Dhm"));
        if (System.currentTimeMillis() < t) {
            Log.d(AppHelper.decode("uGj(tHs)m"), AppHelper.decode("MKr(j_e)lLb*n"));
        } else if (System.currentTimeMillis() == t) {
            Log.d(AppHelper.decode("Dzp(n_g)pJY"), AppHelper.decode("hoM(Z"));
        } else {
            Log.d(AppHelper.decode("mfn(BjB)Dr"), AppHelper.decode("Gdo(tpN)n"));
        }
    }

    public void createManifest(int v) {
        Manifest manifest = new Manifest();
    }

    public void printListAndLog() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i = TextHelpers.addToList("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        for (String s : list) {
            System.out.println(s);
        }
        // Writes one debug entry, after the list has been printed.
        Log.d(AppHelper.decode("zun(_p"), AppHelper.decode("UOF(WSs"));
    }

    public Date createDateSnapshot(float v, String v1, float v2) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Hashtable<String, Integer> hashtable = new Hashtable<String, Integer>();
        return new Date();
    }

    public Thread createProbeThread(double v, int v1, boolean v2, long v3, float v4) {
        // These two calls run in this order on every call, before the Thread is created.
        prepareDateAndList(true, AppHelper.decode("dVv(_Va"), -4.3943114F);
        dumpLoggedStack(AppHelper.decode("Oa"), -0.40054983F, -6.510297172112856, -3.838691777189204);
        // Built without a Runnable and never started, so calling start on it would run an empty
        // run method.
        return new Thread();
    }

    public void prepareDateAndList(boolean v, String v1, float v2) {
        Date date = new Date();
        ArrayList<String> arrayList = new ArrayList<String>();
        // The hook has an empty body, so this call does nothing unless a subclass overrides
        // emptyHook.
        emptyHook();
    }

    public void createDates(long v) {
        Date date1 = new Date();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Date date2 = new Date();
    }

    public void rethrowProbeException(String v, long v1, String v2) {
        try {
            // The exception is built and not thrown. The catch only wraps failures from the decode
            // call or the constructor.
            new Exception(AppHelper.decode("nv"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void dumpLoggedStack(String v, float v1, double v2, double v3) {
        // The stack is supplied by LogUtil, so anything it already holds is printed as well, after
        // the entries the loop pushes.
        Stack<String> stack = LogUtil.debugLogNewStack("YIz(plo)Imc", AppHelper.decode("LSF(Zqi)VDq*yR"));
        for (int i = 0; i < 10; i = LoopCounter.pushToStack("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void createManifestAndException(long v, double v1, float v2, float v3, long v4) {
        Manifest manifest1 = new Manifest();
        JarException _e = new JarException();
    }

    public void createSimpleFormat(double v, boolean v1, String v2, long v3, String v4, boolean v5) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
    }

    /**
     * Called from prepareDateAndList. It is public and non-final, so a subclass can add work
     * there.
     */
    public void emptyHook() {
    }
}
