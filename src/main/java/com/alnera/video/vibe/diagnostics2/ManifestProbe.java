/*
 * Prints small keyed collections, a drained stack and running sums to System.out, writes debug
 * lines whose tags and messages come from AppHelper.decode or TextBuilders.logDebugAndGet, and
 * constructs manifests, formats, dates and jar exceptions. The class has no fields, so methods
 * share nothing beyond their calls to one another. printStackAndRepeat and createObjectsAndRepeat
 * call each other, and because printStackAndRepeat passes false, a call to
 * createObjectsAndRepeat(true) goes one round trip deep before stopping. sumAndReturnString runs
 * the no-op idle before its sum.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import loops.LoopCounter;

import app.text.AppHelper;

import app.crash.launch.TextBuilders;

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

public class ManifestProbe {
    private Object printKeyMap(boolean enabled, long startTime, int count, int limit, long endTime, String label,
            double ratio) {
        new DecimalFormat();
        new DecimalFormat();
        HashMap map = new HashMap<>();
        // The helper puts an entry into the map and returns the next index.
        for (int i = 0; i < 10; i = TextHelpers.putAndIncrement(i, map,
                LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {}
        // Entries print in HashMap iteration order, which need not follow the order the keys were
        // put in; each prints as its key=value text.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            System.out.println(iterator.next());
        }
        return new Object();
    }

    private void createManifestAndFormat() {
        new Manifest();
        new DecimalFormat();
    }

    public void logCombinedTag(String name, float scale, double ratio, String label, String suffix) {
        new Manifest();
        // The tag handed to Log.d is whatever TextBuilders.logDebugAndGet returns for its three
        // string arguments, the middle one decoded first.
        Log.d(TextBuilders.logDebugAndGet("Pse(mSk)Br", AppHelper.decode("tdQ(bAA)Bgp*YY"), "pn_(K"),
                AppHelper.decode("ll_(Gkx)JeE*N"));
    }

    public void logMessage(int count, float scale, double ratio, int limit, String label, float weight, String suffix,
            int offset) {
        Log.d(AppHelper.decode("NJu(bVA)AxW*Tc"), AppHelper.decode("uzc(mb"));
    }

    public void sumOddsAndLog(int count, int limit, int offset, String label, double ratio, boolean enabled,
            float scale, int index) {
        new HashMap<>();
        new HashMap<>();
        new DecimalFormat();
        int sum = 0;
        // Only odd i are added, and the running total prints after each addition: 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        Log.d(TextBuilders.logDebugAndGet("WoG(MVI)Wpx", AppHelper.decode("Jgb(Lpp)Khf*JdG+oC"), "VEv(bas)avK"),
                AppHelper.decode("IHx(USV)eQF*EzA+Q"));
    }

    public void createTables(float scale) {
        new Hashtable<>();
        new DecimalFormat();
        new Date();
        new Hashtable<>();
        new DecimalFormat();
    }

    // Calls createObjectsAndRepeat, which calls this method again only when enabled is true.
    public void printStackAndRepeat() {
        new ArrayList<>();
        new JarException();
        // The stack is local to this call, so the pop loop prints only what the push loop just
        // added.
        Stack stack = new Stack<>();
        // The helper pushes an entry onto the stack and returns the next index.
        for (int i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        // Popping yields entries in the reverse of their push order, and the loop stops once the
        // stack is empty.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        createObjectsAndRepeat(false);
    }

    public String sumAndReturnString(String name, long timestamp, String label, float scale, boolean enabled,
            String suffix, int count, double ratio) {
        new JarException();
        new HashMap<>();
        idle();
        // The loop adds 1, 2 and 3, then breaks because 6 is at least 5, so 6 is printed and i
        // never passes 3.
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            sum += i;
            if (sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
        // A new empty String is returned regardless of the inputs.
        return new String();
    }

    public void createObjectsAndRepeat(boolean enabled) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new SimpleDateFormat();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new Manifest();
        // With enabled true, printStackAndRepeat runs and calls back here with false, which skips
        // this branch and ends the recursion.
        if (enabled) {
            printStackAndRepeat();
        }
        try {
            // Constructing the Exception does not throw it, so control reaches return; only a
            // failure from decode or the constructor is wrapped and rethrown.
            new Exception(AppHelper.decode("luF(Czm"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logTimingCompare(int count, String label, boolean enabled, boolean visible, boolean cached,
            double ratio) {
        new Date();
        new Manifest();
        new Manifest();
        // A fresh reading in the if and a third in the else-if pick the log line; the first branch
        // needs the wall clock to step backwards.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("hVr(RIp)nZ"), AppHelper.decode("uET(C_v)o"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("qHy(JBY)nAv*MCf"), AppHelper.decode("eqY(EaB)LuN*mQr+cjO"));
        } else {
            Log.d(AppHelper.decode("noD(Ave)ETO"), AppHelper.decode("lfD(ZBq)CAs*VOT"));
        }
    }

    public void createManifests(double ratio, long startTime, float scale, double weight, float offset, long endTime,
            String label) {
        new Manifest();
        new Manifest();
    }

    public void idle() {}

    public void idleWith(float scale, int count, double ratio, long timestamp, boolean enabled) {}
}
