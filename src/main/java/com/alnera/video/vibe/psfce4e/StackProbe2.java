/*
 * Runs fixed-count loops, writes Log.d debug lines, builds a list and stacks that are printed to
 * System.out, and returns new standard objects. The class has no fields. The only calls between
 * methods go from createObjectWithFormats to createObject and from drainStackAndCall to spinLoop.
 * logTimeAndDrain places one stack drain between two clock comparisons, and each comparison picks
 * one of three log lines.
 */
package com.alnera.video.vibe.psfce4e;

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

public class StackProbe2 {

    public void spinLoops() {
        for (int i = 0; i < 29; i++) {
        }
        for (int i = 0; i < 51; i++) {
        }
    }

    public void touchDate(boolean enabled, String label, int count, String name, double value, int index) {
        new Date();
    }

    public void countLoops() {
        new Date();

        new SimpleDateFormat();
        for (int i = 0; i < 92; i++) {
        }
    }

    public void createListAndException(int count) {
        new ArrayList();

        new JarException();
    }

    public void logMessage(long time, long delay, String label, boolean enabled, int count, float scale) {
        Log.d(AppHelper.removeMarkers("zca(SCX)LTq*_cW"), AppHelper.removeMarkers("GIl(Aks)LOG"));
    }

    public void createObjectWithFormats(long time, String label, boolean enabled, String name, float scale, boolean visible, long delay, long duration) {
        new SimpleDateFormat();

        new DecimalFormat();

        new DecimalFormat();

        // This passes fixed arguments rather than this method's own parameters.
        createObject(0.5074962296242708, 0.9624399f, AppHelper.removeMarkers("uvt(f"), 0.0, -1.2011349969437086, AppHelper.removeMarkers("dvf(u"));
    }

    /**
     * Each call returns a new empty String. Compare the result with isEmpty or equals, because ==
     * against the literal "" is false for a new instance.
     */
    public String createEmptyString(boolean enabled, int count, boolean visible, float scale, int index, String label, boolean active, String name, float ratio) {
        new JarException();

        return new String();
    }

    public void spinLoop(double value, long time, int count, float scale, boolean enabled) {
        for (int i = 0; i < 61; i++) {
        }
    }

    public void logTimeAndDrain(float scale) {
        // This first clock sample is checked against later reads. A backward clock jump sends
        // control to the first branch, and a tick between the two tests sends it to the last
        // branch.
        long millis = System.currentTimeMillis();
        if (System.currentTimeMillis() < millis) {
            Log.d(AppHelper.removeMarkers("YQ"), AppHelper.removeMarkers("RhE(Jqr)Sse"));
        } else if (System.currentTimeMillis() == millis) {
            Log.d(AppHelper.removeMarkers("Wob(_Y"), AppHelper.removeMarkers("hm"));
        } else {
            Log.d(AppHelper.removeMarkers("WVD(eFl"), AppHelper.removeMarkers("OSG(cgi)UtF*lb"));
        }
        // The stack is drained between the two timing checks, so the second check measures from a
        // sample taken after all console output.
        Stack stack = new Stack();
        // the helper pushes one entry per step and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushEntry("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // The stack prints in last-in, first-out order and is empty after the loop.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // This is a fresh sample. It uses the same three-way test as the first, with separate log
        // strings.
        long millis2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < millis2) {
            Log.d(AppHelper.removeMarkers("hid(oIL)MER*MU"), AppHelper.removeMarkers("Zxk(Szd)zPS*tC"));
        } else if (System.currentTimeMillis() == millis2) {
            Log.d(AppHelper.removeMarkers("iNj(kYn)FNr*tiX"), AppHelper.removeMarkers("qou(Vbm)RNu*Yky+w"));
        } else {
            Log.d(AppHelper.removeMarkers("K_r(xpY)LFa"), AppHelper.removeMarkers("Hjc(nGK)OEb*IHO+Aaa"));
        }
    }

    /**
     * The arguments do not affect the result: every call returns a distinct Object, so the results
     * differ by identity.
     */
    public Object createObject(double value, float scale, String label, double factor, double amount, String name) {
        new Hashtable();

        new SimpleDateFormat();

        return new Object();
    }

    public void printListAndLog(long time, double value) {
        new HashMap();

        new ArrayList();

        // This log line comes before the list is built, and the one at the end comes after every
        // entry is printed, so the two bracket the console output.
        Log.d(AppHelper.removeMarkers("oqn(eii"), AppHelper.removeMarkers("rRT(ZVp)JGB*ThW+WL"));
        ArrayList items = new ArrayList();
        // the helper adds one entry per step and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
        Log.d(AppHelper.removeMarkers("Okf(Maw)ON"), AppHelper.removeMarkers("hdF(T"));
    }

    private void drainStackAndCall(String label, float scale, long time, long delay, String name, float ratio, float weight, float alpha) {
        new JarException();

        new HashMap();

        new DecimalFormat();

        Stack stack = new Stack();
        // This uses the same LoopCounter filling as logTimeAndDrain, and the stack is drained
        // fully before spinLoop is called.
        for (int i = 0; i < 10; i = LoopCounter.pushEntry("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // The fixed arguments do not change spinLoop's fixed count of 61.
        spinLoop(-1.0268119770613233, 1771, 4866, 1.1389071f, false);
    }

    public void doNothingInts(int count, int index) {
    }
}
